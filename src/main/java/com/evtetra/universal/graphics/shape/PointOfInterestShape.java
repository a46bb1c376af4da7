/*
 * Base for point-of-interest markers. Each subclass builds its small, large and huge Polyhedron
 * once in the constructor, and draw picks one by map scale, renders it and returns its bounds.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class PointOfInterestShape extends Shape
{
	public static final String STANDARD = "STANDARD";
	
	private final Polyhedron smallPolyhedron;
	private final Polyhedron largePolyhedron;
	private final Polyhedron hugePolyhedron;
	
	public static PointOfInterestShape getInstance(String shapeCode)
	{
		// The code argument is ignored, so every request gets the single TargetShape.
		return TargetShape.INSTANCE;
	}
	
	protected PointOfInterestShape()
	{
		super();
		// These calls run inside the base constructor, before any subclass instance fields are
		// set, so getNewPolyhedron may rely only on its argument and static data.
		smallPolyhedron = getNewPolyhedron(SMALL);
		largePolyhedron = getNewPolyhedron(LARGE);
		hugePolyhedron = getNewPolyhedron(HUGE);
	}

	protected abstract Polyhedron getNewPolyhedron(int size);
	
	public Polyhedron getPolyhedron(double scale)
	{
		// Always asks for the bold size, so TINY never comes back here: scale 25 gives SMALL, 10
		// gives LARGE and 2 gives HUGE.
		int size = getSize(scale, true);
		return getPolyhedron(size);
	}
	
	protected Polyhedron getPolyhedron(int size)
	{
		switch( size )
		{
			case TINY :
			{
				return Shape.TINY_POLYHEDRON;
			}
			case SMALL :
			{
				return smallPolyhedron;
			}
			case LARGE :
			{
				return largePolyhedron;
			}
			case HUGE :
			{
				return hugePolyhedron;
			}
		}
		return Shape.TINY_POLYHEDRON;
	}
	
	public Rectangle draw(Graphics graphics, double scale, Color fillColour, Color drawColour)
	{
		Polyhedron polyhedron = getPolyhedron(scale);
		polyhedron.render(graphics, fillColour, drawColour);
		return polyhedron.getBounds();
	}
}
