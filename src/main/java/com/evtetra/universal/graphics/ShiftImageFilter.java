/*
 * Rotates every row of an image horizontally by a fixed fraction of its width, wrapping the pixels
 * that fall off the right edge around to the left. The fraction is given at construction.
 * setDimensions turns it into a pixel offset for the actual width and sizes a row buffer. Each
 * setPixels call then rewrites its rows one at a time into a buffer and passes every row on
 * separately. setDimensions must come before any pixels, because both setPixels variants read the
 * offset it computes.
 */
package com.evtetra.universal.graphics;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;

//****************************************************************************
//****************************************************************************
//
// ShiftImageFilter
// 

public class ShiftImageFilter
    extends ImageFilter
{
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // +----------------------+-------------------.
    // | shift                | seam              |
    // `----------------------+-------------------'
    // 
    // 

    private final double spin;
    /**
     * Pixel offset of the rotation, kept in the range 0 to width-1 by setDimensions.
     */
    private       int    shift = 0;
    /**
     * Reused row buffer for the int pixel path; it is sized to the image width, so each delivered
     * row must be no wider than the image.
     */
    private       int[]  scanline = null;

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // ShiftImageFilter - Construct from double
    // 

    public ShiftImageFilter( double spin )
    {
	this.spin = spin;
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setDimensions - From ImageConsumer
    // 

    public synchronized void setDimensions( int width, int height )
    {
        // The fraction is truncated to whole pixels, then wrapped by the width; for example spin
        // 0.25 and width 400 give 100. A width of zero makes the integer modulo throw
        // ArithmeticException.
        shift     = ((int) (spin * width)) % width;
        // Java's remainder keeps the sign, so spin -0.1 at width 400 gives -40, which is moved to
        // 360 here.
        if ( shift < 0 )
        {
            shift += width;
        }
	scanline  = new int[width];
	consumer.setDimensions( width, height );
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setHints - From ImageConsumer
    // 

    public void setHints( int hintflags )
    {
	// Rows go downstream one whole row at a time, so the complete-scanlines hint is added to
	// whatever the producer sent.
	consumer.setHints(
            ImageConsumer.COMPLETESCANLINES |
            hintflags 
        );
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setPixels - From ImageConsumer
    // 

    public synchronized void setPixels(
        int x, int y, int w, int h, ColorModel model, 
        byte pixels[], int off, int scansize ) 
    {
	// Number of source entries after each row's w pixels that belong to no row here and are
	// skipped.
	int    gap = scansize - w;
        // The shared buffer holds ints, so the byte path uses its own buffer, allocated on each
        // call.
        byte[] scanline = new byte[w];

	for ( int i = 0; i < h; i++ )
        {
            // Source pixel k lands at k+shift; with w 10 and shift 3, pixels 0 to 6 fill slots 3
            // to 9 and pixels 7 to 9 wrap round to slots 0 to 2.
            for ( int j = shift; j < w; j++ )
            {
                scanline[j] = pixels[off++];
            }
            for ( int j = 0; j < shift; j++ )
            {
                scanline[j] = pixels[off++];
            }
	    off += gap;
	    // Each rotated row is sent as its own one-row call, and y moves down one row after every
	    // send.
	    consumer.setPixels(
                x, y++, w, 1, model, scanline, 0, scansize 
            );
	}
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // setPixels - From ImageConsumer
    // 

    public synchronized void setPixels(
        int x, int y, int w, int h, ColorModel model, 
        int pixels[], int off, int scansize )
    {
	int gap = scansize - w;

	for ( int i = 0; i < h; i++ )
        {
            for ( int j = shift; j < w; j++ )
            {
                scanline[j] = pixels[off++];
            }
            for ( int j = 0; j < shift; j++ )
            {
                scanline[j] = pixels[off++];
            }
	    off += gap;
	    consumer.setPixels(
                x, y++, w, 1, model, scanline, 0, scansize 
            );
	}
    }

    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //
    // imageComplete - From ImageConsumer
    // 

    public synchronized void imageComplete(int status)
    {
	// Releases the row buffer once the image is done; after a single frame the next frame's rows
	// still need it.
	if ( status != ImageConsumer.SINGLEFRAMEDONE )
	    scanline = null;
	consumer.imageComplete(status);
    }
}

// end of ShiftImageFilter
