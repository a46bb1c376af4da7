/*
 * Holds a screen layout as a Properties table plus a list of widget appearances. Each widget's
 * original bounds are scaled into screen bounds when it is added. The scale comes either from the
 * ratio of actual size to total layout size, or from subclasses through setTotalWidthAndHeight.
 * Widgets are looked up by identifier for their bounds and image file name.
 */
package com.evtetra.universal.graphics;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public abstract class Appearance extends Properties
{
	protected int width, height;

	protected double horizontalScale = 1.0;

	protected double verticalScale   = 1.0;

	protected Vector widgetAppearances = new Vector();

	private final WidgetAppearance BLANK_WIDGET = new WidgetAppearance( new Rectangle( 0, 0, 0, 0 ), null, WidgetAppearance.BLANK_WIDGET_ID );

	public Appearance( int width, int height, int totalWidth, int totalHeight )
	{
		this.width  = width;

		this.height = height;

		// These locals shadow the fields and reach them through setScale. A width of 400 against a
		// total of 800 gives 0.5, and a total of zero gives infinity or NaN because the division
		// is in double.
		double horizontalScale = ( double )width / totalWidth;

		double verticalScale   = ( double )height / totalHeight;

		setScale( horizontalScale, verticalScale );
	}

	public Appearance( int width, int height, Properties backup )
	{
		super( backup );

		this.width  = width;

		this.height = height;

		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initialisers. The scales stay 1.0 unless the override changes them.
		setTotalWidthAndHeight();
	}

	protected abstract void setTotalWidthAndHeight();

	public void setScale( double horizontalScale, double verticalScale )
	{
		this.horizontalScale = horizontalScale;

		this.verticalScale   = verticalScale;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Rounds half up for non-negative results: 0.5 times 7 is 3.5, and adding 0.5 gives 4. The
	 * cast truncates negative results toward zero.
	 */
	protected int rescale( double factor, int value )
	{
		return ( int )( factor * value + 0.5 );
	}

	protected Rectangle rescale( double horizontal, double vertical, Rectangle bounds )
	{
		return new Rectangle( rescale( horizontal, bounds.x      ),
  			                  rescale( vertical,   bounds.y ),
			                  rescale( horizontal, bounds.width  ),
			                  rescale( vertical,   bounds.height ) );
	}

	protected Rectangle translate( Rectangle bounds, int x, int y )
	{
		bounds = new Rectangle( bounds );

		bounds.translate( x, y );

		return bounds;
	}

	/**
	 * Uses the scale in force at this call, so a later setScale leaves widgets already added
	 * unchanged. Scales 0.5 and 2 turn original bounds (10, 20, 100, 50) into (5, 40, 50, 100).
	 */
	public void addWidget( WidgetAppearance widgetAppearance )
	{
		widgetAppearance.bounds = rescale( horizontalScale, verticalScale, widgetAppearance.originalBounds );

		widgetAppearances.addElement( widgetAppearance );
	}

	public WidgetAppearance getWidgetAppearance( int widgetIdentifier )
	{
		for ( Enumeration enumeration = widgetAppearances.elements(); enumeration.hasMoreElements(); )
		{
			WidgetAppearance widgetAppearance = ( WidgetAppearance )enumeration.nextElement();

			if ( widgetAppearance.getWidgetIdentifier() == widgetIdentifier )
			{
				return widgetAppearance;
			}
		}

		return null;
	}

	public Rectangle getBounds( int widgetIdentifier )
	{
		WidgetAppearance widgetAppearance = getWidgetAppearance( widgetIdentifier );

		// When no widget has this identifier, the blank widget's bounds are returned instead of
		// the null lookup result.
		return ( widgetAppearance == null ) ? BLANK_WIDGET.bounds : widgetAppearance.bounds;
	}

	public String getFileName( int widgetIdentifier )
	{
		WidgetAppearance widgetAppearance = getWidgetAppearance( widgetIdentifier );

		return ( widgetAppearance == null ) ? null : widgetAppearance.getFileName();
	}

	protected WidgetAppearance createWidgetAppearance( int x, int y, int width, int height, String fileName, int id )
	{
		return new WidgetAppearance( new Rectangle( x, y, width, height ), fileName, id );
	}
}
