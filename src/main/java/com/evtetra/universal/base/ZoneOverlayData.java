/*
 * Map overlay for one zone polygon that keeps the zone's vertices, colours, name and word-wrapped
 * comment, draws them through a fresh ZonePolygon on each render, and reports every vertex as a
 * nearby information point. Label and name-display settings can be changed between renders, and
 * each render reads them again, so a change shows on the next one.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.graphics.SmartLabel;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.ZonePolygon;

import java.awt.Graphics;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class ZoneOverlayData extends DynamicOverlay {

	private static final long serialVersionUID = 1L;

	private static final int MAXIMUM_LINE_LENGTH = 80;

	private final Vector<Position> positions;
	private final int backgroundColor;
	private final int foregroundColor;
	private final String zoneName;
	private final List<String> zoneCommentLines;
	private Vector<SmartLabel> smartLabels = null;
	private boolean showZoneNames = true;

	public ZoneOverlayData(Vector positions,int backgroundColor,int foregroundColor,String zoneName,String zoneComment) {

		this.positions = positions;
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
		this.zoneName = zoneName;
		// Comments are wrapped at 80 characters; a null comment gives an empty list, so only the
		// name and the position appear in the information.
		this.zoneCommentLines = WordWrap.wordWrap(zoneComment,MAXIMUM_LINE_LENGTH);
		System.out.println("zoneName = "+zoneName);
	}
	public void setNearest(Relate relate,View view) {

		Position position;

		Enumeration enumeration = positions.elements();

		while (enumeration.hasMoreElements()) {

			position = (Position)enumeration.nextElement();

			int zoneCommentLinesSize = zoneCommentLines.size();

			// Capacity covers the zone name, the position line and every comment line, for example
			// 4 for a two-line comment.
			int initialCapacity = 2 + zoneCommentLinesSize;
			Vector<String> information = new Vector<String>(initialCapacity);
			information.addElement(zoneName);

			if (zoneCommentLinesSize > 0) {
				information.addAll(zoneCommentLines);
			}
			information.addElement(position.toString());
			
			// Each vertex becomes its own InformationPosition, so a four-vertex zone reports four
			// points whose text differs only in the position line.
			relate.with(new InformationPosition(position.latitude,position.longitude,information));
		}
	}
	public void render(Graphics graphics,View view) {

		ZonePolygon polygon = new ZonePolygon();
		polygon.setPositions(positions);
		polygon.setBackgroundColor(backgroundColor);
		polygon.setForegroundColor(foregroundColor);
		polygon.setZoneName(zoneName);
		polygon.setSmartLabels(smartLabels);
		polygon.setShowZoneNames(showZoneNames);
		polygon.render(graphics,view,null);
	}
	public void setSmartLabels(Vector smartLabels) {
		this.smartLabels = smartLabels;
	}
	public void setShowZoneNames(boolean showZoneNames) {
		this.showZoneNames = showZoneNames;
	}
	public List getZoneCommentLines() {
		return zoneCommentLines;
	}
	public String description() {
		return ZoneOverlayData.class.getName() + ": " + zoneName;
	}
}
