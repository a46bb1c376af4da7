/*
 * A widget that renders in three steps, load, scale and draw, driven by a stage counter. service()
 * repeatedly takes the current stage and advances the counter before running the step, so a lower
 * stage requested meanwhile through setRender() runs next. PaintControl lowers the stage after a
 * resize or reload, and repaint() asks the control to redraw the widget's area.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.CursorControl;
import com.evtetra.universal.widget.ThreadWidget;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class PaintWidget extends ThreadWidget
{
    /**
     * Lower values mean more work; a widget at a given stage also runs every later step.
     */
    public static final int LOAD = 0;
    public static final int SCALE = 1;
    public static final int DRAW = 2;
    public static final int NOTHING = 3;

    private int render;

    public PaintWidget( Control control )
    {
        super( control );
        // A new widget starts by loading.
        render = LOAD;
    }

    /**
     * Run the pending load, scale and draw steps until nothing remains to render.
     * @return 0 once nothing remains to render.
     * @exception Exception if anything has gone wrong
     */
    public long service() throws Exception
    {
        Control control = getControl();
        CursorControl cursorControl = control.getCursorControl();

        while( true )
        {
            switch( getRender() )
            {
                case LOAD :
                    debug( 4, "service", "loading" );
                    // The busy cursor is shown only around load and scale; finally restores it
                    // even when the step throws, and the exception then leaves service().
                    cursorControl.busy();
                    try{ load(); } finally{ cursorControl.idle(); }
                    debug( 4, "service", "loaded" );
                    break;

                case SCALE :
                    debug( 4, "service", "scaling" );
                    cursorControl.busy();
                    try{ scale(); } finally{ cursorControl.idle(); }
                    debug( 4, "service", "scaled" );
                    break;

                case DRAW :
                    debug( 4, "service", "drawing" );
                    draw();
                    debug( 4, "service", "drawn" );
                    break;

                default :
                    return 0;
            }
        }
    }

    public abstract Rectangle getBounds();

    public abstract void load() throws Exception;

    public abstract void scale() throws Exception;

    public abstract void draw() throws Exception;

    public abstract void render( Graphics graphics );

    public void setRender( int render, String string )
    {
        // Stages only move back, so a request for a later stage than the pending one is ignored.
        // Example: with SCALE (1) pending, a request for DRAW (2) changes nothing.
        if( render < this.render )
        {
            this.render = render;
            getControl().trigger();
        }
    }

    private int getRender()
    {
        // Returns the current stage and moves the counter one step on, triggering the control each
        // time. Example: during scale() the counter is already DRAW, so a reload that sets LOAD
        // makes the next loop run load() again.
        switch( render )
        {
            case LOAD :
                render = SCALE;
                getControl().trigger();
                return LOAD;

            case SCALE :
                render = DRAW;
                getControl().trigger();
                return SCALE;

            case DRAW :
                render = NOTHING;
                getControl().trigger();
                return DRAW;

            default :
                return NOTHING;
        }
    }

    public void repaint( String string )
    {
        debug( 4, "repaint", string );

        Control control = getControl();
        control.repaint( getBounds() );
    }

    public void repaint( Rectangle rectangle )
    {
        debug( 4, "repaint", rectangle.toString() );

        Control control = getControl();
        control.repaint( rectangle );
    }

    public void setEnabled( boolean enabled )
    {
        super.setEnabled( enabled );
        // Repaints the bounds so that PaintControl paints or skips the widget according to its new
        // enabled state.
        repaint( "setEnabled" );
    }
}
