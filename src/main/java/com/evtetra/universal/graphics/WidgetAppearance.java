/*
 * Holds a widget's fixed identifier, a changeable file name and its display bounds, along with the
 * bounds it was built with.
 */
package com.evtetra.universal.graphics;

import java.awt.Rectangle;

/**
 * Stores information about a widget including
 * its file name, identifier and location on the display.
 */
public class WidgetAppearance {

	public static final int
		CENTER_WIDGET_ID = 1,
		BLANK_WIDGET_ID = 2;

	private final int widgetIdentifier;
	private String fileName;
	public Rectangle bounds;
	public final Rectangle originalBounds;

	public WidgetAppearance(Rectangle bounds, String fileName, int id) {
		this.bounds = bounds;
		// Shares the constructor's Rectangle with bounds, so assigning a new bounds leaves this
		// unchanged, but editing that rectangle in place changes both.
		this.originalBounds = bounds;
		this.fileName = fileName;
		widgetIdentifier = id;
	}

	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fn) {
		fileName = fn;
	}
	
	public int getWidgetIdentifier() {
		return widgetIdentifier;
	}
	
	public static WidgetAppearance createWidgetAppearance(int x, int y, int width, int height, String fileName, int widgetIdentifier) {
		return new WidgetAppearance(new Rectangle(x, y, width, height), fileName, widgetIdentifier);
	}
}
