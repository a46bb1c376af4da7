/*
 * Walks an enumeration of Positions as consecutive segments and returns one drawable segment per
 * successful nextLine call. Segments whose great-circle midpoint bulges off the straight chord are
 * halved, and segments for which the View gives a wrap position are cut there. Far endpoints still
 * waiting to be drawn sit on a stack, which is drained before more input is read. getFromPoint and
 * getToPoint hold a valid segment only after nextLine returns true.
 */
package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Position;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class Polyline
{
    private final static int MAXIMUM_DEPTH = 500;

    private final View view;

    private final Enumeration enumeration;

    private ViewPosition from, mid, to;

    private final Vector stack;

    /*
     * Constructor
     */
    public Polyline( View view, Enumeration enumeration )
    {
        this.view = view;

        this.enumeration = enumeration;

        from = new ViewPosition( view );

        mid  = new ViewPosition( view );

        to   = new ViewPosition( view );

        stack= new Vector();

        // Primes to with the first position, so the first nextLine pairs it with the second. With
        // an empty enumeration, nextLine returns false at once.
        if ( enumeration.hasMoreElements() )
        {
            to.setPosition( ( Position )enumeration.nextElement() );
        }
    }

    private ViewPosition pop()
    {
        int index = stack.size() - 1;

        Object object = stack.elementAt( index );

        stack.removeElementAt( index );

        return ( ViewPosition )object;
    }

    private void push( ViewPosition viewPosition )
    {
        stack.addElement( viewPosition );
    }

    private boolean isEmpty()
    {
        return stack.isEmpty();
    }

    /*
     * Go to the next line
     * Shift from, to positions to be the next line
     */
    public boolean nextLine( int depth )
    {
        if ( ! isEmpty() )
        {
            shift( pop() );

            return nextVisibleLine( depth + 1 );
        }
        else if ( enumeration.hasMoreElements() )
        {
            // Invisible segments are skipped here in a loop, so a long run of hidden positions
            // adds no recursion.
            do
            {
                // The ViewPosition in from is about to be dropped, so it is reloaded and rotated
                // into to by shift, making the previous end the new start.
                from.setPosition( ( Position )enumeration.nextElement() );

                shift( from );
            }
            while ( ! isVisible( from.getPosition(), to.getPosition() ) && enumeration.hasMoreElements() );

            return nextVisibleLine( 0 );
        }

        return false;
    }

    private void shift( ViewPosition next )
    {
        from = to;

        to = next;
    }

    private boolean nextVisibleLine( int depth )
    {
        // Past 500 nested steps this returns false, the same result the caller sees at the end of
        // the data.
        if ( depth > MAXIMUM_DEPTH )
        {
            return false;
        }

        if ( isVisible( from.getPosition(), to.getPosition() ) )
        {
            mid.setPosition( from.getPosition().orthodrome( to.getPosition(), 0.5 ) );

            if ( isCurved() )       // Split the line at its great-circle midpoint
            {
                push( to );

                to = mid;

                // The old mid object now serves as to, so mid needs a fresh instance before the
                // next midpoint is written into it.
                mid = new ViewPosition( view );

                return nextVisibleLine( depth + 1 );
            }

            Position wrapPosition = view.getWrapPosition( from.getPosition(), to.getPosition() );

            if ( wrapPosition == null )
            {
                return true;
            }

            push( to );

            to = new ViewPosition( view );

            to.setPosition( wrapPosition );

            return nextVisibleLine( depth + 1 );
        }

        return nextLine( depth + 1 );
    }

    private boolean isCurved()
    {
        final int ax = mid.getPoint().x - from.getPoint().x;
        final int ay = mid.getPoint().y - from.getPoint().y;

        final int bx = to.getPoint().x  - from.getPoint().x;
        final int by = to.getPoint().y  - from.getPoint().y;

        // The cross product divided by the chord length is the midpoint's distance from the chord,
        // so this test asks whether that distance exceeds one pixel. From (0,0), to (10,0) and mid
        // (5,2) give 20 squared, 400, against 100, so the segment is split.
        double axb = Math.abs( ax * by - ay * bx );

        double b  = bx * bx + by * by;

        if ( axb * axb > b )
        {
            return true;
        }

        if ( from.getPosition().latitude * to.getPosition().latitude < 0 ) // Crossing the equator?
        {
            // A chord that crosses the equator is split even when it looks straight, as long as it
            // is longer than 10 pixels; b holds the squared length, hence 100.
            return ( b > 100.0 );
        }

        return false;
    }

    public boolean isVisible( Position from, Position to )
    {
        if ( Math.abs( from.longitude - to.longitude ) >= 360.0 )
        {
            return false;
        }

        return view.mayIntersect( from, to );
    }

    public Point getFromPoint()
    {
        return from.getPoint();
    }

    public Point getToPoint()
    {
        return to.getPoint();
    }
}
