/*
 * Holds a named marker at a position, with a free-text comment, a shape code and two colors stored
 * as integers. Drawing code reads the shape code and the colors, and ColorFactory turns each
 * integer into a Color on every call. getInformation lists the name, the position text and the
 * comment lines.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.graphics.ColorFactory;

import java.awt.Color;
import java.util.Vector;

public class PointOfInterest extends Position {
    private final String zoneName;
    private final String zoneComment; // may span several lines
    private final String shapeCode;
    private final int foregroundColor;
    private final int backgroundColor;

    public PointOfInterest(String zoneName, String zoneComment, String shapeCode, int foregroundColor, int backgroundColor, Position position) {
	super(position);
	this.zoneName = zoneName;
	this.zoneComment = zoneComment;
	this.shapeCode = shapeCode;
	this.foregroundColor = foregroundColor;
	this.backgroundColor = backgroundColor;
    }

    public String getShapeCode() {
	return shapeCode;
    }

    public Color getForegroundColor() {
	return ColorFactory.getInstance(foregroundColor);
    }

    public Color getBackgroundColor() {
	return ColorFactory.getInstance(backgroundColor);
    }

    @Override
    public Vector getInformation() {
	Vector vector = new Vector(3);
	vector.addElement(zoneName); // heading
	// super.toString gives Position's degrees, minutes and seconds text for the inherited
	// coordinates.
	vector.addElement(super.toString()); // position
	Strings lines = new Strings('\n', zoneComment);
	String[] strings = lines.toArray();
	for (int ii=0; ii<strings.length; ii++) {
	    // Trimming before the length test drops lines that hold only spaces, so blank lines
	    // between paragraphs of the comment add no empty entries.
	    String string = strings[ii].trim();
	    if (string.length() > 0) vector.addElement(string); // with nonempty text
	}
	return vector; // heading, position, comment*
    }
}
