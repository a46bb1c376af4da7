package com.evtetra.universal.base;

import java.io.Serializable;

/** A region is bounded by its left and right longitudes and its top and bottom latitudes. */
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are public and can be changed; the constructor does not check how the bounds are
	 * ordered.
	 */
	public double left;
	public double top;
	public double right;
	public double bottom;

	/** Constructs a region. */
	public Region(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

}
