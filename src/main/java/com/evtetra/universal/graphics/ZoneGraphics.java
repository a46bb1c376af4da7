package com.evtetra.universal.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class ZoneGraphics {

	/**
	 * Colour is usually semitransparent, any other
	 * arrangement only gets ugly when the regions
	 * overlap.
	 */
	private static final int
		TRANSPARENT = 0x78, // 0x80: 50% transparent
		OPAQUE = 0xFF;
	
	/** Position of a point within the zone polygon. */
	protected static final int
		FIRST = 0,
		MIDDLE = 1,
		LAST = 2;
	
	//============================================================
	// Instance properties

	/** Zone background colour including transparency. */
	protected Color backgroundColor = null;

	/** Zone border and point colour. */
	protected Color foregroundColor = null;
	
	//============================================================
	// Instance - Graphics.
	
	/**
	 * Sets the background colour used to fill the zone region.
	 * The colour is semitransparent.
	 */
	public void setBackgroundColor(int rgb) {
		// Whatever alpha the supplied value carries is replaced by TRANSPARENT.
		backgroundColor = ColorFactory.getInstance(rgb, TRANSPARENT);
	}

	/**
	 * Sets the background colour used to fill the zone region.
	 * The colour is semitransparent.
	 */
	public void setBackgroundColor(Color color) {
		// getRGB includes alpha, but the alpha is overridden anyway.
		setBackgroundColor(color.getRGB());
	}
	
	/**
	 * Sets the foreground colour used to paint the zone region border and points.
	 * The colour is opaque.
	 */
	public void setForegroundColor(int rgb) {
		// Whatever alpha the supplied value carries is replaced by OPAQUE.
		foregroundColor = ColorFactory.getInstance(rgb, OPAQUE);
	}

	/**
	 * Sets the foreground colour used to paint the zone region border and points.
	 * The colour is opaque.
	 */
	public void setForegroundColor(Color color) {
		setForegroundColor(color.getRGB());
	}

	//============================================================
	// Instance - Rendering.
	
	/**
	 * Render the region.
	 */
	public abstract void render(Graphics graphics, View view, Rectangle bounds);
	
	/** Paints an accented point. */
	protected void drawAccentedPoint(Graphics graphics, int x, int y, View view, int index) {
	
		Color save = graphics.getColor();		
		Color color = getAccentedPointColour(index);
		graphics.setColor(color);
		
		// Views with a scale above 85 degrees are zoomed far out, so the dots get smaller.
		int diameter = view.scale > 85? 2: 4;
		int radius = diameter / 2;
		graphics.fillOval(x - radius, y - radius, diameter, diameter);
		// The caller's colour is restored once the dot has been painted.
		graphics.setColor(save);
	}
	
	/** Gets a colour for a point. */
	private Color getAccentedPointColour(int index) {
		if (FIRST == index) return Color.blue;
		if (LAST == index) return Color.orange;
		return Color.black;
	}
}
