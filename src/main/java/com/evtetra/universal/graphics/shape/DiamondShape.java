/*
 * Builds the diamond asset icon as a four-point outline at three sizes, wrapped in a Polyhedron
 * that only outlines it and fills nothing.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class DiamondShape extends AssetShape
{
	private static final int GRANULARITY = 16;
	private static final int NUMBER_OF_POINTS = 4;
	
	/**
	 * Repeats point 0 at the end because parts are drawn as open polylines; without it the closing
	 * edge would be missing.
	 */
	private static final int[] DRAW_INDICES = {0, 1, 2, 3, 0};
	private static final int[] LARGE_X_POINTS = {0, -6, 0, 6, 0};
	private static final int[] LARGE_Y_POINTS = {6, 0, -6, 0, 6};
	
	public static final DiamondShape INSTANCE = new DiamondShape();
	
	private DiamondShape()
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
		polyhedron.addDrawPolygon(DRAW_INDICES);
		return polyhedron;
	}

	protected Polygon getNewPolygon(int size)
	{
		// TINY and any unknown size fall through to null.
		switch( size )
		{
			case DiamondShape.SMALL:
			{
				return getSmallDiamond();
			}
			case DiamondShape.LARGE:
			{
				return getLargeDiamond();
			}
			case DiamondShape.HUGE:
			{
				return getHugeDiamond();
			}
		}
		return null;
	}
	
	protected Polygon getSmallDiamond()
	{
		// Halves the large points with integer division: 6 becomes 3, so the small diamond spans
		// -3 to 3.
		return scale(getLargeDiamond(), 1, 2);
	}
	
	protected Polygon getLargeDiamond()
	{
		return new Polygon(LARGE_X_POINTS, LARGE_Y_POINTS, NUMBER_OF_POINTS);
	}
	
	protected Polygon getHugeDiamond()
	{
		// 6 * 3 / 2 = 9, so the huge diamond spans -9 to 9.
		return scale(getLargeDiamond(), 3, 2);
	}
}
