/*
 * A timed map waypoint whose identity and ordering come from its date-time, and which lists its
 * name, location, scheduled time and, when a deviation is known, a calculated time for display.
 */
package com.evtetra.universal.base;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class WaypointLite extends Area implements Sortable, Serializable {

	private final DateTime dateTime;
	private final Integer journeyDeviation;
	private final String name;
	private final String event;

	public WaypointLite(DateTime dateTime,Integer journeyDeviation,String name,String event,double latitude,double longitude,double scale) {
			super(latitude,longitude,scale);
			this.dateTime = dateTime;
			this.journeyDeviation = journeyDeviation;
			this.name = name;
			this.event = event;
	}
	public Color getColor() {
		return Color.white;
	}
	/**
	 * Equality follows compareTo, so two waypoints with the same sort key are equal, and hashCode
	 * uses that same key to stay consistent with it.
	 */
	public boolean equals(Object o) {
		return compareTo(o) == 0;
	}
	public int hashCode() {
		return getSortKey().hashCode();
	}
	public Key getSortKey() {
		return new Key(dateTime);
	}
	public int compareTo(Object o) {
		return Compare.compareTo(this,o);
	}
	public Vector getInformation() {
		return getDisplay(null);
	}
	public Vector getDisplay(Integer timeOffset) {
		Vector vector = new Vector();
		if (!Is.bottom(name)) {
			vector.addElement(name);
		}
		vector.addElement(super.toString());
		vector.addElement("Scheduled " + event);
		vector.addElement(dateTime.toString(timeOffset));
		// For the event "arrival" this adds "Calculated arrival" after "Scheduled arrival",
		// followed by dateTime.plusSeconds(journeyDeviation) formatted at the same offset.
		if (journeyDeviation != null) {
			vector.addElement("Calculated " + event);
			vector.addElement(dateTime.plusSeconds(journeyDeviation).toString(timeOffset));
		}
		return vector;
	}
}
