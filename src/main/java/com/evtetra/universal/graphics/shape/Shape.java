/*
 * Root of the marker shapes. It defines the four size steps, a shared two-by-two square used at
 * TINY size, the mapping from map scale to size, and an integer scaling helper that works in
 * place.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public abstract class Shape
{
	public static final int TINY = 0;
	public static final int SMALL = 1;
	public static final int LARGE = 2;
	public static final int HUGE = 3;
	
	protected static final Polyhedron TINY_POLYHEDRON = getTinyPolyhedron();
	
	private static Polyhedron getTinyPolyhedron()
	{
		Polyhedron polyhedron = new Polyhedron(getTinyPolygon());
		int[] fillIndices = {0, 1, 2, 3};
		polyhedron.addFillPolygon(fillIndices);
		int[] drawIndices = {0, 1, 2, 3, 0};
		polyhedron.addDrawPolygon(drawIndices);
		return polyhedron;
	}
	
	private static Polygon getTinyPolygon()
	{
		int[] xpoints = {-1, 1, 1, -1};
		int[] ypoints = {-1, -1, 1, 1};
		return new Polygon(xpoints, ypoints, xpoints.length);
	}
	
	protected int getSize(double scale, boolean bold)
	{
		// The bands are strict: a scale of exactly 20 falls into the middle band, giving LARGE
		// when bold and SMALL otherwise. Bold always moves the result one step up.
		if( scale > 20 )
		{
			return bold ? Shape.SMALL : Shape.TINY;
		}
		else if( scale > 3 )
		{
			return bold ? Shape.LARGE : Shape.SMALL;
		}
		else
		{
			return bold ? Shape.HUGE : Shape.LARGE;
		}
	}
	
	protected final Polygon scale(Polygon polygon, int multiplier, int divider)
	{
		for( int i = 0; i < polygon.npoints; i++ )
		{
			// Multiplies before dividing, and the division truncates toward zero: -7 * 3 / 2 = -10
			// and 7 * 3 / 2 = 10. The polygon passed in is changed and then returned.
			polygon.xpoints[i] = (polygon.xpoints[i] * multiplier) / divider;
			polygon.ypoints[i] = (polygon.ypoints[i] * multiplier) / divider;
		}
		return polygon;
	}
}
