/*
 * Abstract widget that fetches the GIF images named by getFileNames through the control, scales
 * each to the widget's bounds and draws the one picked by the frame index. load must run before
 * scale, because scaling reads the loaded images. render draws nothing until scale has produced
 * images. Images load asynchronously, so the widget is its own ImageObserver and repaints once an
 * image completes.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.ImageFormatter;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.IOException;

public abstract class ImageWidget extends PaintWidget implements ImageObserver {
	
        private static final boolean SMOOTH = true;

        /**
         * Bounds at the last scale, kept so the next scale can repaint the area the widget has
         * left.
         */
        private Rectangle lastBounds;
        private Image[] loadedImages;
        private Image[] scaledImages;
        /**
         * Index into scaledImages. When it is out of range, or nothing has been scaled yet, render
         * swallows the exception and draws nothing.
         */
        private int frame;
	
        
	public ImageWidget(Control cc) {
            super(cc);
            lastBounds = null;
            loadedImages = null;
            scaledImages = null;
            frame = 0;
	}
	
        
	public void load() throws IOException {
            loadedImages = getLoadedImages();
	}
	
	public void scale() throws IOException {
            Rectangle bounds = getBounds();
            // Zero-size bounds leave the previous scaled images and bounds unchanged.
            if (bounds.width > 0 && bounds.height > 0) {
                scaledImages = getScaledImages(bounds);
                if (lastBounds == null) {
                    repaint(bounds);
                } else {
                    // Repainting the union also clears the area the widget has left: old
                    // (0,0,100,50) and new (20,0,60,50) repaint (0,0,100,50).
                    repaint(lastBounds.union(bounds));
                }
                lastBounds = bounds;
            }
	}
	
	public void draw() {
	}
	
	public void render(Graphics g) {
            try {
                Rectangle bounds = getBounds();
                g.drawImage(scaledImages[frame], bounds.x, bounds.y, this);
            } catch (Exception e) {}
	}
	
	public abstract String[] getFileNames();
	
	public void setFrame(int frame) {
            this.frame = frame;
            repaint("setFrame");
	}
	
        
	private Image[] getLoadedImages() throws IOException {
            String[] fileNames = getFileNames();
            Image[] images = new Image[fileNames.length];
            Control cc = null;
            try {
                cc = getControl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i=0; i < images.length; i++) {
                debug(8, "getLoadedImages", fileNames[i]);
                // The .gif suffix is added here, so getFileNames returns bare names.
                images[i] = cc.getImage(fileNames[i] + ".gif");
            }
            
            return images;
	}
	
	private Image[] getScaledImages(Rectangle bounds) {
            Image[] scaledImages = new Image[loadedImages.length];
            
            for (int i=0; i < scaledImages.length; i++) {
                scaledImages[i] = getScaledImage(bounds, i);
            }
            
            return scaledImages;
	}
	
	private Image getScaledImage(Rectangle bounds, int i) {
            return new ImageFormatter(
                loadedImages[i], 
                bounds.width, 
                bounds.height, 
                0, 
                SMOOTH).getImage();
	}
	
	/**
	 * Returning true keeps image updates coming, and a repaint happens once ALLBITS reports that
	 * the image is complete.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
            if ((infoflags & ALLBITS) != 0) repaint("imageUpdate");
            
            return true;
	}
}
