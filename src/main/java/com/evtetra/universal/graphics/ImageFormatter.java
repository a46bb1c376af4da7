/*
 * Produces a scaled, optionally shifted copy of a base image and caches it, so filtering and
 * scaling run at most once per instance. getImage builds the result lazily. The base image goes
 * through ShiftImageFilter when the shift is non-zero, then through getScaledInstance to the
 * stored size with smooth or fast hints.
 */
package com.evtetra.universal.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

/*
 * Format image with giving width, height, shift( offset ) and smooth.
 * Cache the transformed image in memory and use until image must be changed again.
 */

public class ImageFormatter
{
    private final Image baseImage;

    private final int width, height;

    private final double shift;

    private final boolean smooth;

    private Image image;

    public ImageFormatter( Image baseImage, int width, int height, double shift, boolean smooth )
    {
        this.baseImage = baseImage;

        // Sizes below 1 are clamped to 1, so a requested width of 0 or -5 becomes 1 and
        // getScaledInstance always gets positive dimensions.
        this.width      = ( width < 1 )? 1: width;
        this.height     = ( height < 1 )? 1: height;

        this.shift      = shift;
        this.smooth     = smooth;

        image = null;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public Image getImage()
    {
        // A null base image returns null without caching anything.
        if ( baseImage == null )
        {
            return null;
        }

        if ( image == null )
        {
            image = getShiftedAndScaledBaseImage();
        }

        return image;
    }

    private Image getShiftedAndScaledBaseImage()
    {
        Image shiftedImage = getShiftedBaseImage();

        int hints = ( smooth )? Image.SCALE_SMOOTH: Image.SCALE_FAST;

        return shiftedImage.getScaledInstance( width, height, hints );
    }

    private Image getShiftedBaseImage()
    {
        // A shift of exactly 0.0 skips the filter and scales the base image directly.
        if ( shift == 0.0 )
        {
            return getBaseImage();
        }
        else
        {
            ImageProducer source = getBaseImage().getSource();

            ImageFilter filter = new ShiftImageFilter( shift );

            ImageProducer sink = new FilteredImageSource( source, filter );

            return Toolkit.getDefaultToolkit().createImage( sink );
        }
    }

    private Image getBaseImage()
    {
        return baseImage;
    }

}
