package com.evtetra.universal.graphics;

import java.awt.Rectangle;
import java.awt.event.ActionListener;

/*
 * An extension of the ActionListener interface
 */
public interface Action extends ActionListener
{
    /*
     * Show error message
     */
    void setError( String error, Exception catched );

    /*
     * Step back to the previous block
     */
    void backward();

    /*
     * Pan to the west or east, north or south
     */
    void pan( int dx, int dy );

    /*
     * Step forward to the next block
     */
    void forward();

    /*
     * Zoom to the specified area
     */
    void zoom( Rectangle area );
}
