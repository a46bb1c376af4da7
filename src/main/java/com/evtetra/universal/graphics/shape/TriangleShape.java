/*
 * Builds the triangle asset icon at three sizes from one eight-point outline. The triangle is
 * filled, and two outlines run from a line below its base, round each half of the triangle and up
 * into a barbed line above its apex.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class TriangleShape extends AssetShape
{
	private static final int GRANULARITY = 16;
	
	private static final int[] FILL_INDICES = {1, 2, 3};
	private static final int[] LEFT_DRAW_INDICES = {4, 0, 1, 2, 5, 6};
	private static final int[] RIGHT_DRAW_INDICES = {4, 0, 3, 2, 5, 7};
	
	public static final TriangleShape INSTANCE = new TriangleShape();
	
	private TriangleShape()
	{
		super();
	}

	protected int getGranularity()
	{
		return GRANULARITY;
	}

	protected Polyhedron getNewPolyhedron(int size, int orientation)
	{
		Polygon polygon = getNewPolygon(size, orientation);
		Polyhedron polyhedron = new Polyhedron(polygon);
		polyhedron.addFillPolygon(FILL_INDICES);
		polyhedron.addDrawPolygon(LEFT_DRAW_INDICES);
		polyhedron.addDrawPolygon(RIGHT_DRAW_INDICES);
		return polyhedron;
	}

	protected Polygon getNewPolygon(int size)
	{
		// TINY and any unknown size give null.
		switch( size )
		{
			case TriangleShape.SMALL :
			{
				return getSquarePolygon(4);
			}
			case TriangleShape.LARGE :
			{
				return getSquarePolygon(6);
			}
			case TriangleShape.HUGE :
			{
				return getSquarePolygon(8);
			}
		}
		return null;
	}
	
	private Polygon getSquarePolygon(int r)
	{
		int h = r >> 1;
		int[] xpoints = {0, -r, 0, r, 0, 0, -h, h};
		// For r = 4: h = 2, the base corners are (-4,4) and (4,4), and the apex is (0,-4). The
		// lower line ends at (0,6), and the upper line ends at (0,-8) with barbs at (-2,-6) and
		// (2,-6).
		int[] ypoints = {r, r, -r, r, r + h, -r - r, -r - r + h, -r - r + h};
		return new Polygon(xpoints, ypoints, xpoints.length);
	}
}
