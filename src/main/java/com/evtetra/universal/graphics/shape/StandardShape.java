/*
 * Builds the standard asset icon at three sizes: a five-sided outline, flat at the bottom and
 * pointed at the top, that is filled and then outlined.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class StandardShape extends AssetShape
{
	private static final int GRANULARITY = 16;
	private static final int NUMBER_OF_POINTS = 5;
	
	private static final int[] FILL_INDICES = {0, 1, 2, 3, 4};
	private static final int[] DRAW_INDICES = {0, 1, 2, 3, 4, 0};
	private static final int[] LARGE_X_POINTS = {-4, -4, 0, 4, 4};
	private static final int[] LARGE_Y_POINTS = {7, -7, -14, -7, 7};
	/**
	 * Has six entries, but only the first NUMBER_OF_POINTS are used, so the small outline is
	 * (2,3), (-2,3), (-2,-3), (0,-6), (2,-3).
	 */
	private static final int[] SMALL_X_POINTS = {2, -2, -2, 0, 2, 2};
	private static final int[] SMALL_Y_POINTS = {3, 3, -3, -6, -3, 3};
	
	public static final StandardShape INSTANCE = new StandardShape();
	
	protected StandardShape()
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
		polyhedron.addDrawPolygon(DRAW_INDICES);
		return polyhedron;
	}

	protected Polygon getNewPolygon(int size)
	{
		// TINY and any unknown size give null.
		switch( size )
		{
			case StandardShape.SMALL:
			{
				return getSmallStandard();
			}
			case StandardShape.LARGE:
			{
				return getLargeStandard();
			}
			case StandardShape.HUGE:
			{
				return getHugeStandard();
			}
		}
		return null;
	}
	
	protected Polygon getSmallStandard()
	{
		return new Polygon(SMALL_X_POINTS, SMALL_Y_POINTS, NUMBER_OF_POINTS);
	}
	
	protected Polygon getLargeStandard()
	{
		return new Polygon(LARGE_X_POINTS, LARGE_Y_POINTS, NUMBER_OF_POINTS);
	}
	
	protected Polygon getHugeStandard()
	{
		// Scales the large points by 3/2 with truncation: (-4,7) becomes (-6,10), and the tip
		// (0,-14) becomes (0,-21).
		return scale(getLargeStandard(), 3, 2);
	}
}
