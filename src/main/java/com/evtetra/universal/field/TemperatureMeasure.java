/*
 * Defines a Measure for temperature whose system unit is Celsius, with Fahrenheit as the other
 * unit offered. Loading the class registers English labels and scale-and-offset converters for
 * both units. setProfile takes visibility and display units from a profile, or shows the value
 * with null units when no profile is given.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;

public class TemperatureMeasure extends Measure
{
    public static final String FAHRENHEIT = "FAHRENHEIT";
    public static final String CELSIUS    = "CELSIUS";

    /**
     * ARRAY_OF_UNITS, ENGLISH, SCALES and TRANSLATES are parallel arrays: index 0 describes
     * CELSIUS and index 1 FAHRENHEIT, so reordering one of them means reordering all four.
     */
    private static final String[] ARRAY_OF_UNITS = new String[] { CELSIUS, FAHRENHEIT };
    private static final String[] ENGLISH        = new String[] { "Celsius", "Fahrenheit" };
    private static final double[] SCALES         = new double[] { 1.8,  1.0 };
    private static final double[] TRANSLATES     = new double[] { 32.0, 0.0 };

    /**
     * Runs once when the class is initialised, so the labels and converters are registered before
     * any instance is built.
     */
    static
    {
        English.submit( ARRAY_OF_UNITS, ENGLISH );
        Measure.putConverter( ARRAY_OF_UNITS, SCALES, TRANSLATES );
    }

    public TemperatureMeasure( int type, double systemValue )
    {
        super( type, systemValue );
    }

    public TemperatureMeasure( int type, double value, String units )
    {
        super( type, value, units );
    }

    public TemperatureMeasure( String name, double systemValue )
    {
        super( name, systemValue );
    }

    public TemperatureMeasure( String name, double value, String units )
    {
        super( name, value, units );
    }

    public String getTag()
    {
        return "temperature";
    }

    public String getName()
    {
        switch ( getType() )
        {
        case 0:
            return "Temperature";
        }

        return super.getName();
    }

    public void setProfile( ProfileLite profile )
    {
        if ( profile == null )
        {
            setVisible( true );
            setUnits( null );
        }
        else
        {
            setVisible( profile.getShow().isShowTemperature() );
            setUnits( profile.getUnits().getTemperatureUnits() );
        }
    }

    public String getSystemUnits()
    {
        return CELSIUS;
    }

    public String[] getArrayOfUnits()
    {
        return ARRAY_OF_UNITS;
    }
}
