/*
 * Holds a named profile of unit labels, one String per measured quantity, from distance and speed
 * through the meteorological speed, direction, height and period units. Every value is set once by
 * the constructor and afterwards only read through the getters, while toString joins them for
 * logging. Implementing Serializable lets a whole profile be written out and read back as one
 * object.
 */
package com.evtetra.universal.base;

import java.io.Serializable;

public class UnitsProfileLite implements Serializable {

	private String name;
	private String distanceUnits;
	private String speedUnits;
	private String altitudeUnits;
	private String voltageUnits;
	private String temperatureUnits;
	private String headingUnits;
	private String proximityUnits;
	private String pressureUnits;
	private String meteorologicalSpeedUnits;
	private String meteorologicalDirectionUnits;
	private String meteorologicalHeightUnits;
	private String meteorologicalPeriodUnits;

	/**
	 * Every parameter is a String, so the compiler cannot catch two arguments passed in swapped
	 * order; callers must follow this exact sequence, which is also the order toString prints.
	 * Null values are stored as given.
	 */
	public UnitsProfileLite(

	String name,

	String distanceUnits,
			String speedUnits,
			String altitudeUnits,
			String voltageUnits,
			String temperatureUnits,
			String headingUnits,

			String proximityUnits,
			String pressureUnits,

			String meteorologicalSpeedUnits,
			String meteorologicalDirectionUnits,
			String meteorologicalHeightUnits,
			String meteorologicalPeriodUnits
	) {


		this.name = name;

		this.distanceUnits = distanceUnits;
		this.speedUnits = speedUnits;
		this.altitudeUnits = altitudeUnits;
		this.voltageUnits = voltageUnits;
		this.temperatureUnits = temperatureUnits;
		this.headingUnits = headingUnits;

		this.proximityUnits = proximityUnits;
		this.pressureUnits = pressureUnits;

		this.meteorologicalSpeedUnits = meteorologicalSpeedUnits;
		this.meteorologicalDirectionUnits = meteorologicalDirectionUnits;
		this.meteorologicalHeightUnits = meteorologicalHeightUnits;
		this.meteorologicalPeriodUnits = meteorologicalPeriodUnits;
	}


	public String getName() {
		return name;
	}
	public String getDistanceUnits() {
		return distanceUnits;
	}
	public String getSpeedUnits() {
		return speedUnits;
	}
	public String getAltitudeUnits() {
		return altitudeUnits;
	}
	public String getVoltageUnits() {
		return voltageUnits;
	}
	public String getTemperatureUnits() {
		return temperatureUnits;
	}
	public String getHeadingUnits() {
		return headingUnits;
	}
	public String getProximityUnits() {
		return proximityUnits;
	}
	public String getPressureUnits() {
		return pressureUnits;
	}

	public String getMeteorologicalSpeedUnits() {
		return meteorologicalSpeedUnits;
	}

	public String getMeteorologicalDirectionUnits() {
		return meteorologicalDirectionUnits;
	}

	public String getMeteorologicalHeightUnits() {
		return meteorologicalHeightUnits;
	}

	public String getMeteorologicalPeriodUnits() {
		return meteorologicalPeriodUnits;
	}


	/**
	 * Each value is appended after a comma in constructor order, and a null field prints as "null"
	 * through StringBuffer.append; for a profile named N whose distance label is D the text begins
	 * "UnitsProfileLite(,N,D," and ends with the period label and ")".
	 */
	@Override public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append("UnitsProfileLite(");

		sb.append(',');
		sb.append(getName());
		sb.append(',');
		sb.append(getDistanceUnits());
		sb.append(',');
		sb.append(getSpeedUnits());
		sb.append(',');
		sb.append(getAltitudeUnits());
		sb.append(',');
		sb.append(getVoltageUnits());
		sb.append(',');
		sb.append(getTemperatureUnits());
		sb.append(',');
		sb.append(getHeadingUnits());
		sb.append(',');
		sb.append(getProximityUnits());
		sb.append(',');
		sb.append(getPressureUnits());

		sb.append(',');
		sb.append(getMeteorologicalSpeedUnits());
		sb.append(',');
		sb.append(getMeteorologicalDirectionUnits());
		sb.append(',');
		sb.append(getMeteorologicalHeightUnits());
		sb.append(',');
		sb.append(getMeteorologicalPeriodUnits());

		sb.append(')');

		return sb.toString();
	}
}
