package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.DynamicOverlay;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.base.ZoneOverlayData;
import com.evtetra.universal.graphics.shape.AssetShape;
import com.evtetra.universal.graphics.shape.MapShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Draws overlays, shapes and polylines onto a view and collects
 * smart labels, which are painted afterwards by {@link #drawLabels}.
 *
 * @see SmartLabel
 */
public class ViewGraphics {

	/** Flag for setting whether {@link ZoneOverlayData} label names shows. */
	private static final boolean
		SHOW_ZONE_NAMES = true,
		HIDE_ZONE_NAMES = false;

	/**
	 * These three scale thresholds are not read by any of the methods here.
	 */
	private static final double
		SMALL_TINY_SCALE = 21.0,
		LARGE_SMALL_SCALE = 4.0,
		HUGE_LARGE_SCALE = 0.0;

	private final View view;
	private final Graphics graphics;
	private final boolean showZoneNames;	
	/**
	 * Labels are collected while drawing and painted last by drawLabels, so they sit above all
	 * shapes.
	 */
	private final Vector smartLabels = new Vector();
	private boolean labelsDrawn = false;

	//============================================================
	// Construction.
	
	/**
	 * Constructs the ViewGraphics instance to draw onto the
	 * specified instance of Graphics. Zone names are shown.
	 */
	public ViewGraphics(View vw, Graphics gr) {
		this(vw, gr, SHOW_ZONE_NAMES);
	}

	/**
	 * Constructs the ViewGraphics instance to draw onto the specified
	 * instance of Graphics. <tt>showZoneNames</tt> controls whether
	 * zone overlays draw their zone names.
	 */
	public ViewGraphics(View vw, Graphics gr, boolean showZoneNames) {
		this.view = vw;
		this.graphics = gr;
		this.showZoneNames = showZoneNames;
	}

	/** Gets the underlying View instance. */
	public View getView() {
		return view;
	}

	//============================================================
	// Graphics.

	/**
	 * Draws a dynamic overlay onto the instance Graphics.
	 * If the DynamicOverlay is a ZoneOverlayData it is given
	 * the smart labels and the <tt>showZoneNames</tt> flag
	 * before it is rendered.
	 */
	public void drawDynamicOverlay(DynamicOverlay overlay) {
		if (overlay instanceof ZoneOverlayData) {
			ZoneOverlayData zoneOverlay = (ZoneOverlayData)overlay;
			// The overlay is handed the shared label list itself, so any labels it adds are
			// painted with the rest.
			zoneOverlay.setSmartLabels(smartLabels);
			zoneOverlay.setShowZoneNames(showZoneNames);
		}
		
		overlay.render(graphics, view);
	}

	/**
	 * Draws a hoop around the area if the view contains it.
	 */
	public void drawHoop(Color outer, Color border, Area area) {
		if (view.contains(area)) {
			Rectangle bounds = view.getRectangle(area);
			graphics.setColor(outer);
			// There are three rings, 2, 3 and 4 pixels outside the bounds. The middle ring is in
			// the outer colour and the other two are in the border colour.
			graphics.drawOval(bounds.x - 3, bounds.y - 3, bounds.width + 6, bounds.height + 6);
			graphics.setColor(border);
			graphics.drawOval(bounds.x - 4, bounds.y - 4, bounds.width + 8, bounds.height + 8);
			graphics.drawOval(bounds.x - 2, bounds.y - 2, bounds.width + 4, bounds.height + 4);
		}
	}

	/**
	 * Draws an asset shape using the icon and colours of a profile.
	 */
	public void drawAssetShape(
		TrailLite trail, ProfileLite profile, String label, boolean large, boolean messageWaiting) {

		String icon = profile.getAppearance().getAssetIcon();
		AssetShape shape = AssetShape.getInstance(icon);
		Color fillColor = trail.getFillColor(profile, large, messageWaiting);
		Color drawColor = trail.getDrawColor(profile);
		drawShape(trail, shape, label, large, fillColor, drawColor);
	}

	public void drawMapShape(MapShape mapShape) {
		Position position = mapShape.getPosition();
		if (view.contains(position)) {
			int x = view.getX(position), y = view.getY(position);
			// The icon is drawn around the origin, so the translation is undone straight after.
			// Bounds are relative to (x, y), which is why the offset travels with the label.
			graphics.translate(x, y);
			Rectangle bounds = mapShape.drawIcon(graphics, 4.0);
			graphics.translate(-x, -y);
			if (mapShape.isLabelled()) {
				Point translate = new Point(x, y);
				smartLabels.addElement(mapShape.createSmartLabel(graphics, translate, bounds));
			}
		}
	}

	public void drawAssetShape(TrailLite trail, String icon, int paint, String label) {
		AssetShape shape = AssetShape.getInstance(icon);
		Color fillColor = new Color(paint);
		// This overload always draws the large shape with a black outline.
		boolean large = true;
		Color drawColor = Color.black;
		drawShape(trail, shape, label, large, fillColor, drawColor);
	}
	
	private void drawShape(TrailLite trail, AssetShape shape, String label, boolean large, Color fillColor, Color drawColor) {
		if (view.contains(trail)) {
			int x = view.getX(trail), y = view.getY(trail);
			graphics.translate(x, y);
			Rectangle bounds = shape.draw(graphics, trail.getHeading(), view.scale, large, fillColor, drawColor);
			graphics.translate(-x, -y);
			
			if (!Is.bottom(label)) {
				Point translate = new Point(x, y);
				SmartLabel smartLabel = new SmartLabel(graphics, translate, bounds, label, fillColor, drawColor);
				smartLabels.addElement(smartLabel);
			}
		}
	}

	/**
	 * Draws a polyline.
	 * 
	 * @param color All polyline segments share one color.
	 * @param polyline The polyline segments.
	 * @param showDirection If true draws an arrow head to show direction.
	 */
	public void drawPolyline(Color color, Polyline polyline, boolean showDirection) {

		graphics.setColor(color);

		// The argument 0 is passed to nextLine as it stands.
		while (polyline.nextLine(0)) {
			Point fromPoint = polyline.getFromPoint();
			Point toPoint = polyline.getToPoint();

			graphics.drawLine(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y);
			
			if (showDirection) {
				// Arrow head at the midpoint of long segments
				int dx = toPoint.x - fromPoint.x;
				int dy = toPoint.y - fromPoint.y;
				if (Math.abs(dx) + Math.abs(dy) > 32) {
					// The vector is scaled to an eighth and then halved until each component is at
					// most 16, so the arrow barbs stay small on long segments.
					dx = dx >> 3;
					dy = dy >> 3;
					while (Math.abs(dx) > 16 || Math.abs(dy) > 16) {
						dx = dx >> 1; dy = dy >> 1;
					}
	
					int midx = (fromPoint.x + toPoint.x) >> 1;
					int midy = (fromPoint.y + toPoint.y) >> 1;
	
					// The sum and difference halves rotate the direction by about 45 degrees each
					// way to form the two barbs.
					int ddx = (dx + dy) >> 1, ddy = (dx - dy) >> 1;
					
					graphics.drawLine(midx, midy, midx - ddy, midy - ddx);
	
					graphics.drawLine(midx, midy, midx - ddx, midy + ddy);
				}
			}
		}
	}

	//============================================================
	// Labelling.

	/**
	 * Draws labels onto the instance Graphics
	 * using the instance SmartLabels, only once.
	 */
	public void drawLabels(boolean optimise) {

		// Labels are painted only once per instance, so later calls do nothing even if more labels
		// were added in between.
		if (!labelsDrawn) {

			if (optimise) SmartLabels.optimise(smartLabels);

			for (int e = 0; e < smartLabels.size(); ++e) {
				SmartLabel smartLabel = (SmartLabel)smartLabels.elementAt(e);
				Point point = smartLabel.getLineAnchorPoint();
				if (point != null) {
					Rectangle bound = smartLabel.getTextRectangle();
					// Line needs to be drawn
					int x1 = point.x, y1 = point.y;
					int x2 = bound.x + bound.width / 2, y2 = bound.y + bound.height / 2;
	
					// The current colour is restored so the leader line does not change the colour
					// the label paints with.
					Color saved = graphics.getColor();
					graphics.setColor(Color.black);
					graphics.drawLine(x1, y1, x2, y2);
					graphics.setColor(saved);
				}
				smartLabel.paint(graphics);
			}

			labelsDrawn = true;
		}
	}

	public void drawLabels() {
		drawLabels(false);
	}
}
