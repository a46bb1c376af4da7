package com.evtetra.universal.graphics;

import java.awt.Component;
import java.awt.Cursor;

/*** The class CursorControl switches a component between busy and idle cursors ***/
public class CursorControl
{
    private final Component component;

    private final Cursor    idleCursor, busyCursor;

    /**
     * Counts nested busy calls; the wait cursor stays until as many idle calls have come.
     */
    private int busyCount = 0;

    /*** Create a new cursor control ***/
    public CursorControl( Component component )
    {
        this.component = component;

        idleCursor     = component.getCursor();

        busyCursor     = new Cursor( Cursor.WAIT_CURSOR );
    }

    /*** Wait cursor executed ***/
    public synchronized void busy()
    {
        // A count at or below zero is reset, so the cursor changes on the first busy call.
        if ( busyCount <= 0 )
        {
            busyCount = 1;

            component.setCursor( busyCursor );
        }
        else
        {
            busyCount = busyCount + 1;
        }
    }

    /*** Idle cursor executed ***/
    public synchronized void idle()
    {
        // Extra idle calls never push the count below zero.
        if ( busyCount <= 1 )
        {
            busyCount = 0;

            component.setCursor( idleCursor );
        }
        else
        {
            busyCount = busyCount - 1;
        }
    }

    /*** Check is busy ***/
    public synchronized boolean isBusy()
    {
        return ( busyCount > 0 );
    }
}
