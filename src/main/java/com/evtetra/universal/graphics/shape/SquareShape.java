/*
 * Builds the square asset icon at three sizes from one ten-point outline. The square is filled,
 * and two outlines trace its halves, each running on into a line below it and a barbed line above
 * it.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class SquareShape extends AssetShape
{
	private static final int GRANULARITY = 16;
	
	private static final int[] FILL_INDICES = {0, 1, 2, 3, 4, 5};
	private static final int[] LEFT_DRAW_INDICES = {6, 0, 1, 2, 3, 7, 8};
	private static final int[] RIGHT_DRAW_INDICES = {6, 0, 5, 4, 3, 7, 9};
	
	public static final SquareShape INSTANCE = new SquareShape();
	
	private SquareShape()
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
			case SquareShape.SMALL :
			{
				return getSquarePolygon(4);
			}
			case SquareShape.LARGE :
			{
				return getSquarePolygon(6);
			}
			case SquareShape.HUGE :
			{
				return getSquarePolygon(8);
			}
		}
		return null;
	}
	
	private Polygon getSquarePolygon(int r)
	{
		// For r = 6: h = 3, and the square runs from -6 to 6. The lower line ends at (0,9), and
		// the upper line ends at (0,-12) with barbs at (-3,-9) and (3,-9). AWT y grows downward.
		int h = r >> 1;
		int[] xpoints = {0, -r, -r, 0, r, r, 0, 0, -h, h};
		int[] ypoints = {r, r, -r, -r, -r, r, r + h, -r - r, -r - r + h, -r - r + h};
		return new Polygon(xpoints, ypoints, xpoints.length);
	}
}
