/*
 * Defines a fixed palette that mixes AWT's built-in colours with custom ones. The custom colours'
 * components are packed into ARGB ints and turned into Color objects by ColorFactory.
 */
package com.evtetra.universal.graphics;

import java.awt.Color;

public class PoleStarColour
{
    /**
     * These ints are computed by method calls, so they must stay declared above the Color fields
     * that read them during static initialisation.
     */
    private static final int AMBER_RGBA       = combine( 0xff, 0x8d, 0x14 );
    private static final int GREEN_RGBA       = combine( 0x00, 0xd2, 0x00 );
    private static final int LIGHTER_GREY_RGBA= combine( 0xe0, 0xe0, 0xe0 );
    private static final int PURPLE_RGBA      = combine( 0x33, 0x00, 0x66 );
    private static final int ROYAL_BLUE_RGBA  = combine( 0x16, 0x16, 0xe0 );

    public static final Color AMBER      = ColorFactory.getInstance( AMBER_RGBA );
    public static final Color BLACK      = Color.black;
    public static final Color GREEN      = ColorFactory.getInstance( GREEN_RGBA );
    public static final Color ORANGE     = Color.orange;
    public static final Color LIGHT_GREY = Color.lightGray;
    public static final Color LIGHTER_GREY=ColorFactory.getInstance( LIGHTER_GREY_RGBA );
    public static final Color PURPLE     = ColorFactory.getInstance( PURPLE_RGBA );
    public static final Color RED        = Color.red;
    public static final Color ROYAL_BLUE = ColorFactory.getInstance( ROYAL_BLUE_RGBA );
    public static final Color WHITE      = Color.white;

    /**
     * Masks each component to eight bits and shifts it into place. Amber's 0xff, 0x8d and 0x14
     * with alpha 0xff pack to 0xffff8d14.
     */
    private static int combine( int red, int green, int blue, int alpha )
    {
        int alphaBits = ( alpha & 0xff ) << 24;
        int redBits   = ( red   & 0xff ) << 16;
        int greenBits = ( green & 0xff ) << 8;
        int blueBits  = ( blue  & 0xff ) << 0;

        return alphaBits | redBits | greenBits | blueBits;
    }

    /**
     * Supplies alpha 0xff, which makes every custom colour here fully opaque.
     */
    private static int combine( int red, int green, int blue )
    {
        return combine( red, green, blue, 0xff );
    }
}
