package com.evtetra.universal.base;

import java.awt.Image;
import java.io.Serializable;

/**
 * BinaryOverlay is the abstract super for overlays held as a byte array.
 */
public abstract class BinaryOverlay extends OverlayData implements Serializable {

	/**
	 * The array is stored as passed, so changes through getData or the caller show in this
	 * overlay.
	 */
	private final byte[] data;

	private Image image;

	/** Constructs a BinaryOverlay that contains a byte array. */
	public BinaryOverlay(byte[] data) {
		this.data = data;

		//image is set later
		image = null;
	}

	public byte[] getData() {
		return data;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}



}
