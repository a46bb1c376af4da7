package com.evtetra.universal.base;

import java.io.Serializable;

/** An area is a position with a scale. */
public class Area extends Position implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Equals pi / 360, so scale * TO_RADIANS is half the scale angle in radians, e.g. scale 90
	 * gives sin and cos of 45 degrees.
	 */
	private static final double TO_RADIANS = 0.008726646259971648;

	/** A default area that can be used to represent the world. */
	public static final Area WORLD = new Area(0, 0, 90);

	/** The scale, in degrees. */
	public double scale;

	/** Constructs an area. */
	public Area(double latitude, double longitude, double scale) {
		super(latitude, longitude);
		this.scale = scale;
	}

	/** Constructs an area. */
	public Area(Position center, double scale) {
		this(center.latitude, center.longitude, scale);
	}

	/** Constructs an area. */
	public Area(Area that) {
		this(that, that.scale);
	}

	//PRIVATE METHODS

	/** Returns the sine of the scale. */
	private double getSinScale() {
		return Math.sin(scale * TO_RADIANS);
	}

	private double getCosScale() {
		return Math.cos(scale * TO_RADIANS);
	}

	//PROTECTED METHODS

	protected void setScale(double scale) {
		this.scale = scale;
	}

	//PUBLIC METHODS

	/** @inheritDoc */
	public double getDistortion() {
		return super.getDistortion() * getCosScale();
	}

	/** Returns the aspect ratio of the area on the given map window. */
	public double getAspect(int width, int height) {
		// The window's width-to-height ratio corrected by the distortion; height 0 gives infinity
		// or NaN.
		double aspect = (double) width / (double) height;
		return (aspect / getDistortion());
	}

	/** Returns the region that this area covers in the given window bounds. */
	public Region toRegion(int width, int height) {
		return toRegion(getAspect(width, height));
	}

	/** Returns the region that this area covers at the given aspect ratio. */
	public Region toRegion(double aspect) {
		// Latitude span is capped at 90 and longitude half-span at 180, so a region never spans
		// more than the whole globe.
		double scale = this.scale * aspect;
		double maximumScale = Math.min(this.scale, 90);
		double maximumAspect = Math.min(scale, 180);

		// Only the left edge is normalized; right = left + span may pass 180.
		double left = normalize(longitude - maximumAspect);
		// Top and bottom both use the capped span, so the region stays centred on the latitude.
		double top = latitude + maximumScale;
		double right = left + maximumAspect * 2;
		double bottom = top - maximumScale * 2;

		return new Region(left, top, right, bottom);
	}

	/** @inheritDoc */
	public String toString() {
		return getDisplayPosition(scale);
	}

}
