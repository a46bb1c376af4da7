/*
 * Routes AWT mouse events on one component to the registered MouseWidgets whose bounds cover the
 * pointer. The component's area is split into regions: each widget's bounds, plus the overlaps
 * between them. rectangleToWidgets lists the widgets that fully contain each region, and
 * rectangleToIntersections lists the overlap regions to look for inside it. Moves and drags switch
 * the current region, and exit and enter notices go only to widgets that differ between the old
 * and new region. A press fixes the region for the whole gesture, and the release then becomes a
 * drop, click or popup for that region's enabled widgets; resize() marks the tables stale, and the
 * next lookup through a getter rebuilds them from the widget list.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.CursorControl;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MouseControl extends CursorControl implements
    MouseListener, MouseMotionListener
{
    /**
     * Starts true, so the first table lookup rebuilds the regions from every widget registered so
     * far; resize() sets it again.
     */
    private boolean resize;
    private boolean popupTrigger;
    /**
     * Component coordinates of the last press; it stays set after the release, since the drop,
     * click and popup notices read it.
     */
    private Point pressed;
    /**
     * Region the pointer was in at the last press, or null when the press was outside every
     * region; gestures are reported only while it is non-null.
     */
    private Rectangle pressedRectangle;
    /**
     * Last drag position of the current press, reset to null on each press so isDragged() starts
     * false.
     */
    private Point dragged;
    private Point released;
    private Point moved;
    /**
     * Cache for getPressedPoint(), reset on each press.
     */
    private Point shifted;
    /**
     * Region the pointer is currently in, or null outside every region; it is compared by identity
     * with pressedRectangle to decide whether a drag or drop still counts.
     */
    private Rectangle rectangle;
    
    private final Vector widgets;
    /**
     * Every known region, widget bounds and overlaps, in insertion order; getRectangle() takes the
     * first one that contains a point, so earlier entries win.
     */
    private final Vector rectangles;
    /**
     * Maps each region to the widgets whose bounds fully contain it; Rectangle compares by value,
     * so equal rectangles share one entry.
     */
    private final Hashtable rectangleToWidgets;
    /**
     * Maps each region to the overlap regions that intersect it; moved() checks these to step from
     * a region into a smaller overlap inside it.
     */
    private final Hashtable rectangleToIntersections;
    
    private final int button = MouseEvent.BUTTON1;

    public MouseControl(Component component)
    {
        super(component);

        resize = true;
        popupTrigger = false;
        pressed = null;
        pressedRectangle = null;
        dragged = null;
        released = null;
        moved = null;
        shifted = null;
        rectangle = null;
        
        widgets = new Vector();
        rectangles = new Vector();
        rectangleToWidgets = new Hashtable();
        rectangleToIntersections = new Hashtable();


        // Registers itself on the component, so events can arrive as soon as construction ends.
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    /**
     * Only marks the tables stale; the rebuild waits for the next lookup through a getter.
     */
    public void resize()
    {
        resize = true;
    }

    /**
     * Rebuilds the region tables under the object lock when resize is set. The current and pressed
     * regions are both cleared, so the pointer counts as outside every region until the next move,
     * and a gesture in progress sends no further notices.
     */
    private synchronized void check()
    {
        if( resize )
        {
            resize = false;
            pressedRectangle = null;
            rectangle = null;
            rectangles.removeAllElements();
            rectangleToWidgets.clear();
            rectangleToIntersections.clear();

            Enumeration enumeration = widgets.elements();

            while( enumeration.hasMoreElements() )
            {
                // Widgets are re-inserted in registration order, which fixes the order of the
                // rectangles list.
                PaintWidget widget = (PaintWidget) enumeration.nextElement();
                insertMouseWidget( widget );
            }
        }
    }

    /**
     * The three getters run check() first, so reads through them see rebuilt tables; moved() reads
     * rectangleToIntersections directly and skips that check.
     */
    private Vector getRectangles()
    {
        check();
        return rectangles;
    }

    private Hashtable getRectangleToWidgets()
    {
        check();
        return rectangleToWidgets;
    }

    private Hashtable getRectangleToIntersections()
    {
        check();
        return rectangleToIntersections;
    }

    /**
     * Registers the widget and adds its regions at once; the cast requires every MouseWidget
     * passed here to also be a PaintWidget, or a ClassCastException follows.
     */
    public void addMouseWidget( MouseWidget widget )
    {
        widget.debug( 6, "addMouseWidget", null );
        widgets.addElement( widget );
        insertMouseWidget( (PaintWidget) widget );
    }

    /**
     * Adds the widget's bounds as a region, and for each existing region that the bounds overlap
     * without matching it, adds the overlap as a region too. The widget is already in widgets when
     * this runs, so insertRectangle() counts it among the widgets that contain each new region.
     */
    private void insertMouseWidget( PaintWidget widget )
    {
        Rectangle bounds = widget.getBounds();

        Enumeration enumeration;
        enumeration = rectangles.elements();

        while( enumeration.hasMoreElements() )
        {
            Rectangle rectangle;
            rectangle = (Rectangle) enumeration.nextElement();

            // A region equal to the bounds is not new, so nothing is added for it.
            if( bounds.equals( rectangle ) )
            {
                insertRectangleToWidgets( rectangle, widget );
            }
            else if( bounds.intersects( rectangle ) )
            {
                // Example: bounds (0,0,100,100) over an existing region (50,50,100,100) give the
                // overlap (50,50,50,50), which becomes a region of its own.
                Rectangle intersection = bounds.intersection( rectangle );

                insertRectangleToWidgets( intersection, widget );
                insertRectangleToIntersections( intersection );
            }
        }

        Vector vector;
        // The bounds become a region only if no equal region exists yet.
        vector = (Vector) rectangleToWidgets.get( bounds );

        if( vector == null )
        {
            rectangles.addElement( bounds );
            insertRectangle( bounds );
        }

        vector = (Vector) rectangleToIntersections.get( bounds );

        if( vector == null )
        {
            insertRectangleToIntersections( bounds );
        }
    }

    /**
     * Adds the rectangle as a region only when it has no widget entry yet; an existing region
     * keeps its widget list.
     */
    private void insertRectangleToWidgets( Rectangle rectangle,
        PaintWidget widget )
    {
        Vector vector = (Vector) rectangleToWidgets.get( rectangle );

        if( vector == null )
        {
            rectangles.addElement( rectangle );
            insertRectangle( rectangle );
        }
    }

    /**
     * Lists every registered widget whose bounds fully contain the region; the intersection equals
     * the region only when the region lies wholly inside the bounds. The region also gets an empty
     * overlap list.
     */
    private void insertRectangle( Rectangle rectangle )
    {
        Vector vector = new Vector();
        Enumeration enumeration = widgets.elements();

        while( enumeration.hasMoreElements() )
        {
            PaintWidget widget;
            widget = (PaintWidget) enumeration.nextElement();

            Rectangle intersection;
            intersection = widget.getBounds().intersection( rectangle );

            if( intersection.equals( rectangle) )
            {
                vector.addElement( widget );
            }
        }

        rectangleToWidgets.put( rectangle, vector );
        rectangleToIntersections.put( rectangle, new Vector() );
    }

    /**
     * Records the overlap in the list of every other region it intersects, then makes sure the
     * overlap has a list of its own. A region equal to the overlap is skipped, so no region lists
     * itself.
     */
    private void insertRectangleToIntersections( Rectangle intersection )
    {
        Enumeration enumeration = rectangleToIntersections.keys();

        while( enumeration.hasMoreElements() )
        {
            Rectangle rectangle = (Rectangle) enumeration.nextElement();
            Vector vector = (Vector) rectangleToIntersections.get( rectangle );

            if( rectangle.equals( intersection ) )
            {
            }
            else if( rectangle.intersects( intersection ) )
            {
                vector.addElement( intersection );
            }
        }

        Vector vector = (Vector) rectangleToIntersections.get( intersection );

        if( vector == null )
        {
            rectangleToIntersections.put( intersection, new Vector() );
        }
    }

    /**
     * Return the location at which the mouse button was pressed, relative to the top left of the rectangle in which it was pressed.
     * @return The location, shifted within that rectangle.
     */
    public Point getPressedPoint()
    {
        // Computed once per press, and the same Point object is returned on later calls, so a
        // caller that changes it changes the cached value.
        if( shifted == null )
        {
            shifted = getShiftedPoint();
        }

        return shifted;
    }

    /**
     * Get a copy of the point at which the mouse button was pressed, relative to the top left of the rectangle in which it was pressed.
     * @return the shifted point.
     */
    private Point getShiftedPoint()
    {
        // The press must have landed in a region, because with pressedRectangle null the translate
        // throws NullPointerException. Example: a press at (120,45) in a region at (100,40) gives
        // (20,5).
        Point point = new Point( pressed );
            point.translate( - pressedRectangle.x, - pressedRectangle.y );
        return point;
    }

    /**
     * Get a copy of the current location of the mouse pointer, relative to the top left of the current rectangle.
     * @return the moved point.
     */
    public Point getMovedPoint()
    {
        // Needs a current region, because the translate reads rectangle.x. Unlike
        // getPressedPoint(), the result is not cached and is relative to the current region, not
        // the press region.
        Point point = new Point( moved );
            point.translate( - rectangle.x, - rectangle.y );
         return point;
    }

    /**
     * Check if the mouse has been dragged (rather than clicked) while down.
     * @return true if the mouse has been dragged; otherwise false.
     */
    private boolean isDragged()
    {
        if( dragged == null )
        {
            return false;
        }
        else
        {
            // Both axes must move more than one pixel from the press. Example: press (10,10) and
            // drag (13,11) move 3 and 1, so this is not a drag, and the release will count as a
            // click.
            return Math.abs( dragged.x - pressed.x ) > 1 &&
                Math.abs( dragged.y - pressed.y ) > 1;
        }
    }

    public void mousePressed( MouseEvent event )
    {
        // The popup flag is kept from the press, and for the whole gesture it decides whether
        // widgets get the plain or the popup press and release calls.
        popupTrigger = event.isPopupTrigger();
        pressed = event.getPoint();
        // The press region is whatever region the last move left current; the press point itself
        // is not looked up.
        pressedRectangle = rectangle;
        dragged = null;
        released = null;
        // Per-press state is cleared before notifying, so widgets never see a drag, release or
        // shifted point left over from an earlier press.
        shifted = null;
        mousePressed();
    }

    public void mouseDragged( MouseEvent event )
    {
        // The move runs first, so the current region is updated before mouseDragged() compares it
        // with the press region.
        moved( event );
        dragged = event.getPoint();

        if( isDragged() )
        {
            mouseDragged();
        }
    }

    public void mouseReleased( MouseEvent event )
    {
        released = event.getPoint();

        // isDragged() reads the last drag point, not the release point, so a release after a real
        // drag counts as a drop even if it returns to the press point.
        if( isDragged() )
        {
            mouseDropped();
        }
        else if( ! event.isPopupTrigger() && ! popupTrigger )
        {
            mouseClicked();
        }
        else
        {
            mousePopup();
        }

        // Release notices go out after the drop, click or popup notice.
        mouseReleased();
    }

    /**
     * Clicks are derived from the press and release instead, so the AWT click event is ignored.
     */
    public void mouseClicked( MouseEvent event )
    {
    }

    public void mouseEntered( MouseEvent event )
    {
        moved( event );
    }

    /**
     * Leaving the component sends exit notices for the current region and leaves the pointer
     * outside every region.
     */
    public void mouseExited( MouseEvent event )
    {
        if( rectangle != null )
        {
            mouseExited( rectangle );
            rectangle = null;
        }
    }

    public void mouseMoved( MouseEvent event )
    {
        moved( event );
    }

    private void mouseDragged()
    {
        // Drags and drops are reported only while the pointer is still in the press region.
        // Clicks, popups, presses and releases need only a press region.
        if( pressedRectangle != null && pressedRectangle == rectangle )
        {
            mouseDragged( pressedRectangle );
        }
    }

    private void mouseDropped()
    {
        if( pressedRectangle != null && pressedRectangle == rectangle )
        {
            mouseDropped( pressedRectangle );
        }
    }

    private void mouseClicked()
    {
        if( pressedRectangle != null )
        {
            mouseClicked( pressedRectangle );
        }
    }

    private void mousePopup()
    {
        if( pressedRectangle != null )
        {
            mousePopup( pressedRectangle );
        }
    }

    private void mousePressed()
    {
        if( pressedRectangle != null )
        {
            mousePressed( pressedRectangle );
        }
    }

    private void mouseReleased()
    {
        if( pressedRectangle != null )
        {
            mouseReleased( pressedRectangle );
        }
    }

    /**
     * Finds the region for the new pointer position, switching regions as needed, then sends
     * mouseMoved to the enabled widgets of the resulting region.
     */
    private void moved( MouseEvent event )
    {
        moved = event.getPoint();

        if( rectangle == null )
        {
            // With no current region, the first region in the list that contains the point is
            // taken, or null if none does.
            mouseExitedEntered( getRectangle( moved ) );
        }
        else if( rectangle.contains( moved ) )
        {
            // While the pointer is still inside the current region, it steps into any overlap
            // region that contains the point; each match switches the region, so with several
            // matches the last one is kept.
            Vector vector = (Vector) rectangleToIntersections.get( rectangle );
            Enumeration enumeration = vector.elements();

            while( enumeration.hasMoreElements() )
            {
                Rectangle intersection;
                intersection = (Rectangle) enumeration.nextElement();

                if( intersection.contains( moved ) )
                {
                    mouseExitedEntered( intersection );
                }
            }
        }
        else
        {
            // Outside the current region, the lookup starts over across all regions.
            mouseExitedEntered( getRectangle( moved ) );
        }

        if( rectangle != null )
        {
            mouseMoved( rectangle );
        }
    }

    /**
     * Switches the current region to the given one, which may be null. Between two regions, exit
     * notices go only to widgets in the old region's list but not the new one, and enter notices
     * only the other way round; widgets in both lists hear nothing.
     */
    private void mouseExitedEntered( Rectangle rectangle )
    {
        // Fetched first: a rebuild after resize() clears the current rectangle, which is then
        // read below as null.
        Hashtable hashtable = getRectangleToWidgets();

        if( this.rectangle == null )
        {
            if( rectangle != null )
            {
                mouseEntered( rectangle );
            }
        }
        else if( rectangle == null )
        {
            mouseExited( this.rectangle );
        }
        else
        {
            Vector exit = (Vector) hashtable.get( this.rectangle );
            Vector enter = (Vector) hashtable.get( rectangle );

            // Example: moving from a widget's own region [A] into its overlap with another widget
            // [A, B] exits nobody and enters only B. These set-difference calls do not check
            // isEnabled().
            mouseExited( exit, enter );
            mouseEntered( exit, enter );
        }

        this.rectangle = rectangle;
    }

    private void mouseExited( Vector exit, Vector enter )
    {
        Enumeration enumeration = exit.elements();

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( enter.contains( widget ) == false )
            {
                widget.debug( 6, "mouseExited", null );

                // Exceptions thrown by a widget are caught and dropped, so the remaining widgets
                // are still notified; every notice loop below does the same.
                try
                {
                    widget.mouseExited();
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    private void mouseEntered( Vector exit, Vector enter )
    {
        Enumeration enumeration = enter.elements();

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( exit.contains( widget ) == false )
            {
                widget.debug( 6, "mouseEntered", null );

                try
                {
                    widget.mouseEntered();
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * While isBusy() reports true no region is found, so a move that needs a lookup leaves the
     * pointer outside every region.
     */
    private Rectangle getRectangle( Point point )
    {
        Rectangle rectangle = null;

        if( isBusy() == false )
        {
            // Goes through getRectangles(), so any pending rebuild runs before the search.
            Enumeration enumeration = getRectangles().elements();

            while( enumeration.hasMoreElements() )
            {
                Rectangle bounds = (Rectangle) enumeration.nextElement();

                if( bounds.contains( point ) )
                {
                    rectangle = bounds;
                    break;
                }
            }
        }

        return rectangle;
    }

    private Enumeration elements( Rectangle rectangle )
    {
        Hashtable hashtable = getRectangleToWidgets();
        Vector vector = (Vector) hashtable.get( rectangle );

        // A region with no entry yields an empty enumeration, so the notice loops simply do
        // nothing.
        if( vector == null )
        {
            vector = new Vector();
        }

        return vector.elements();
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse button has been dragged (moved while pressed).
     * @param rectangle the rectangle in which the initial mouse pressed event occurred.
     */
    private void mouseDragged( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            // Only enabled widgets get the per-region notices.
            if( widget.isEnabled() )
            {
                try
                {
                    // Both points are in component coordinates; pressed stays fixed while dragged
                    // follows the pointer.
                    widget.mouseDragged( pressed, dragged );
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse button has been dropped (moved, while pressed, and released).
     * @param rectangle the rectangle in which the initial mouse pressed event occurred.
     */
    private void mouseDropped( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 2, "mouseDropped", null );

                try
                {
                    // released is the release point, which may differ from the last drag point
                    // that decided this was a drop.
                    widget.mouseDropped( pressed, released );
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse has been clicked.
     * @param rectangle the rectangle in which the mouse event occurred.
     */
    private void mouseClicked( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 2, "mouseClicked", null );

                try
                {
                    widget.mouseClicked( pressed );
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse has a popup event.
     * @param rectangle the rectangle in which the mouse event occurred.
     */
    private void mousePopup( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 2, "mousePopup", null );

                try
                {
                    widget.mousePopup( pressed );
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse has entered it.
     * @param rectangle the rectangle to which the mouse has moved.
     */
    private void mouseEntered( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 6, "mouseEntered", null );

                try
                {
                    widget.mouseEntered();
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse has moved within it.
     * @param rectangle the rectangle in which the mouse has moved.
     */
    private void mouseMoved( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                try
                {
                    widget.mouseMoved( moved );
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse has exited it.
     * @param rectangle the rectangle in which the mouse event occurred.
     */
    private void mouseExited( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 6, "mouseExited", null );

                try
                {
                    widget.mouseExited();
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse button has been pressed.
     * @param rectangle the rectangle in which the mouse event occurred.
     */
    private void mousePressed( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 2, "mousePressed", null );

                try
                {
                    // Chosen by the popup flag recorded at the press.
                    if( popupTrigger == false )
                    {
                        widget.mousePressed();
                    }
                    else
                    {
                        widget.mousePopupPressed();
                    }
                }
                catch( Exception exception )
                {
                }
            }
        }
    }

    /**
     * Notifies the enabled widgets in the rectangle that the mouse button has been released.
     * @param rectangle the rectangle in which the mouse event occurred.
     */
    private void mouseReleased( Rectangle rectangle )
    {
        Enumeration enumeration = elements( rectangle );

        while( enumeration.hasMoreElements() )
        {
            MouseWidget widget = (MouseWidget) enumeration.nextElement();

            if( widget.isEnabled() )
            {
                widget.debug( 2, "mouseReleased", null );

                try
                {
                    // This also uses the press's flag, not the release's, so each widget gets the
                    // release call that matches its press call even when only the release event
                    // was a popup trigger.
                    if( popupTrigger == false )
                    {
                        widget.mouseReleased();
                    }
                    else
                    {
                        widget.mousePopupReleased();
                    }
                }
                catch( Exception exception )
                {
                }
            }
        }
    }
}
