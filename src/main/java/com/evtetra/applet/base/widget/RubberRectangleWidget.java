/*
 * Draws a rubber-band rectangle over its bounds while the mouse is dragged, and zooms to that
 * rectangle when the drag ends. The band is centred on the press point, kept inside the bounds and
 * trimmed to their aspect ratio, all in coordinates relative to the top left of the bounds.
 * Clicks, popups and each load or scale step clear it, and setDisabled(true) stops the mouse
 * handling.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.base.Is;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class RubberRectangleWidget extends ImageWidget implements MouseWidget
{
    /**
     * The band relative to the bounds, or null when none is shown; guarded by the object lock.
     */
    private Rectangle rectangle;
    private boolean disabled = false;

    public RubberRectangleWidget( Control control )
    {
        super( control );
        // The map area's appearance identifier picks the screen area that getBounds() reports.
        setWidgetAppearanceIdentifier( WidgetAppearance.CENTER_WIDGET_ID );
    }

    public String getName()
    {
        return "rubber";
    }

    public Rectangle getBounds()
    {
        return getAppearance().getBounds( getWidgetAppearanceIdentifier() );
    }

    public void load()
    {
        clearRectangle();
    }

    public void scale()
    {
        clearRectangle();
    }

    public void render( Graphics graphics )
    {
        Rectangle rectangle = getRectangle();

        if( rectangle != null )
        {
            graphics.setColor( Color.black );
            Rectangle bounds = getBounds();
            // Adds the origin of the bounds back, since the band is stored relative to the bounds.
            graphics.drawRect( bounds.x + rectangle.x, bounds.y + rectangle.y, rectangle.width, rectangle.height );
        }
    }

    public String[] getFileNames()
    {
        return new String[] { };
    }

    public void mouseDragged( Point pressed, Point dragged )
    {
        if( disabled == false )
        {
            setRectangle( getRectangle( pressed, dragged ) );
        }
    }

    public void mouseDropped( Point pressed, Point released )
    {
        synchronized( this )
        {
            // Zooms only when a drag has put up a band; the band is cleared first, then the
            // rectangle for the release point goes to the control's action.
            if( disabled == false && getRectangle() != null )
            {
                getRectangle( pressed, released );
                clearRectangle();
                getControl().getAction().zoom( getRectangle( pressed, released ) );
            }
        }
    }

    public void mouseClicked( Point point )
    {
        if( disabled == false )
        {
            clearRectangle();
        }
    }

    public void mousePopup( Point point )
    {
        if( disabled == false )
        {
            clearRectangle();
        }
    }

    public void mouseEntered()
    {
    }

    public void mouseMoved( Point point )
    {
    }

    public void mouseExited()
    {
    }

    public void mousePressed()
    {
    }

    public void mouseReleased()
    {
    }

    public void mousePopupPressed()
    {
    }

    public void mousePopupReleased()
    {
    }

    private synchronized void setRectangle( Rectangle rectangle )
    {
        // Repaints only when Is.equal reports a change, so repeated drags to the same rectangle
        // cost no repaint.
        if( Is.equal( this.rectangle, rectangle ) == false )
        {
            this.rectangle = rectangle;
            repaint( "setRectangle" );
        }
    }

    private synchronized Rectangle getRectangle()
    {
        return rectangle;
    }

    public void clearRectangle()
    {
        setRectangle( null );
    }

    private Rectangle getRectangle( Point pressed, Point released )
    {
        Rectangle bounds = getBounds();
        // The drag offsets act as half-sizes, so the band reaches that far on both sides of the
        // press point.
        int halfX = Math.abs( pressed.x - released.x );
        int halfY = Math.abs( pressed.y - released.y );

        int x1 = pressed.x - halfX - bounds.x;
        int y1 = pressed.y - halfY - bounds.y;
        int x2 = pressed.x + halfX - bounds.x;
        int y2 = pressed.y + halfY - bounds.y;

        // Each edge is clamped on its own, so near the border the band stops being centred on the
        // press point.
        if( x1 < 0 )
        {
            x1 = 0;
        }
        if( y1 < 0 )
        {
            y1 = 0;
        }
        if( bounds.width <= x2 )
        {
            x2 = bounds.width - 1;
        }
        if( bounds.height <= y2 )
        {
            y2 = bounds.height - 1;
        }

        // Trim the longer side so the rectangle keeps the aspect ratio of the bounds
        int areaX = ( x2 - x1 ) * bounds.height;
        int areaY = ( y2 - y1 ) * bounds.width;

        // Example: bounds (0,0,200,100), press (100,50) and release (140,60) give corners (60,40)
        // and (140,60). areaX 8000 exceeds areaY 4000, so 20 is trimmed from each side, leaving
        // (80,40,40,20), the same 2:1 shape as the bounds.
        if( areaX > areaY )
        {
            halfX = ( areaX - areaY ) / bounds.height / 2;
            x1 += halfX;
            x2 -= halfX;
        }
        else if( areaX < areaY )
        {
            halfY = ( areaY - areaX ) / bounds.width / 2;
            y1 += halfY;
            y2 -= halfY;
        }

        // Turns the far corner into a width and height.
        x2 -= x1;
        y2 -= y1;

        return new Rectangle( x1, y1, x2, y2 );
    }

    /**
     * Only gates the mouse callbacks; render() still draws any band already set.
     */
    public void setDisabled( boolean disabled )
    {
        this.disabled = disabled;
    }
}
