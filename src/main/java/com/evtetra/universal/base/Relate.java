package com.evtetra.universal.base;

import java.util.Vector;

/**
 * Collects the positions nearest to its own point; give every candidate to with, then read
 * getNearest.
 */
public class Relate extends Position {
    private Vector vector;
    private double minimumDistance;

    public Relate(Position position) {
	super(position);
	vector = new Vector();
	minimumDistance = Double.MAX_VALUE;
    }

    public void with(Position position) {
	double latitudeDifference = Math.abs(latitude - position.latitude);
	// The cheap filter runs before the trigonometric distance: the distance in minutes of arc is
	// never less than 60 times the latitude difference. The negated test also drops NaN.
	if (!(latitudeDifference * 60 <= minimumDistance)) return;

	double distance = distanceTo(position);
	// Equal distances are appended, so points at the same spot all come back.
	if (distance == minimumDistance) {
	    vector.addElement(position); // tie: keep all equally near
	    minimumDistance = distance;
	} else if (distance < minimumDistance) {
	    // A strictly nearer point replaces the list rather than clearing it, so a vector returned
	    // earlier by getNearest is left as it was.
	    vector = new Vector();
	    vector.addElement(position);
	    minimumDistance = distance;
	}
    }

    public Vector getNearest() {
	return vector;
    }
}
