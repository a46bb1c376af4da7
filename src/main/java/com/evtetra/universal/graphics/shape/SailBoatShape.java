/*
 * Builds the sail boat icon from one fixed ten-point outline that is the same for every size: a
 * four-sided hull and two triangular sails, each both filled and outlined.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class SailBoatShape extends AssetShape
{
	private static final int GRANULARITY = 16;
	
	private static final int[] HULL_INDICES = {0, 1, 2, 3, 0};
	/**
	 * Points 9, 8 and 7 are (0,-9), (-10,1) and (0,1); points 6, 5 and 4 make the smaller sail at
	 * (0,3), (-5,3) and (0,8).
	 */
	private static final int[] SAIL_INDICES = {9, 8, 7, 9};
	private static final int[] SMALL_SAIL_INDICES = {6, 5, 4, 6};

	public static final SailBoatShape INSTANCE = new SailBoatShape();
	
	private SailBoatShape()
	{
		super(true);
	}

	protected int getGranularity()
	{
		return GRANULARITY;
	}

	protected Polyhedron getNewPolyhedron(int size, int orientation)
	{
		Polygon polygon = getNewPolygon(size, orientation);
		Polyhedron polyhedron = new Polyhedron(polygon);
		polyhedron.addPolygon(HULL_INDICES);
		polyhedron.addPolygon(SAIL_INDICES);
		polyhedron.addPolygon(SMALL_SAIL_INDICES);
		return polyhedron;
	}

	protected Polygon getNewPolygon(int size)
	{
		int[] xcoords = {2, 5, 5, 2, 0, -5, 0, 0, -10, 0};
		int[] ycoords = {-9, -6, 6, 9, 8, 3, 3, 1, 1, -9};
		return new Polygon(xcoords, ycoords, xcoords.length);
	}
}
