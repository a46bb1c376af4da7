/*
 * Merges repaint requests from its PaintWidgets into one clip rectangle and paints the widgets
 * that overlap it. resize() and reload() record the lowest stage the widgets must restart
 * rendering from, and render() passes that stage to every widget before painting. The clip is
 * shared by repaint() and render() under the object lock.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Appearance;
import com.evtetra.universal.graphics.Control;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class PaintControl extends DoubleBuffer
{
    private final Control control;
    private final Vector paintWidgets;

    private Rectangle clip;

    /**
     * Lowest pending stage for all widgets; lower values mean more work, from LOAD (0) to NOTHING
     * (3).
     */
    private int render;

    public PaintControl( Control control )
    {
        this.control = control;
        paintWidgets = new Vector();
        clip = null;
        render = PaintWidget.NOTHING;
    }

    public Appearance getAppearance()
    {
        return control.getAppearance();
    }

    public void addPaintWidget( PaintWidget widget )
    {
        paintWidgets.addElement( widget );
    }

    public synchronized void resize()
    {
        super.resize();

        // Only lowers the pending stage: a pending DRAW (2) becomes SCALE (1), while a pending
        // LOAD (0) is kept.
        if( PaintWidget.SCALE < render )
        {
            render = PaintWidget.SCALE;
        }

        repaint();
    }

    public synchronized void reload()
    {
        super.resize();

        if( PaintWidget.LOAD < render )
        {
            render = PaintWidget.LOAD;
        }

        repaint();
    }

    private synchronized void check()
    {
        if( render != PaintWidget.NOTHING )
        {
            Enumeration enumeration = paintWidgets.elements();

            while( enumeration.hasMoreElements() )
            {
                PaintWidget widget = (PaintWidget) enumeration.nextElement();

                // setRender only ever lowers a widget's own stage, so a widget already further
                // back is not moved forward.
                widget.setRender( render, "check" );
            }

            render = PaintWidget.NOTHING;
        }
    }

    public void repaint( Rectangle rectangle )
    {
        setClip( rectangle );
        repaint();
    }

    private synchronized void setClip( Rectangle rectangle )
    {
        if( clip == null )
        {
            clip = rectangle;
        }
        else
        {
            // Requests add up: (0,0,10,10) then (20,5,10,10) give the clip (0,0,30,15).
            clip = clip.union( rectangle );
        }
    }

    private synchronized Rectangle getClip()
    {
        // Taking the clip clears it, so each request is painted once.
        Rectangle rectangle = clip;
        clip = null;
        return rectangle;
    }

    public Rectangle render( Graphics graphics )
    {
        check();

        Rectangle rectangle = getClip();

        // With no pending request nothing is drawn and null is returned.
        if( rectangle != null )
        {
            graphics.setClip( rectangle );
            graphics.setColor( control.getBackground() );
            // The clip is filled with the background first, then enabled widgets whose bounds
            // touch it paint over it in the order they were added.
            graphics.fillRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height );

            Enumeration enumeration = paintWidgets.elements();

            while( enumeration.hasMoreElements() )
            {
                PaintWidget widget = (PaintWidget) enumeration.nextElement();

                if( widget.isEnabled() )
                {
                    Rectangle bounds = widget.getBounds();

                    if( bounds.intersects( rectangle ) )
                    {
                        widget.render( graphics );
                    }
                }
            }
        }

        return rectangle;
    }

    public Vector getWidgets()
    {
        return paintWidgets;
    }
}
