/*
 * Angle measure that keeps every value within one full turn and can show it as a compass point
 * name. Each constructor calls initialize, which wraps the stored value into the range from 0 up
 * to the maximum of the type's system units. The static block registers the five unit names with
 * their English names and scales, and it indexes them in HASHTABLE. getElement, getPattern and
 * getDisplayValue then choose between a numeric display and a compass point name. For four, eight
 * and sixteen point units the value is rounded into ENGLISH_FOUR, ENGLISH_EIGHT or
 * ENGLISH_SIXTEEN; degrees and radians stay numeric. setProfile picks visibility and units per
 * type from a ProfileLite.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.meteorology.MeteorologyParameter;

import java.util.Hashtable;

public class AngleMeasure extends Measure {
    
    /**
     * Returned by getPattern only when getElement yields a compass point name; otherwise the
     * parent's pattern is used.
     */
    private static final String PATTERN = "#0: #1"; //$NON-NLS-1$
    
    /**
     * Type codes; 0 is the generic "Angle", and any unlisted code gets the default tag "angle" and
     * the parent's name.
     */
    public static final int HEADING = 1;
    public static final int PROXIMITY = 2;
    public static final int WDIR = 3;
    public static final int WVDIR = 4;
    public static final int SWDIR = 5;
    public static final int DIRPW = 6;
    public static final int BEARING = 7;
    public static final int AVERAGE_HEADING = 8;
    
    /**
     * Unit names that serve as HASHTABLE keys and that initialize compares by reference, so
     * getSystemUnits must return these very constants.
     */
    public static final String DEGREES = "DEGREES";
    public static final String RADIANS = "RADIANS";
    public static final String FOUR = "FOUR";
    public static final String EIGHT = "EIGHT";
    public static final String SIXTEEN = "SIXTEEN";
    
    /**
     * The index of each unit here is the index used in SCALES, ENGLISH and ARRAYS and stored in
     * HASHTABLE, so all five arrays must keep the same order.
     */
    private final static String[] ARRAY_OF_UNITS = {
        DEGREES,
        RADIANS,
        FOUR,
        EIGHT,
        SIXTEEN
    };
    
    /**
     * Maps a unit name to its position in ARRAY_OF_UNITS; it is filled once in the static block
     * and read by getIndex.
     */
    private final static Hashtable<String,Integer> HASHTABLE = new Hashtable<String,Integer>();
    
    /**
     * Size of a full turn in each unit; initialize adds or subtracts it until the value lies in
     * the range from 0 up to this size.
     */
    private final static double MAXIMUM_DEGREES = 360;
    private final static double MAXIMUM_RADIANS = Math.PI * 2;
    
    private final static double MAXIMUM_FOUR = 4;
    private final static double MAXIMUM_EIGHT = 8;
    private final static double MAXIMUM_SIXTEEN = 16;
    
    /**
     * Each entry is the reciprocal of that unit's full turn, so a full turn in any unit times its
     * entry gives 1. For example, 360 × 1/360 = 1 and 8 × 1/8 = 1.
     */
    private final static double[] SCALES = {
        1/360.,
        1/(2*Math.PI),
        1/4.,
        1/8.,
        1/16.
    };
    
    private final static String[] ENGLISH = {
        "degrees",
        "radians",
        "four point",
        "eight point",
        "sixteen point"
        
    };
    
    /**
     * Index i names the value i in four-point units, going North, East, South, West.
     */
    private final static String[] ENGLISH_FOUR = {
        "North",
        "East",
        "South",
        "West"
    };
    
    private final static String[] ENGLISH_EIGHT = {
        "North",
        "Northeast",
        "East",
        "Southeast",
        "South",
        "Southwest",
        "West",
        "Northwest"
    };
    
    /**
     * Index i names the value i in sixteen-point units, so 4 is "E" and 10 is "SW".
     */
    private final static String[] ENGLISH_SIXTEEN = {
        "N",
        "NNE",
        "NE",
        "ENE",
        "E",
        "ESE",
        "SE",
        "SSE",
        "S",
        "SSW",
        "SW",
        "WSW",
        "W",
        "WNW",
        "NW",
        "NNW"
    };
    
    /**
     * Aligned with ARRAY_OF_UNITS; the null entries for degrees and radians make getElement return
     * null, which keeps those units numeric.
     */
    private final static String[][] ARRAYS = {
            null,
            null,
            ENGLISH_FOUR,
            ENGLISH_EIGHT,
            ENGLISH_SIXTEEN
    };
    
    
    static {
        // Runs once at class load and passes the unit list with its English names and its scales
        // to the registries.
        English.submit(ARRAY_OF_UNITS, ENGLISH);
        putConverters(ARRAY_OF_UNITS, SCALES);
        
        /* Map each unit to its index. */
        for (int i=0; i<ARRAY_OF_UNITS.length; i++) {
            HASHTABLE.put(ARRAY_OF_UNITS[i], new Integer(i));
        }
    }
    
    /**
     * To instantiate.
     * 
     * @param name
     * @param value 
     */
    public AngleMeasure(String name, double value) {
        // Every constructor ends with initialize, so every AngleMeasure starts with its system
        // value wrapped into one full turn.
        super(name, value);
        initialize();
    }

    /**
     * To instantiate.
     * 
     * @param name
     * @param value
     * @param units 
     */
    public AngleMeasure(String name, double value, String units) {
        super(name, value, units);
        initialize();
    }
    
    /**
     * To instantiate.
     * 
     * @param type
     * @param value 
     */
    public AngleMeasure(int type, double value) {
        super(type,value);
        initialize();
    }
    
    /**
     * To instantiate.
     * 
     * @param type
     * @param value
     * @param units 
     */
    public AngleMeasure(int type, double value, String units) {
        super(type,value, units);
        initialize();
    }
    
    public String getTag() {
        // Meteorological types take the lower-cased parameter constant as their tag; every other
        // listed type has a fixed tag.
        switch (this.getType()) {
            case AngleMeasure.HEADING:
                return "heading";
            case AngleMeasure.PROXIMITY:
                return "proximity";
            case AngleMeasure.WDIR:
                return MeteorologyParameter.WDIR.toLowerCase();
            case AngleMeasure.WVDIR:
                return MeteorologyParameter.WVDIR.toLowerCase();
            case AngleMeasure.SWDIR:
                return MeteorologyParameter.SWDIR.toLowerCase();
            case AngleMeasure.DIRPW:
                return MeteorologyParameter.DIRPW.toLowerCase();
            case AngleMeasure.BEARING:
                return "bearing";
            case AngleMeasure.AVERAGE_HEADING:
                return "average-heading";
            default:
                return "angle";
        }
    }
    
    /**
     * To get the name.
     * 
     * @return  Name.
     */
    public String getName() {
        // Type 0 and each listed type have their own name; an unlisted type falls back to the
        // parent's name.
        switch (this.getType()) {
            case 0:
                return "Angle";
            case AngleMeasure.HEADING:
                return "Heading";
            case AngleMeasure.PROXIMITY:
                return "Proximity";
            case AngleMeasure.WDIR:
                return MeteorologyParameter.getName(MeteorologyParameter.WDIR);
            case AngleMeasure.WVDIR:
                return MeteorologyParameter.getName(MeteorologyParameter.WVDIR);
            case AngleMeasure.SWDIR:
                return MeteorologyParameter.getName(MeteorologyParameter.SWDIR);
            case AngleMeasure.DIRPW:
                return MeteorologyParameter.getName(MeteorologyParameter.DIRPW);
            case AngleMeasure.BEARING:
                return "Bearing (initial)";
            case AngleMeasure.AVERAGE_HEADING:
                return "Average heading";
            default:
                return super.getName();
        }
    }
    
    /**
     * To get the index of the current units.
     * 
     * @return  Index.
     */
    private int getIndex() {
        // The current units must be one of the five names in HASHTABLE, since the looked-up
        // Integer is unboxed directly.
        Integer integer = HASHTABLE.get(this.getUnits());
        return integer.intValue();
    }
    
    private void initialize() {
        // The maximum stays NaN only if the system units match none of the five constants; for the
        // types in getSystemUnits it is always set.
        double maximum = Double.NaN;
        
        if (this.getSystemUnits() == DEGREES) {
            maximum = MAXIMUM_DEGREES;
        } else if (this.getSystemUnits() == RADIANS) {
            maximum = MAXIMUM_RADIANS;
        } else if (this.getSystemUnits() == FOUR) {
            maximum = MAXIMUM_FOUR;
        } else if (this.getSystemUnits() == EIGHT) {
            maximum = MAXIMUM_EIGHT;
        } else if (this.getSystemUnits() == SIXTEEN) {
            maximum = MAXIMUM_SIXTEEN;
        }
        
        /* Ensure no negative value. */
        while (this.getSystemValue() < 0.) {
            this.setValue(this.getSystemValue() + maximum, this.getSystemUnits());
        }
        
        /* Ensure no value greater than or equal to maximum. */
        while (this.getSystemValue() >= maximum) {
            this.setValue(this.getSystemValue() - maximum, this.getSystemUnits());
        }
    }
    
    /**
     * To set the profile.
     * 
     * @param profile
     * Profile.
     */
    public void setProfile(ProfileLite profile) {
        // With no profile the measure is visible and its units are set to null, the same as the
        // default branch below.
        if (profile == null) {
            this.setVisible(true);
            this.setUnits(null);
        } else {
            switch (this.getType()) {
                case AngleMeasure.HEADING:
                    this.setVisible(profile.getShow().isShowHeading());
                    this.setUnits(profile.getUnits().getHeadingUnits());
                    break;
                case AngleMeasure.PROXIMITY:
                    this.setVisible(profile.getShow().isShowProximity());
                    this.setUnits(profile.getUnits().getProximityUnits());
                    break;
                case AngleMeasure.WDIR:
                    this.setVisible(profile.getShow().isShowWdir());
                    this.setUnits(profile.getUnits().getMeteorologicalDirectionUnits());
                    break;
                case AngleMeasure.WVDIR:
                    this.setVisible(profile.getShow().isShowWvdir());
                    this.setUnits(profile.getUnits().getMeteorologicalDirectionUnits());
                    break;
                case AngleMeasure.SWDIR:
                    this.setVisible(profile.getShow().isShowSwdir());
                    this.setUnits(profile.getUnits().getMeteorologicalDirectionUnits());
                    break;
                case AngleMeasure.DIRPW:
                    this.setVisible(profile.getShow().isShowDirpw());
                    this.setUnits(profile.getUnits().getMeteorologicalDirectionUnits());
                    break;
                // Bearing and average heading are always shown, in degrees, whatever the profile
                // says.
                case AngleMeasure.BEARING:
                case AngleMeasure.AVERAGE_HEADING:
                    this.setVisible(true);
                    this.setUnits(DEGREES);
                    break;
                default:
                    this.setVisible(true);
                    this.setUnits(null);
            }
        }
    }
    
    /**
     * To get the system units.
     * 
     * @return  System units.
     */
    public String getSystemUnits() {
        // Proximity is kept in eight-point units; every other type, including unlisted ones, is
        // kept in degrees.
        switch (this.getType()) {
            case AngleMeasure.WDIR:
            case AngleMeasure.WVDIR:
            case AngleMeasure.SWDIR:
            case AngleMeasure.DIRPW:
            case AngleMeasure.BEARING:
            case AngleMeasure.AVERAGE_HEADING:
            case AngleMeasure.HEADING:
                return DEGREES;
            case AngleMeasure.PROXIMITY:
                return EIGHT;
            default:
                return DEGREES;
        }
    }
    
    /**
     * To get the array of units.
     * 
     * @return  Array of units.
     */
    public String[] getArrayOfUnits() {
        // Returns the shared static array, the same one whose order the static block indexes.
        return ARRAY_OF_UNITS;
    }
    
    /**
     * To get the (qualitative) element.
     * 
     * @return  (qualitative) element.
     */
    public String getElement() {
        // Picks the name array for the current units, returns null for a numeric unit or a missing
        // value, and otherwise indexes the array by the rounded value.
        String[] array = ARRAYS[getIndex()];
        
        if (array == null) {
            return null;
        }
        
        if (Is.bottom(this.getValue())) {
            return null;
        }
        
        return array[getIndex(array.length)];
    }
    
    protected String getPattern() {
        String element = this.getElement();

        if (element == null) {
            return super.getPattern();
        }

        return PATTERN;
    }

    private int getIndex(int maximum) {
        // Rounds half up by adding 0.5 and truncating, then wraps with the modulus. In eight-point
        // units 7.6 gives 8 % 8 = 0, which is "North", and 2.4 gives 2, which is "East".
        return ((int) (this.getValue() + 0.5)) % maximum;
    }
    
    /**
     * To get the display value.
     * 
     * @return  Display value.
     */
    public String getDisplayValue() {
        // Shows the compass point name when there is one, otherwise the parent's numeric display.
        String element = this.getElement();
        
        if (element == null) {
            return super.getDisplayValue();
        }

        return element;
    }
}
