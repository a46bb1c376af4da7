/*
 * Keeps four fixed fonts, indexed by SMALL, LARGE, HUGE and FIXED, together with their metrics.
 * The metrics are measured once from the first Graphics passed in and reused for every later call.
 */
package com.evtetra.universal.graphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/*
 * Caches fonts and their font metrics.
 */

public class FontCache
{
    public static final int SMALL = 0;

    public static final int LARGE = 1;

    public static final int HUGE = 2;

    public static final int FIXED = 3;

    private static final Font[] fonts =
    {
        new Font( "Arial", Font.PLAIN, 10 ),
        new Font( "Arial", Font.PLAIN, 14 ),
        new Font( "Arial", Font.BOLD,  24 ),
        new Font( "Courier", Font.PLAIN, 14 )
    };

    private static FontMetrics[] fontMetrics = null;

    public static FontMetrics getFontMetrics( Graphics graphics, int index )
    {
        if ( fontMetrics == null )
        {
            // Measuring calls setFont on the caller's Graphics, so its current font changes as a
            // side effect. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            fontMetrics = getFontMetrics( graphics );
        }

        return fontMetrics[ index ];
    }

    private static FontMetrics[] getFontMetrics( Graphics graphics )
    {
        FontMetrics[] fontMetrics = new FontMetrics[ fonts.length ];

        for ( int i = 0; i < fonts.length; i ++ )
        {
            graphics.setFont( fonts[ i ] );

            fontMetrics[ i ] = graphics.getFontMetrics();
        }

        return fontMetrics;
    }

    public static Font getFont( int index )
    {
        return fonts[ index ];
    }
}
