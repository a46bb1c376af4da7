/*
 * Places one text label near an icon by picking one of eight precomputed boxes around it. The
 * constructors measure the text once with the shared font and build all eight boxes. The selected
 * index then decides which box getTextRectangle, getCost, calculateOverlapArea and paint use. A
 * label built with a line anchor point is shuffleable: shuffle jumps it to a random box, and
 * callers such as the annealer in SmartLabels use setSelected to restore it. A label built without
 * an anchor keeps box 0, centred below the icon.
 */
package com.evtetra.universal.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

//****************************************************************************
//****************************************************************************
//
// SmartLabel
// 
//

public class SmartLabel
{
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // Random number generator
    // 

    private static final Random RANDOM = new Random();

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +------------------------------------+---------------.
    // | final                              | values        |
    // `------------------------------------+---------------'
    // 
    // 

    private static final double BLACK_WHITE_THRESHOLD       = 128.0D;
    /**
     * The same font index serves both measuring in calculateCandidateTextRectangles and painting,
     * so the boxes fit the drawn text.
     */
    private static final int    FONT_INDEX                  = FontCache.SMALL;
    /**
     * The constructors compare the anchor with this null by identity, so a null anchor makes the
     * label fixed.
     */
    private static final Point  NO_LINE_ANCHOR_POINT        = null;
    /**
     * Passed to TextBox so the background is filled as a raised 3D rectangle.
     */
    private static final boolean RAISE                      = true;
    /**
     * Number of candidate boxes; shuffle draws indices below it.
     */
    private static final int    RECTANGLES_LENGTH           = 8;
    /**
     * Padding between the text and each edge of its box.
     */
    private static final int    SPACING                     = 2;
    /**
     * Distance from the icon's edges to the points the boxes are hung from.
     */
    private static final int    GAP                         = 4;
    private        final Point  lineAnchorPoint;
    private        final Rectangle iconBounds;
    private        final boolean shuffleable;
    private        final String text;
    private        final Color  backgroundColor;
    private        final Color  foregroundColor;
    /**
     * Placement penalty per candidate, indexed like textRectangles. With SPACING 2 this is {0, 2,
     * 8, 6, 0, 0, 0, 0}: below and the four corners are free, above costs 2, left costs 8 and
     * right costs 6. The annealer adds these to the overlap areas.
     */
    private        final int[]  textRectangleCosts = {
        0, SPACING, 4 * SPACING, 3 * SPACING, 0, 0, 0, 0
    };
    /**
     * Filled once in calculateCandidateTextRectangles and never replaced afterwards.
     */
    private        final Rectangle[] textRectangles = 
        new Rectangle[RECTANGLES_LENGTH];

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +---------------------------------+---------------------.
    // | manipulated                     | values              |
    // `---------------------------------+---------------------'
    // 
    // 

    private int selectedTextRectangleIndex;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // SmartLabel - Construct from  Graphics, Point, Rectangle,
    //              Point, String and Color
    // 

    public SmartLabel(
        Graphics  graphics,
        Point     translate,
        Rectangle iconBounds,
        Point     lineAnchorPoint, 
        String    text,
        Color     backgroundColor )
    {
        // The text colour is derived from the background: black on bright backgrounds, white on
        // dark ones.
        this(
            graphics, 
            translate, 
            iconBounds, 
            lineAnchorPoint,
            text,
            backgroundColor,
            blackOrWhite( backgroundColor )
        );
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // SmartLabel - Construct from  Graphics, Point, Rectangle,
    //              String and Color
    // 

    public SmartLabel(
        Graphics  graphics,
        Point     translate,
        Rectangle iconBounds,
        String    text,
        Color     backgroundColor )
    {
        this(
            graphics,
            translate,
            iconBounds,
            NO_LINE_ANCHOR_POINT,
            text,
            backgroundColor
        );
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // SmartLabel - Construct from  Graphics, Point, Rectangle,
    //              Point, String, Color and Color
    // 

    public SmartLabel(
        Graphics  graphics,
        Point     translate,
        Rectangle iconBounds,
        Point     lineAnchorPoint,
        String    text,
        Color     backgroundColor,
        Color     foregroundColor )
    {
        this.iconBounds       = iconBounds;
        this.lineAnchorPoint  = lineAnchorPoint;
        // The anchor is only tested for presence here; other than this, it is just returned by
        // getLineAnchorPoint.
        if ( lineAnchorPoint == NO_LINE_ANCHOR_POINT )
        {
            shuffleable = false;
        }
        else
        {
            shuffleable = true;
        }
        this.text             = text;
        this.backgroundColor  = backgroundColor;
        this.foregroundColor  =foregroundColor ;
        // Starts in box 0, centred below the icon.
        selectedTextRectangleIndex = 0;

        // All boxes are built now, so the text and font size are fixed for the label's life; only
        // the selection changes later.
        calculateCandidateTextRectangles(
            graphics,
            translate,
            iconBounds
        );
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // SmartLabel - Construct from  Graphics, Point, Rectangle,
    //              String, Color and Color
    // 

    public SmartLabel(
        Graphics  graphics,
        Point     translate,
        Rectangle iconBounds,
        String    text,
        Color     backgroundColor,
        Color     foregroundColor )
    {
        this(
            graphics, 
            translate, 
            iconBounds, 
            NO_LINE_ANCHOR_POINT,
            text,
            backgroundColor,
            foregroundColor
        );
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // blackOrWhite - Given Color
    // 

    private static Color blackOrWhite( Color backgroundColor )
    {
        Color foregroundColor;
        // Brightness runs from 0 to 255. Pure red (255,0,0) scores about 54 and gets white text;
        // pure green (0,255,0) scores about 182 and gets black text.
        double backgroundBrightness = brightnessOf( backgroundColor );
        if ( backgroundBrightness >= BLACK_WHITE_THRESHOLD )
        {
            foregroundColor = Color.black;
        }
        else
        {
            foregroundColor = Color.white;
        }
        return foregroundColor;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // brightnessOf - Given Color
    // 

    private static double brightnessOf( Color color )
    {
        // The weights sum to 1.0, so the result stays within the 0 to 255 channel range, with
        // green counting most.
        double red  = color.getRed();
        double green  = color.getGreen();
        double blue   = color.getBlue();

        double redContribution   = red   * 0.2126d;
        double greenContribution = green * 0.7152d;
        double blueContribution  = blue  * 0.0722d;

        return redContribution +
               greenContribution + 
               blueContribution;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // calculateCandidateTextRectangles - Given Graphics,
    //                                    Point and Rectangle
    // 

    private void calculateCandidateTextRectangles(
        Graphics  graphics,
        Point     translate,
        Rectangle iconBounds )
    {
        FontMetrics fontMetrics       = 
            FontCache.getFontMetrics( graphics, FONT_INDEX );
        int         ascent            = fontMetrics.getMaxAscent();
        int         descent           = fontMetrics.getMaxDescent();
        int         leading           = fontMetrics.getLeading();
        // Baseline-to-baseline pitch; minus the leading it gives the height of the single text
        // line.
        int         spacing           = ascent + descent + leading;
        int         linesWidth        = fontMetrics.stringWidth(text);
        int         linesHeight       = spacing - leading;

        // The icon's position is shifted by translate into the coordinates the label will be
        // painted in.
        int       x           = translate.x + iconBounds.x;
        int            y           = translate.y + iconBounds.y;
        int            iconWidth   = iconBounds.width;
        int            iconHeight  = iconBounds.height;
        // Halving by shift rounds down, so an icon 15 wide gives 7.
        int            halfWidth   = iconWidth  >> 1;
        int            halfHeight  = iconHeight >> 1;
        
        // Four side midpoints and four corners, each GAP pixels outside the icon; the corner
        // points reuse the x of left or right and the y of bottom or top.
        Point bottom      = new Point( x+halfWidth, y+iconHeight+GAP );
        Point top         = new Point( x+halfWidth, y-GAP );
        Point left        = new Point( x-GAP,       y+halfHeight );
        Point right       = new Point( x+iconWidth+GAP, y+halfHeight );
        Point bottomleft  = new Point( left.x ,     bottom.y );
        Point topleft     = new Point( left.x ,     top.y    );
        Point bottomright = new Point( right.x,     bottom.y );
        Point topright    = new Point( right.x,     top.y    );
        
        // With text 40 wide, ascent 10 and descent 3, the box is 44 by 17.
        int width  = SPACING + linesWidth  + SPACING;
        int height = SPACING + linesHeight + SPACING;
        
        Dimension dimension = new Dimension( width, height );

        // The arguments are vertical then horizontal alignment.
        textRectangles[0]          = getRectangle(TextBox.TOP,    TextBox.MIDDLE,bottom , dimension);
        // Indices 0 to 3 are centred on a side, below, above, left and right; 4 to 7 extend
        // diagonally away from the corners below-left, below-right, above-left and above-right.
        textRectangles[1]          = getRectangle(TextBox.BOTTOM, TextBox.MIDDLE,top    , dimension);
        textRectangles[2]          = getRectangle(TextBox.MIDDLE, TextBox.RIGHT, left   , dimension);
        textRectangles[3]          = getRectangle(TextBox.MIDDLE, TextBox.LEFT,  right  , dimension);
        textRectangles[4]          = getRectangle(TextBox.TOP,    TextBox.RIGHT, bottomleft,dimension);
        textRectangles[5]          = getRectangle(TextBox.TOP,    TextBox.LEFT,  bottomright,dimension);
        textRectangles[6]          = getRectangle(TextBox.BOTTOM, TextBox.RIGHT, topleft,dimension);
        textRectangles[7]          = getRectangle(TextBox.BOTTOM, TextBox.LEFT,  topright,dimension);
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // getRectangle - Given Point, Dimension, verticalAlignment,
    //                      horizontalAlignment
    // 

    private Rectangle getRectangle(
        int verticalAlignment,
        int horizontalAlignment,
        Point point, 
        Dimension dimension )
    {
        // The box starts with its top-left at the point and is then shifted per axis.
        Rectangle rectangle = new Rectangle( point, dimension );

        // Take point x 100 and width 44. LEFT gives x 98, so the box extends right. RIGHT gives x
        // 58, so its right edge is at 102. MIDDLE gives x 78, centred on the point. Either way the
        // edge overlaps the point by SPACING, which leaves GAP minus SPACING pixels of clearance
        // from the icon.
        if ( horizontalAlignment == TextBox.LEFT  )
            rectangle.x -= SPACING;
        else if ( horizontalAlignment == TextBox.RIGHT )
            rectangle.x -= dimension.width - SPACING;
        else
            rectangle.x -= dimension.width >> 1;
        // TOP hangs the box downward from the point, BOTTOM raises it above the point, and the
        // middle case centres it the same way.
        if ( verticalAlignment == TextBox.TOP  )
            rectangle.y -= SPACING;
        else if ( verticalAlignment == TextBox.BOTTOM )
            rectangle.y -= dimension.height - SPACING;
        else
            rectangle.y -= dimension.height >> 1;

        return rectangle;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // getSelected 
    // 

    public int getSelected()
    {
        return selectedTextRectangleIndex;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setSelected - Given Integer 
    // 

    public void setSelected( int selected )
    {
        // The index is used unchecked in getCost, getTextRectangle and paint, so it must lie
        // between 0 and 7.
        selectedTextRectangleIndex = selected;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // getCost 
    // 

    public int getCost()
    {
        // Only the placement penalty of the current box; overlap is scored separately through
        // calculateOverlapArea.
        return textRectangleCosts[selectedTextRectangleIndex];
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // shuffle 
    // 

    public void shuffle()
    {
        if ( shuffleable )
        {
            // The remainder lies between -7 and 7, and abs folds it into 0 to 7; the new index may
            // equal the old one. Labels that are not shuffleable ignore the call.
            selectedTextRectangleIndex = Math.abs(
                RANDOM.nextInt() % RECTANGLES_LENGTH
            );
        }
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // calculateOverlapArea - Given SmartLabel 
    // 

    public int calculateOverlapArea( SmartLabel otherSmartLabel )
    {
        // If the boxes do not meet, the intersection has a negative width or height, or both, and
        // the area is 0.
        Rectangle overlapRectangle =
            textRectangles[ selectedTextRectangleIndex ].intersection(
                otherSmartLabel.getTextRectangle()
            );

        int overlapArea = overlapRectangle.isEmpty() ? 0 : overlapRectangle.width * overlapRectangle.height;

        return overlapArea;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // getIconBounds 
    // 

    public Rectangle getIconBounds()
    {
        return iconBounds;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // getTextRectangle 
    // 

    public Rectangle getTextRectangle()
    {
        // Follows the current selection, so collision tests always see where the label sits now.
        return textRectangles[ selectedTextRectangleIndex ];
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // getLineAnchorPoint 
    // 

    public Point getLineAnchorPoint()
    {
        return lineAnchorPoint;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // isShuffleable 
    // 

    public boolean isShuffleable()
    {
        return shuffleable;
    }
        
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // paint - Given Graphics 
    // 

    public void paint( Graphics graphics )
    {
        // The box is built from the selected rectangle, so TextBox centres the text inside it. A
        // new TextBox is made on every paint.
        TextBox label =
            new TextBox(
                textRectangles[ selectedTextRectangleIndex ],
                FONT_INDEX,
                backgroundColor,
                foregroundColor,
                RAISE
            );

        // Only one line is given, matching the one-line height measured for the candidate boxes.
        label.setLines( new String[] { text } );

        label.paint( graphics );
    }
}

// end of SmartLabel
