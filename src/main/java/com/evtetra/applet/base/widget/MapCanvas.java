/*
 * Holds the state of one map drawing: its view, map type, base image and overlays, which are split
 * into binary and dynamic lists by type. Subclasses draw it in render. MapRender fills it and asks
 * it whether the drawing area has changed size. A size change replaces the view and drops the
 * image and overlays, so they must be loaded again for the new size.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.base.BinaryOverlay;
import com.evtetra.universal.base.DynamicOverlay;
import com.evtetra.universal.base.OverlayData;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.View;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public abstract class MapCanvas {
	
	private final Control control;
	private View view;
	private final String mapType;
	private Image baseImage;
	/**
	 * Each overlay list is null until the first overlay of its kind is added, and again after a
	 * resize, so callers of the getters must expect null.
	 */
	private Vector binaryOverlays;
	private Vector dynamicOverlays;
	
	
	protected MapCanvas(
            Control control, View view, String mapType, 
            Image baseImage, Vector binaryOverlays, Vector dynamicOverlays) 
        {
            this.control = control;
            this.view = view;
            this.mapType = mapType;
            this.baseImage = baseImage;
            this.binaryOverlays = binaryOverlays;
            this.dynamicOverlays = dynamicOverlays;
	}

	public final boolean hasBeenResized(Rectangle rectangle) {
            if (view.getWidth() != rectangle.width || view.getHeight() != rectangle.height) {
                // The new view is built from the old one at the new size. For example, a 400x300
                // view checked against a 500x300 rectangle is replaced, and the method returns
                // true.
                view = new View(rectangle.width, rectangle.height, view);
                baseImage = null;
                binaryOverlays = null;
                dynamicOverlays = null;
                return true;
            } else {
                return false;
            }
	}
	
	public final Control getControl() {
            return control;
	}
	
	public final View getView() {
            return view;
	}
	
	public final String getMapType() {
            return mapType;
	}
	
	public final void setBaseImage(Image baseImage) {
            this.baseImage = baseImage;
	}
	
	public final Image getBaseImage() {
            return baseImage;
	}

	public final Vector getBinaryOverlays() {
            return binaryOverlays;
	}
	
	public final Vector getDynamicOverlays() {
            return dynamicOverlays;
	}
	
	
	public final void addOverlayData(OverlayData overlayData) {
            getOverlayData(overlayData).addElement(overlayData);
	}
	
        
	public final Vector getOverlayData(OverlayData overlayData) {
            // BinaryOverlay is tested first, so an object of both kinds goes to the binary list.
            // Any other type gets null.
            if (overlayData instanceof BinaryOverlay) {
                if (binaryOverlays == null) binaryOverlays = new Vector();
                return binaryOverlays;
            }
            
            else if (overlayData instanceof DynamicOverlay) {
                if (dynamicOverlays == null) dynamicOverlays = new Vector();
                return dynamicOverlays;
            }
            
            else return null;
	}
	
        
	public abstract void render(Graphics g);
}
