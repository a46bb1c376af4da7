/*
 * Builds the target marker from four four-sided pieces, one per quadrant around the centre, each
 * filled and outlined. The mark is sized so it spans 13, 15 or 17 units across.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class TargetShape extends PointOfInterestShape
{	
	private static final int[] TOP_LEFT_INDICIES = {0, 1, 2, 15, 0};
	private static final int[] TOP_RIGHT_INDICIES = {11, 12, 13, 14, 11};
	private static final int[] BOTTOM_LEFT_INDICIES = {3, 4, 5, 6, 3};
	private static final int[] BOTTOM_RIGHT_INDICIES = {7, 8, 9, 10, 7};
	
	/**
	 * Must stay below the index arrays. Static fields initialise in order and the constructor
	 * already adds these lists, so above it they would still be null.
	 */
	public static final TargetShape INSTANCE = new TargetShape();
	
	protected Polyhedron getNewPolyhedron(int size)
	{
		Polyhedron polyhedron;

		switch( size )
		{
			case SMALL :
			{
				polyhedron = new Polyhedron(getPolygon(13));
				break;
			}
			case LARGE :
			{
				polyhedron = new Polyhedron(getPolygon(15));
				break;
			}
			case HUGE :
			{
				polyhedron = new Polyhedron(getPolygon(17));
				break;
			}
			default :
			{
				// The base constructor never asks for TINY; TINY draws use the shared square
				// instead.
				return null;
			}
		}
		
		// Each arm is both filled and outlined. Every list repeats its start, so each outline is
		// closed.
		polyhedron.addPolygon(TOP_LEFT_INDICIES);
		polyhedron.addPolygon(TOP_RIGHT_INDICIES);
		polyhedron.addPolygon(BOTTOM_LEFT_INDICIES);
		polyhedron.addPolygon(BOTTOM_RIGHT_INDICIES);
		
		return polyhedron;
	}
	
	private Polygon getPolygon(int height)
	{
		// For height 13, length is 6, so the points reach from -6 to 6. The piece made of points
		// 0, 1, 2 and 15 runs from (-1,-6) to (-6,-1), then back in to (-2,-1) and (-2,-2).
		int length = (height - 1)/2;
		int[] xpoints = {-1, -length, -2, -2, -length, -1, -1, 1, 1, length, 2, 2, length, 1, 1, -1};
		int[] ypoints = {-length, -1, -1, 1, 1, length, 2, 2, length, 1, 1, -1, -1, -length, -2, -2};
		return new Polygon(xpoints, ypoints, xpoints.length);
	}
}
