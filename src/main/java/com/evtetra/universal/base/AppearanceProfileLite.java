package com.evtetra.universal.base;

import java.io.Serializable;

/**
 *  An appearance profile offers customization of glyphs.
 *
 */
public class AppearanceProfileLite implements Serializable {

	/** Name of the appearance profile. */
	private String name;

	/** The icon used to paint a glyph. */
	private String assetIcon;

	/** The default color of the glyph. */
	private Integer defaultColor;

	/** Amount of idle time since an entity was last seen that it will be considered overdue. */
	private Double overdueThreshold;

	/** The color to change the glyph to when an entity is overdue. */
	private Integer overdueColor;

	/** Amount of idle time since an entity was last seen that it will be considered late. */
	private Double lateThreshold;

	/** The color to change the glyph to when an entity is late. */
	private Integer lateColor;

	/** Amount of idle time since an entity was last seen that it will be considered out of date. */
	private Double outOfDateThreshold;

	/** The color to change the glyph to when an entity is out of date. */
	private Integer outOfDateColor;

	/** The color to change the glyph to when messages are waiting. */
	private Integer messageWaitingColor;

	/**
	 * Arguments are stored as given, with no checks or defaults.
	 */
	public AppearanceProfileLite(
		String name,
		String assetIcon,
		Integer defaultColor,
		Double overdueThreshold,
		Integer overdueColor,
		Double lateThreshold,
		Integer lateColor,
		Double outOfDateThreshold,
		Integer outOfDateColor,
		Integer messageWaitingColor) {

		this.name = name;
		this.assetIcon = assetIcon;
		this.defaultColor = defaultColor;
		this.overdueThreshold = overdueThreshold;
		this.overdueColor = overdueColor;
		this.lateThreshold = lateThreshold;
		this.lateColor = lateColor;
		this.outOfDateThreshold = outOfDateThreshold;
		this.outOfDateColor = outOfDateColor;
		this.messageWaitingColor = messageWaitingColor;
	}

	public String getName() {
		return name;
	}
	
	public String getAssetIcon() {
		return assetIcon;
	}
	
	public Integer getDefaultColor() {
		return defaultColor;
	}
	
	public Double getOverdueThreshold() {
		return overdueThreshold;
	}
	
	public Integer getOverdueColor() {
		return overdueColor;
	}
	
	public Double getLateThreshold() {
		return lateThreshold;
	}
	
	public Integer getLateColor() {
		return lateColor;
	}
	
	public Double getOutOfDateThreshold() {
		return outOfDateThreshold;
	}
	
	public Integer getOutOfDateColor() {
		return outOfDateColor;
	}
	
	public Integer getMessageWaitingColor() {
		return messageWaitingColor;
	}

	/** @inheritDoc */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		final char DELIMITER = ',';
		buffer.append("AppearanceProfileLite(");
		buffer.append(DELIMITER);
		buffer.append(getName());
		buffer.append(DELIMITER);
		buffer.append(getAssetIcon());
		buffer.append(DELIMITER);
		buffer.append(getDefaultColor());
		buffer.append(DELIMITER);
		buffer.append(getOverdueThreshold());
		buffer.append(DELIMITER);
		buffer.append(getOverdueColor());
		buffer.append(DELIMITER);
		buffer.append(getLateThreshold());
		buffer.append(DELIMITER);
		buffer.append(getLateColor());
		buffer.append(DELIMITER);
		buffer.append(getOutOfDateThreshold());
		buffer.append(DELIMITER);
		buffer.append(getOutOfDateColor());
		buffer.append(DELIMITER);
		buffer.append(getMessageWaitingColor());
		buffer.append(')');
		return buffer.toString();
	}
}
