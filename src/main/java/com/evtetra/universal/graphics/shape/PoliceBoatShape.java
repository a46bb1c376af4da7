/*
 * Builds the police boat icon from one fixed fourteen-point outline: a white hull with a cabin and
 * a light on it, each part outlined separately.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Color;
import java.awt.Polygon;

public class PoliceBoatShape extends AssetShape
{
	private static final int GRANULARITY = 1;
	
	private static final int[] HULL_INDICES = {0, 1, 2, 3, 4, 5, 13, 12, 0};
	private static final int[] LEFT_HULL_INDICES = {0, 1, 2, 13, 12, 0};
	private static final int[] RIGHT_HULL_INDICES = {4, 3, 2, 13, 5, 4};
	private static final int[] CABIN_INDICES = {12, 11, 10, 7, 6, 5, 13, 12};
	private static final int[] LIGHT_INDICES = {10, 9, 8, 7, 10};
	
	public static final PoliceBoatShape INSTANCE = new PoliceBoatShape();

	protected int getGranularity()
	{
		return GRANULARITY;
	}

	protected Polyhedron getNewPolyhedron(int size, int orientation)
	{
		// Only the size reaches getNewPolygon, and it is not used there, so every size and
		// orientation gets the same points.
		Polygon polygon = getNewPolygon(size);
		Polyhedron polyhedron = new Polyhedron(polygon);
		// Fills are painted in the order they are added, so the cabin and light, in the caller's
		// fill colour, cover the white hull.
		polyhedron.addFillPolygon(HULL_INDICES, Color.white);
		polyhedron.addFillPolygon(CABIN_INDICES);
		polyhedron.addFillPolygon(LIGHT_INDICES);
		// The hull outline is split into two halves that share the edge from point 2 at (0,8) to
		// point 13 at (0,-4), which draws a centre line.
		polyhedron.addDrawPolygon(LEFT_HULL_INDICES);
		polyhedron.addDrawPolygon(RIGHT_HULL_INDICES);
		polyhedron.addDrawPolygon(CABIN_INDICES);
		polyhedron.addDrawPolygon(LIGHT_INDICES);
		return polyhedron;
	}

	protected Polygon getNewPolygon(int size)
	{
		int[] xpoints = {-9, -6, 0, 6, 9, 7, 4, 3, 1, -1, -3, -4, -7, 0};
		int[] ypoints = {0, 6, 8, 6, 0, -1, -7, -7, -9, -9, -7, -7, -1, -4};
		return new Polygon(xpoints, ypoints, xpoints.length);
	}
}
