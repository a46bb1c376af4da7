/*
 * Defines a Measure for voltage held in volts, with millivolts as the other unit. Its integer
 * types are a plain voltage (0) and at-most and at-least limits. Type codes pick the tag and
 * display name, while visibility and units come from a single profile setting shared by every
 * type.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;

public class VoltageMeasure extends Measure
{
    public static final int AT_MOST_VOLTAGE     = 1;
    public static final int AT_LEAST_VOLTAGE    = 2;

    public static final String VOLTS     = "VOLTS";
    public static final String MILLIVOLTS= "MILLIVOLTS";

    /**
     * ENGLISH and SCALES are read in the same index order as this array.
     */
    private static final String[] ARRAY_OF_UNITS = new String[] { VOLTS, MILLIVOLTS };
    private static final String[] ENGLISH        = new String[] { "volts", "millivolts" };

    private static final double VO2VO = 1.0;
    private static final double VO2MV = 1000.0;
    private static final double MV2VO = 1e-3;

    /**
     * Gives one entry per unit, as the size of that unit in volts: 1 for VOLTS and 1e-3 for
     * MILLIVOLTS.
     */
    private static final double[] SCALES = new double[]
    {
        VO2VO,
        MV2VO
    };

    static
    {
        English.submit( ARRAY_OF_UNITS, ENGLISH );
        Measure.putConverters( ARRAY_OF_UNITS, SCALES );
    }

    public VoltageMeasure( int type, double systemValue )
    {
        super( type, systemValue );
    }

    public VoltageMeasure( int type, double value, String units )
    {
        super( type, value, units );
    }

    public VoltageMeasure( String name, double systemValue )
    {
        super( name, systemValue );
    }

    public VoltageMeasure( String name, double value, String units )
    {
        super( name, value, units );
    }

    /**
     * Type 0 and any unknown code both get the generic "voltage" tag, whereas getName sends
     * unknown codes to Measure's getName.
     */
    public String getTag()
    {
        switch ( getType() )
        {
        case AT_MOST_VOLTAGE :

            return "at-most-voltage";

        case AT_LEAST_VOLTAGE :

            return "at-least-voltage";

        }

        return "voltage";
    }

    public String getName()
    {
        switch ( getType() )
        {
        case 0:

            return "Voltage";

        case AT_MOST_VOLTAGE:

            return "At most voltage";

        case AT_LEAST_VOLTAGE:

            return "At least voltage";
        }

        return super.getName();
    }

    /**
     * The limit types do not get show flags of their own; every voltage type follows isShowVoltage
     * and the profile's voltage units.
     */
    public void setProfile( ProfileLite profile )
    {
        if ( profile == null )
        {
            setVisible( true );
            setUnits( null );
        }
        else
        {
            setVisible( profile.getShow().isShowVoltage() );
            setUnits( profile.getUnits().getVoltageUnits() );
        }
    }

    public String getSystemUnits()
    {
        return VOLTS;
    }

    public String[] getArrayOfUnits()
    {
        return ARRAY_OF_UNITS;
    }
}
