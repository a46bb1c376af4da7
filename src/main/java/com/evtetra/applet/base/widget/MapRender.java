/*
 * Widget that builds a map picture from map data. scale loads the base image, region and overlays
 * into a MapCanvas, and draw composes them into an offscreen image that becomes the drawn image.
 * Images come from decoded bytes or the shared world image rather than from files, so load does
 * nothing. Decoded images finish loading asynchronously, so drawing registers them with a
 * MediaTracker and waits on each before drawing it. Two images alternate as drawing targets, so
 * the image last published is never drawn over.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.base.BinaryOverlay;
import com.evtetra.universal.base.Map;
import com.evtetra.universal.base.OverlayData;
import com.evtetra.universal.base.Region;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.ImageFormatter;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Enumeration;

public abstract class MapRender extends ImageWidget {

	/**
	 * MediaTracker IDs: the base image uses 0, and binary overlays take 1, 2 and onwards in list
	 * order.
	 */
	private static final int BASE = 0;
	private static final int OVERLAY = 1;
	private static final boolean SMOOTH = true;

	private final MediaTracker mediaTracker;

	protected MapCanvas mapCanvas;

	/**
	 * Pair of drawing targets. Each draw renders into lastDrawnImage, or into a new image, then
	 * shifts drawnImage into lastDrawnImage. Draw 1 creates A, draw 2 creates B, and draw 3 reuses
	 * A.
	 */
	private Image lastDrawnImage;
	private Image drawnImage;
	private Image worldImage;

	/**
	 * Bytes of the last base image taken from the map, kept for subclasses through getBaseData.
	 */
	private byte[] baseData;

	public MapRender(Control control) {
            super(control);

            mediaTracker = new MediaTracker(getApplet());
            mapCanvas = null;
            lastDrawnImage = null;
            drawnImage = null;
            worldImage = null;
	}

	protected abstract MapCanvas createMapCanvas(Control control);
	public abstract Map getMap();

	public void setMapCanvas(MapCanvas mapCanvas) {
            this.mapCanvas = mapCanvas;
            setRender(LOAD, "setMapCanvas");
	}

	public MapCanvas getMapCanvas() {
            return mapCanvas;
	}

	public void load() throws IOException {
	}

	public void scale() throws IOException {
            Control cc = getControl();
            if (cc.isConnected()) {
                // The subclass creates the canvas on the first connected scale, and scale does
                // nothing while disconnected.
                if (mapCanvas == null) mapCanvas = createMapCanvas(cc);
                // After this pass, loading repeats for as long as the size check finds the
                // CENTER_WIDGET_ID bounds changed, because a resize empties the canvas.
                loadAndScale();

                while (hasBeenResized()) loadAndScale();
            }
	}

	public void draw() {
            debug(5, "draw", "enter");
            setDrawnImage();
            debug(5, "draw", "exit");
	}

	private boolean hasBeenResized() {
            Rectangle bounds = getControl().getAppearance().getBounds(WidgetAppearance.CENTER_WIDGET_ID);
            Applet applet = getApplet();
            // A drawn image of the wrong size is dropped together with its partner, so the next
            // draw creates a fresh one at the new size.
            if (drawnImage != null 
                && (drawnImage.getWidth(applet) != bounds.width 
                    || drawnImage.getHeight(applet) != bounds.height)) 
            {
                lastDrawnImage = null;
                drawnImage = null;
            }

            return mapCanvas.hasBeenResized(bounds);
	}

	private void loadAndScale() throws IOException {
            // The world image is set only when there is no base image and the view scale exceeds
            // 85.0. Base data in the map is handled after this and replaces it.
            if (mapCanvas.getBaseImage() == null 
                && mapCanvas.getView().scale > 85.0) 
            {
                setWorldImage(mapCanvas.getView().longitude);
            }
            
            Map map = getMap();
            if (map != null) {
                if (map.getRegion() != null) {
                    View view = mapCanvas.getView();
                    view.setRegion(map.getRegion());
                }
                
                if (map.getBaseData() != null) {
                    mapCanvas.setBaseImage(getImage(map.getBaseData()));
                    baseData = map.getBaseData();
                }
                
                if (map.getOverlayData() != null) {
                    Enumeration e = map.getOverlayData().elements();
                    while (e.hasMoreElements()) {
                        Object object = e.nextElement();
                        // Only binary overlays need decoding. Every element, binary or not, is
                        // then added to the canvas, which sorts it by type.
                        if (object instanceof BinaryOverlay) {
                            BinaryOverlay binaryOverlay = (BinaryOverlay)object;
                            Image image = getImage(binaryOverlay.getData());
                            binaryOverlay.setImage(image);
                        }
                        OverlayData overlayData = (OverlayData)object;
                        mapCanvas.addOverlayData(overlayData);
                    }
                }
            }
	}
	
	private void setDrawnImage(Image image) {
            lastDrawnImage = drawnImage;
            drawnImage = image;
            repaint("setDrawnImage");
	}
	
	private void setDrawnImage() {
            if (mapCanvas != null) {
                try {
                    Image baseImage = mapCanvas.getBaseImage();
                    // statusID with true starts loading each registered image, so the waits below
                    // don't have to begin the fetch.
                    mediaTracker.addImage(baseImage, BASE);
                    mediaTracker.statusID(BASE, true);

                    if (mapCanvas.getBinaryOverlays() != null) {
                        int i = OVERLAY;
                        Enumeration e = mapCanvas.getBinaryOverlays().elements();
                        while (e.hasMoreElements()) {
                            BinaryOverlay binaryOverlay = (BinaryOverlay) e.nextElement();
                            Image image = binaryOverlay.getImage();
                            if (image != null) {
                                mediaTracker.addImage(image, i);
                                mediaTracker.statusID(i, true);
                            }
                            // The ID advances even for an overlay without an image, which keeps
                            // the IDs in step with the drawing loop below.
                            i += 1;
                        }
                    }

                    int width = mapCanvas.getView().getWidth();
                    int height = mapCanvas.getView().getHeight();
                    Image image = lastDrawnImage;
                    // The first two draws have no spare image yet, so one is created at the view's
                    // size.
                    if (image == null) image = getControl().createImage(width, height);
                    if (image != null) {
                        Graphics g = image.getGraphics();

                        waitForID(BASE);
                        g.drawImage(baseImage, 0, 0, null);

                        if (mapCanvas.getBinaryOverlays() != null) {
                            int i = OVERLAY;
                            Enumeration e = mapCanvas.getBinaryOverlays().elements();
                            while (e.hasMoreElements()) {
                                BinaryOverlay binaryOverlay = (BinaryOverlay) e.nextElement();
                                Image overlayImage = binaryOverlay.getImage();
                                waitForID(i);
                                g.drawImage(overlayImage, 0, 0, null);
                                i += 1;
                            }
                        }

                        mapCanvas.render(g);
                        g.dispose();
                        setDrawnImage(image);
                    }
                } catch (Exception e) {
                    // Any failure is printed and leaves the drawn images as they were.
                    e.printStackTrace();
                }
            }
	}
	
        
	private void waitForID(int id) {
            try {
                // The wait is skipped when the ID's images are already complete, and an interrupt
                // just ends the wait.
                if (!mediaTracker.checkID(id)) mediaTracker.waitForID(id);
            } catch (InterruptedException ie) {
            }
	}
	
	public Image getDrawnImage() {
            return drawnImage;
	}
	
	private void setWorldImage(double longitude) throws IOException {
            double opposite = getOpposite(longitude);
            // The region runs from the antimeridian of the view longitude all the way round the
            // globe, pole to pole. For example, longitude 30 gives opposite -150 and offset 30 /
            // -360, about -0.083, which the formatter gets to shift the world image.
            Region region = new Region(opposite, 90.0, opposite, -90.0);
            mapCanvas.getView().setRegion(region);

            double offset = longitude / -360.0;
            mapCanvas.setBaseImage(getImage(getWorldImage(), offset));
	}
	
	public Image getWorldImage() throws IOException {
            if (worldImage == null) {
                // Fetched once and cached for later world views.
                worldImage = getControl().getImage("world.gif");
            }
            
            return worldImage;
	}
	
	protected byte[] getBaseData() {
            return baseData;
	}
	
	private double getOpposite(double longitude) {
            // Moves 180 degrees toward the other side: 30 gives -150, -45 gives 135, and 0 gives
            // 180.
            if (longitude > 0) {
                return longitude - 180;
            } else {
                return longitude + 180;
            }
	}
	
	private Image getImage(byte[] data) {
            // The Toolkit turns the bytes into an image that loads asynchronously, which is then
            // scaled to the view size with no offset.
            Image image = Toolkit.getDefaultToolkit().createImage(data);
            return getImage(image, 0);
	}
	
	private Image getImage(Image image, double offset) {
            return new ImageFormatter(
                image, 
                mapCanvas.getView().getWidth(), 
                mapCanvas.getView().getHeight(), 
                offset, 
                SMOOTH).getImage();
	}
}
