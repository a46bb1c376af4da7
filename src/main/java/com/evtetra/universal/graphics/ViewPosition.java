/*
 * Pairs a geographic position with its pixel point in a view; the point is only recomputed when
 * setPosition is called, not when the view changes.
 */
package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Position;

import java.awt.Point;

public class ViewPosition {

	private final View view;
	private Position position;
	private final Point point;

	public ViewPosition(View vw) {
		view = vw;
		position = null;
		point = new Point(0, 0);
	}
	
	public void setPosition(Position pn) {
		position = pn;
		view.setPoint(point, pn);
	}

	public Position getPosition() {
		return position;
	}

	public Point getPoint() {
		return point;
	}
}
