package com.evtetra.universal.field;

/**
 * Beaufort wind speed scale converter.
 */
public class BeaufortConverter extends Converter {
    
    /**
     * Upper knot limit of each Beaufort force. Values below STEPS[i] give force i, so 0.4 kn gives
     * 0 and 64 kn or more gives 12.
     */
    private final static double[] STEPS = {
        0.5,
        3.5,
        6.5,
        10.5,
        16.5,
        21.5,
        27.5,
        33.5,
        40.5,
        47.5,
        55.5,
        63.5
    };
    
    private final Converter converter;
    
    /**
     * To instantiate.
     * 
     * @param sourceUnits
     * Source units.
     */
    public BeaufortConverter(String sourceUnits) {
        super(sourceUnits, SpeedMeasure.BEAUFORT);
        // If no converter to knots exists, the input is taken to be knots already.
        converter = Measure.getConverter(sourceUnits, SpeedMeasure.KNOTS);
    }
    
    /**
     * To convert from source units to the Beaufort scale.
     * 
     * @param   input
     * Input.
     * 
     * @return  Output.
     */
    public double convert(double input) {
        
        double knots = converter == null 
            ? input 
            : converter.convert(input);
        
        for (int i=0; i<STEPS.length; i++) {
            if (knots < STEPS[i]) {
                return i;
            }
        }
        
        return STEPS.length;
    }
}
