/*
 * Draws a fixed list of points of interest on a map view and offers them to a nearest-point
 * search. render moves the graphics origin to each point's screen spot and asks the shape for that
 * point's code to draw itself there, using the view scale and the point's colors. It then moves
 * the origin back. setNearest passes every point to the Relate collector, which keeps the closest
 * ones.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.shape.PointOfInterestShape;

import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class PointOfInterestOverlayData extends DynamicOverlay {
    private final Vector pointsOfInterest;

    public PointOfInterestOverlayData(Vector pointsOfInterest) {
	this.pointsOfInterest = pointsOfInterest;
    }

    @Override
    public void render(Graphics graphics, View view) {
	Enumeration enumeration = pointsOfInterest.elements();
	while (enumeration.hasMoreElements()) {
	    // Every element must be a PointOfInterest. The cast sits outside the try below, so only
	    // failures in placing or drawing a point are skipped.
	    PointOfInterest pointOfInterest = (PointOfInterest)enumeration.nextElement();
	    try {
		int x = view.getX(pointOfInterest);
		int y = view.getY(pointOfInterest);
		graphics.translate(x, y);
		try {
		    PointOfInterestShape.getInstance(pointOfInterest.getShapeCode()).draw(graphics, view.scale, pointOfInterest.getBackgroundColor(), pointOfInterest.getForegroundColor());
		} finally {
		    // undone even when draw throws, so the following points keep their places
		    graphics.translate(-x, -y);
		}
	    } catch (Exception exception) {
		// a point that cannot be drawn is skipped
	    }
	}
    }

    @Override
    public void setNearest(Relate relate, View view) {
	Enumeration enumeration = pointsOfInterest.elements();
	while (enumeration.hasMoreElements()) {
	    PointOfInterest pointOfInterest = (PointOfInterest)enumeration.nextElement();
	    relate.with(pointOfInterest);
	}
    }

    @Override
    public String description() {
	return PointOfInterestOverlayData.class.getName();
    }
}
