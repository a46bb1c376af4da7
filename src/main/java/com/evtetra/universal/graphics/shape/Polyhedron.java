/*
 * Holds a base outline and a set of parts, each a sub-polygon picked out of the base points by
 * index. render paints every filled part first, in the order added, then every outlined part on
 * top in one colour. The bounds cover the whole base outline and are taken once, at construction.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

public class Polyhedron
{
	private final Polygon polygon;
	private final Vector drawPolygons;
	private Vector fillPolygons = new Vector();
	private final Rectangle bounds;
	
	public Polyhedron(Polygon polygon)
	{
		this.polygon = polygon;
		drawPolygons = new Vector();
		fillPolygons = new Vector();
		bounds = polygon.getBounds();
	}
	
	public void addPolygon(int[] indices)
	{
		addPolygon(indices, true, true, null);
	}
	
	public void addDrawPolygon(int[] indices)
	{
		addPolygon(indices, true, false, null);
	}
	
	public void addFillPolygon(int[] indices)
	{
		addPolygon(indices, false, true, null);
	}
	
	public void addFillPolygon(int[] indices, Color fillColour)
	{
		addPolygon(indices, false, true, fillColour);
	}
	
	private void addPolygon(int[] indices, boolean draw, boolean fill, Color fillColour)
	{
		// Each index must point into the base polygon's point arrays, or the copy throws
		// ArrayIndexOutOfBoundsException.
		int[] x = new int[indices.length];
		int[] y = new int[indices.length];
		
		for( int i = 0; i < indices.length; i++ )
		{
			x[i] = polygon.xpoints[indices[i]];
			y[i] = polygon.ypoints[indices[i]];
		}
		
		AssetPolygon subPolygon = new AssetPolygon(x, y, x.length, fillColour);
		
		// With both flags set, the same object goes into both lists, so that part is filled and
		// outlined.
		if( draw )
		{
			drawPolygons.addElement(subPolygon);
		}
		
		if( fill )
		{
			fillPolygons.addElement(subPolygon);
		}
	}
	
	public void render(Graphics graphics, Color fillColour, Color drawColour)
	{
		for( int i = 0; i < fillPolygons.size(); i++ )
		{
			AssetPolygon polygon = (AssetPolygon)fillPolygons.elementAt(i);
			
			// A colour fixed on the part wins over the caller's: a part added with white stays
			// white whatever fillColour is.
			if( polygon.getFillColor() != null )
			{
				graphics.setColor(polygon.getFillColor());
			}
			else
			{
				graphics.setColor(fillColour);
			}
			
			graphics.fillPolygon(polygon.xpoints, polygon.ypoints, polygon.npoints);
		}
		
		graphics.setColor(drawColour);
		
		for( int i = 0; i < drawPolygons.size(); i++ )
		{
			AssetPolygon polygon = (AssetPolygon)drawPolygons.elementAt(i);
			// drawPolyline leaves the shape open, so an index list must repeat its first point to
			// get a closed outline.
			graphics.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
		}
	}
	
	public Rectangle getBounds()
	{
		return bounds;
	}
}
