/*
 * Holds everything needed to put one asset on the map: its position, the shape to draw, its
 * heading, colours and weight, and an optional text label. The shorter constructors fill the gaps
 * with a zero heading and no label. drawIcon hands the stored style to the shape, and
 * createSmartLabel builds the label from the stored text and colours.
 */
package com.evtetra.universal.graphics.shape;

import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.graphics.SmartLabel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class MapShape
{	
	private static final double NO_HEADING = 0;
	
	private final Position position;
	private final AssetShape assetShape;
	private final boolean bold;
	private final double heading;
	private final Color iconDraw;
	private final Color iconFill;
	private final String text;
	private final Color labelFill;
	private final Color labelText;
	
	public MapShape(Position position, AssetShape assetShape, boolean bold, Color iconDraw, Color iconFill, double heading, String text, Color labelFill, Color labelText)
	{
		this.position = position;
		this.assetShape = assetShape;
		this.bold = bold;
		this.iconDraw = iconDraw;
		this.iconFill = iconFill;
		this.heading = heading;
		this.text = text;
		this.labelFill = labelFill;
		this.labelText = labelText;
	}
	
	public MapShape(Position position, AssetShape assetShape, boolean bold, Color iconDraw, Color iconFill, String text, Color labelFill, Color labelText)
	{
		this(position, assetShape, bold, iconDraw, iconFill, NO_HEADING, text, labelFill, labelText);
	}
	
	public MapShape(Position position, AssetShape assetShape, boolean bold, Color iconDraw, Color iconFill, double heading)
	{
		this(position, assetShape, bold, iconDraw, iconFill, heading, null, null, null);
	}
	
	public MapShape(Position position, AssetShape assetShape, boolean bold, Color iconDraw, Color iconFill)
	{
		this(position, assetShape, bold, iconDraw, iconFill, NO_HEADING);
	}
	
	public Position getPosition()
	{
		return position;
	}
	
	public boolean isLabelled()
	{
		// A label needs all three parts: text that Is.bottom does not reject, plus both colours.
		// The constructors without label arguments set all three to null, so shapes built with
		// them are never labelled.
		if( Is.bottom(text) || labelFill == null || labelText == null )
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public Rectangle drawIcon(Graphics graphics, double scale)
	{
		// Passes iconFill before iconDraw, the reverse of the constructor's argument order.
		return assetShape.draw(graphics, heading, scale, bold, iconFill, iconDraw);
	}
	
	public SmartLabel createSmartLabel(Graphics graphics, Point screenPoint, Rectangle graphicBounds)
	{
		// Uses the stored text and colours as they are, nulls included, and does not check
		// isLabelled itself.
		return new SmartLabel(graphics, screenPoint, graphicBounds, text, labelFill, labelText);
	}
}
