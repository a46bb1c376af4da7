package com.evtetra.universal.base;

import java.util.Vector;

/**
 * Collects the positions nearest to its own point; give every candidate to with, then read
 * getNearest.
 */
public class Relate extends Position {
    private Vector vector;
    private double cornerDistance; // cheap prefilter: sum of degree differences
    private double squareDistance; // second prefilter: sum of squared degree differences
    private double minimumDistance;

    public Relate(Position position) {
	super(position);
	vector = new Vector();
	cornerDistance = Double.MAX_VALUE;
	squareDistance = Double.MAX_VALUE;
	minimumDistance = Double.MAX_VALUE;
    }

    public void with(Position position) {
	double latitudeDifference = Math.abs(latitude - position.latitude);
	double longitudeDifference = Math.abs(longitude - position.longitude);
	if (longitudeDifference > 180) { // wrap across the antimeridian
	    longitudeDifference = 360 - longitudeDifference;
	}
	double metric0 = latitudeDifference + longitudeDifference;
	// The cheap filter runs before the trigonometric distance: the distance in minutes of arc is
	// never less than 60 times the latitude difference. The negated test also drops NaN.
	if (!(latitudeDifference * 60 <= minimumDistance)) return;

	double metric1 = latitudeDifference * latitudeDifference + longitudeDifference * longitudeDifference;

	double metric2 = distanceTo(position);
	// Equal distances are appended, so points at the same spot all come back.
	if (metric2 == minimumDistance) {
	    vector.addElement(position); // tie: keep all equally near
	    cornerDistance = metric0;
	    squareDistance = metric1;
	    minimumDistance = metric2;
	} else if (metric2 < minimumDistance) {
	    // A strictly nearer point replaces the list rather than clearing it, so a vector returned
	    // earlier by getNearest is left as it was.
	    vector = new Vector();
	    vector.addElement(position);
	    cornerDistance = metric0;
	    squareDistance = metric1;
	    minimumDistance = metric2;
	}
    }

    public Vector getNearest() {
	return vector;
    }
}
