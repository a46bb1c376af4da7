/*
 * Builds java.awt.Color values from packed ARGB ints. If the alpha-aware constructor raises a
 * LinkageError, it falls back to an opaque colour made from the low 24 bits.
 */
package com.evtetra.universal.graphics;

import java.awt.Color;

public class ColorFactory
{
    private static final int RED_GREEN_BLUE_MASK = 0X00ffffff;

    public static Color getInstance( int redGreenBlueAlpha )
    {
        try
        {
            return new Color( redGreenBlueAlpha, true );
        }
        catch ( LinkageError error )
        {
            int redGreenBlue = redGreenBlueAlpha & RED_GREEN_BLUE_MASK;
            
            return new Color( redGreenBlue );
        }
    }
    
    public static Color getInstance( int redGreenBlue, int alpha )
    {
        int redGreenBlueAlpha = redGreenBlue & RED_GREEN_BLUE_MASK;
        
        // Alpha goes in the top byte, so RGB 0x123456 with alpha 0x80 gives 0x80123456.
        redGreenBlueAlpha |= ( alpha & 0xff ) << 24;
        
        return getInstance( redGreenBlueAlpha );
    }

}
