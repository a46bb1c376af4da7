package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;

/**
 * Electric current in amps or milliamps. Values are held in milliamps whatever the type.
 */
public class CurrentMeasure extends Measure {

    public final static int CURRENT_LOOP = 1;
    
    public final static String AMPS = "AMPS";
    public final static String MILLIAMPS = "MILLIAMPS";
    
    private final static String[] ARRAY_OF_UNITS = {
        AMPS,
        MILLIAMPS
    };
    
    private final static String[] ENGLISH = {
        "amps",
        "milliamps"
    };
    
    private final static double AM2AM = 1;
    private final static double AM2MA = 1000;
    private final static double MA2AM = 1/1000.;
    
    /**
     * Scale per unit in ARRAY_OF_UNITS order, relative to amps: 1 for amps and 1/1000 for
     * milliamps, so 2500 mA gives 2.5 A. AM2MA is not part of the table.
     */
    private final static double[] SCALES = {
        AM2AM,
        MA2AM
    };
    
    static {
        // Registers the English unit names and converters once, when the class loads. Both arrays
        // must stay the same length and in the same order.
        English.submit(ARRAY_OF_UNITS, ENGLISH);
        putConverters(ARRAY_OF_UNITS, SCALES);
    }
    
    /**
     * To instantiate.
     * 
     * @param type
     * @param value 
     */
    public CurrentMeasure(int type, double value) {
        super(type,value);
    }
    
    /**
     * To instantiate.
     * 
     * @param type
     * @param value
     * @param units 
     */
    public CurrentMeasure(int type, double value, String units) {
        super(type,value, units);
    }
    
    /**
     * To instantiate.
     * 
     * @param name
     * @param value 
     */
    public CurrentMeasure(String name, double value) {
        super(name, value);
    }

    /**
     * To instantiate.
     * 
     * @param name
     * @param value
     * @param units 
     */
    public CurrentMeasure(String name, double value, String units) {
        super(name, value, units);
    }
    
    public String getTag() {
        switch (this.getType()) {
            case CurrentMeasure.CURRENT_LOOP:
                return "current-loop";
            default:
                return "current";
        }
    }
    
    /**
     * To get the name.
     * 
     * @return  Name.
     */
    public String getName() {
        switch (this.getType()) {
            case 0:
                return "Current";
            case CurrentMeasure.CURRENT_LOOP:
                return "Current loop";
            default:
                return super.getName();
        }
    }
    
    /**
     * To set the profile.
     * 
     * @param profile
     * Profile.
     */
    public void setProfile(ProfileLite profile) {
        // Both branches do the same thing. Current is always visible and uses default units
        // whatever the profile says.
        if (profile == null) {
            this.setVisible(true);
            this.setUnits(null);
        } else {
            this.setVisible(true);
            this.setUnits(null);
        }
    }
    
    /**
     * To get the system units.
     * 
     * @return  System units.
     */
    public String getSystemUnits() {
        // Every type is stored in milliamps, so a value given as 1 A is held as 1000.
        return MILLIAMPS;
    }
    
    /**
     * To get the array of units.
     * 
     * @return  Array of units.
     */
    public String[] getArrayOfUnits() {
        return ARRAY_OF_UNITS;
    }
}
