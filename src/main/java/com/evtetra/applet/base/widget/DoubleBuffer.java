/*
 * Canvas that draws through an offscreen image. update has the subclass render into that image,
 * then copies it to the screen, clipped to the rectangle render returns, or unclipped when that is
 * null. The image is sized from the appearance on first use and dropped by resize, so the next
 * update recreates it at the new size.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Appearance;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public abstract class DoubleBuffer extends Canvas {

	private Image offscreenImage;
	
	public DoubleBuffer() {
            offscreenImage = null;
	}
	
	public abstract Appearance getAppearance();
	
	public abstract Rectangle render(Graphics g);

	public synchronized void resize() {
            offscreenImage = null;
	}
	
	public void update(Graphics g) {
            
            Image offscreenImage = getOffscreenImage();
            Graphics cg = offscreenImage.getGraphics();
            Rectangle clip = render(cg);
            cg.dispose();
            if (clip != null) g.setClip(clip);
            g.drawImage(offscreenImage, 0, 0, null);
	}
	
	public void paint(Graphics g) {
            // Routes painting through update, so all drawing uses the offscreen image.
            repaint();
	}
	
	private synchronized Image getOffscreenImage() {
            if (offscreenImage == null) {
                Appearance appearance = getAppearance();
                int width = appearance.getWidth();
                int height = appearance.getHeight();
                offscreenImage = createImage(width, height);
            }
            
            return offscreenImage;
	}
}
