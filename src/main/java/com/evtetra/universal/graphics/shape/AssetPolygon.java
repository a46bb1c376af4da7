package com.evtetra.universal.graphics.shape;

import java.awt.Color;
import java.awt.Polygon;

/**
 * A polygon that keeps its fill colour; null means the caller's colour.
 */
public class AssetPolygon extends Polygon
{
	private static final long serialVersionUID = 1L;
	
	private final Color fillColor;
	
	public AssetPolygon(int[] xpoints, int[] ypoints, int npoints, Color fillColor)
	{
		// Polygon copies the first npoints of each array, so later changes to the arrays do not
		// move this polygon.
		super(xpoints, ypoints, npoints);
		this.fillColor = fillColor;
	}
	
	public Color getFillColor()
	{
		return fillColor;
	}
}
