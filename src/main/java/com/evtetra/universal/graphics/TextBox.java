/*
 * Draws one or more lines of text over an optional filled box. The box is built from either a
 * point or a rectangle. With a point, the rectangle is sized from the text and aligned around the
 * point; with a rectangle, the text is aligned inside it. paint loads the font metrics on its
 * first call, builds any missing geometry, fills the background flat or raised, and draws each
 * line one line pitch lower. setLines with a different array discards the derived geometry, so the
 * next paint builds it again.
 */
package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Is;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

//****************************************************************************
//****************************************************************************
//
// TextBox
// 
//

public class TextBox
{
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // Constants
    // 

    public static final int LEFT   = -1;
    /**
     * LEFT shares -1 with TOP and RIGHT shares 1 with BOTTOM; each value is only compared against
     * the alignment for its own axis.
     */
    public static final int RIGHT  = 1;
    public static final int TOP    = -1;
    public static final int BOTTOM = 1;
    public static final int MIDDLE = 0;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +---------------+--------------------------------------------------------.
    // | static final  | values                                                 |
    // `---------------+--------------------------------------------------------'
    private static final int SPACING = 2;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +---------------+--------------------------------------------------------.
    // | final         | values                                                 |
    // `---------------+--------------------------------------------------------'
    private final Point     originalPoint;
    /**
     * The constructor arguments are kept apart from point and rectangle so
     * restorePointAndRectangle can discard derived geometry.
     */
    private final Rectangle originalRectangle;
    private final int       fontIndex;
    private final Color     backgroundColor;
    private final Color     foregroundColor;
    private final boolean   raise;
    /**
     * Assigned only in the constructor, to MIDDLE, so boxes are always centred vertically.
     */
    private final int       verticalAlignment;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +---------------------------------------------------------------------------+--------------------------------.
    // | manipulated                                                               | values                         |
    // `---------------------------------------------------------------------------+--------------------------------'
    private Point     point;
    /**
     * Whichever of point and rectangle was not given stays null until paint derives it.
     */
    private Rectangle rectangle;
    private int       horizontalAlignment;
    /**
     * Loaded from the first Graphics painted with; later paints reuse these metrics.
     */
    private FontMetrics fontMetrics;
    private Font        font;
    private int         ascent;
    private int         descent;
    private int         leading;
    private int         spacing;
    private int         linesWidth;
    private int         linesHeight;
    private String[]    lines;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // TextBox - Constructor
    // 

    public TextBox(
        Point   point,
        int     fontIndex,
        Color   backgroundColor,
        Color   foregroundColor,
        boolean raise )
    {
        // Point-built: the rectangle is sized from the text at the first paint.
        this(
            point,
            null,
            fontIndex,
            backgroundColor,
            foregroundColor,
            raise
        );
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // TextBox - Constructor
    // 

    public TextBox(
        Rectangle rectangle,
        int     fontIndex,
        Color   backgroundColor,
        Color   foregroundColor,
        boolean raise )
    {
        // Rectangle-built: the text position is worked out inside the rectangle at the first
        // paint.
        this(
            null,
            rectangle,
            fontIndex,
            backgroundColor,
            foregroundColor,
            raise
        );
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // TextBox - Constructor
    // 

    private  TextBox(
        Point   originalPoint,
        Rectangle originalRectangle,
        int     fontIndex,
        Color   backgroundColor,
        Color   foregroundColor,
        boolean raise )
    {
        this.originalPoint      = originalPoint;
        this.originalRectangle  = originalRectangle;
        this.fontIndex          = fontIndex;
        this.backgroundColor    = backgroundColor;
        this.foregroundColor    = foregroundColor;
        this.raise              = raise;

        restorePointAndRectangle();
        horizontalAlignment = MIDDLE;
        verticalAlignment = MIDDLE;

    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // restorePointAndRectangle 
    // 

    private void restorePointAndRectangle()
    {
        point     = originalPoint;
        rectangle = originalRectangle;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setHorizontalAlignment 
    // 

    public void setHorizontalAlignment( int horizontalAlignment )
    {
        // Only geometry built later sees this; after a paint it takes effect only once setLines
        // with a new array clears the derived point or rectangle.
        this.horizontalAlignment = horizontalAlignment;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setLines - Given String[] 
    // 

    public void setLines( String[] lines )
    {
        // The arrays are compared by identity, so changing the contents of the same array does not
        // trigger a rebuild.
        if ( this.lines == null || (this.lines != lines) )
        {
            this.lines = lines;
            restorePointAndRectangle();
        }
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setFontMetrics - Given Graphics 
    // 

    private void setFontMetrics( Graphics graphics )
    {
        if ( fontMetrics == null )
        {
            // This runs only while the metrics are unset, so the font stays the one first
            // obtained.
            fontMetrics = FontCache.getFontMetrics( graphics, fontIndex );
            font        = fontMetrics.getFont();
            ascent      = fontMetrics.getMaxAscent();
            descent     = fontMetrics.getMaxDescent();
            leading     = fontMetrics.getLeading();
            spacing     = ascent + descent + leading;
        }
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // calculateDimensions 
    // 

    private void calculateDimensions()
    {
        linesWidth  = 0;
        linesHeight = 0;

        if ( lines != null )
        {
            for ( int i = 0; i < lines.length; i++ )
            {
                // Lines for which Is.bottom holds add nothing to the width but still count towards
                // the height below.
                if ( ! Is.bottom( lines[i] ) )
                {
                    int lineWidth = fontMetrics.stringWidth(lines[i]);

                    if ( lineWidth > linesWidth )
                    {
                        linesWidth = lineWidth;
                    }
                }
            }

            if ( lines.length > 0 )
            {
                // Three lines with ascent 10, descent 3 and leading 1 give a pitch of 14 and a
                // height of 42 - 1 = 41; the trailing leading is left out.
                linesHeight = (spacing * lines.length) - leading;
            }
        }
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // createPointUsingDimensions 
    // 

    private void createPointUsingDimensions()
    {
        point = new Point();

        // In a rectangle at (78,54) sized 44 by 17, with text 40 wide and 13 high centred, the
        // block starts at (80,56).
        if ( horizontalAlignment == LEFT  )
            point.x = rectangle.x + SPACING;
        else if ( horizontalAlignment == RIGHT )
            point.x = rectangle.x + rectangle.width - SPACING - linesWidth;
        else
            point.x = rectangle.x + ( ( rectangle.width - linesWidth ) >> 1 );
        if ( verticalAlignment == TOP  )
            point.y = rectangle.y + SPACING;
        else if ( verticalAlignment == BOTTOM )
            point.y = rectangle.y + rectangle.height - SPACING - linesHeight;
        else
            point.y = rectangle.y + ( ( rectangle.height - linesHeight ) >> 1 );

        // drawString takes a baseline, so the top of the block is moved down by the ascent; the
        // example above becomes y 66.
        point.y += ascent;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // createRectangleUsingDimensions 
    // 

    private void createRectangleUsingDimensions()
    {
        rectangle = new Rectangle();
        // The box is the text block plus SPACING on every side, then placed so that the point is
        // its alignment reference: the centre for MIDDLE, or SPACING inside the edge for LEFT,
        // RIGHT, TOP and BOTTOM.
        rectangle.width  = SPACING + linesWidth  + SPACING;
        rectangle.height = SPACING + linesHeight + SPACING;
        
        if ( horizontalAlignment == LEFT  )
            rectangle.x = point.x - SPACING;
        else if ( horizontalAlignment == RIGHT )
            rectangle.x = point.x - rectangle.width + SPACING;
        else
            rectangle.x = point.x - (rectangle.width >> 1);
        if ( verticalAlignment == TOP  )
            rectangle.y = point.y - SPACING;
        else if ( verticalAlignment == BOTTOM )
            rectangle.y = point.y - rectangle.height + SPACING;
        else
            rectangle.y = point.y - (rectangle.height >> 1);
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // paint - Given Graphics 
    // 

    public void paint(Graphics graphics)
    {
        setFontMetrics( graphics );

        // A Point-built box first creates its rectangle around the point from the text size. Both
        // then derive the text point from the rectangle.
        if ( point == null || rectangle == null )
        {
            calculateDimensions();
            if ( rectangle == null )
            {
                createRectangleUsingDimensions();
            }
            createPointUsingDimensions();
        }
        // With no background colour nothing is filled and only the text is drawn.
        if ( backgroundColor != null )
        {
            graphics.setColor( backgroundColor );
            // The raised flag chooses between a 3D fill and a flat fill.
            if ( raise )
            {
                graphics.fill3DRect(
                    rectangle.x,
                    rectangle.y,
                    rectangle.width,
                    rectangle.height,
                    this.raise
                );
            }
            else
            {
                graphics.fillRect(
                    rectangle.x,
                    rectangle.y,
                    rectangle.width,
                    rectangle.height
                );
            }
        }
        if ( foregroundColor == null )
        {
            graphics.setColor( Color.black );
        }
        else
        {
            graphics.setColor( foregroundColor );
        }
        graphics.setFont( font );
        if ( lines != null )
        {
            // The baseline advances for every line, including skipped ones, so blank entries still
            // leave their row empty.
            for ( int i = 0, y = point.y; i < lines.length; i++, y += spacing )
            {
                if ( ! Is.bottom( lines[i] ) )
                {
                    graphics.drawString(
                        lines[i],
                        point.x,
                        y
                    );
                }
            }
        }
    }
}

// end of TextBox
