package com.evtetra.universal.base;

/**
 * Bundler converts native java types into strings.
 */
public class Bundler {


	/** The string that represents a missing value. */
	private final static String BOTTOM = "";

	/** The character used to separate items in a bundle. */
	private final static char SEPARATOR = '|';

	/** The string used to represent true. */
	private final static String TRUE = "yes";

	/** The string used to represent false. */
	private final static String FALSE = "no";

	/** The string used to represent BANG. */
	private final static String BANG = "bang";

	/** The string used to represent CRUNCH. */
	private final static String CRUNCH = "crunch";

	/** The string used to represent ORIGIN. */
	public final static String ORIGIN = "origin";

	//METHODS

	/** Returns a bundled representation of the given value. */
	public static String toString(boolean value) {
		return value ? TRUE : FALSE;
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(double value) {
		// A NaN primitive bundles as missing, not "NaN".
		return Double.isNaN(value) ? BOTTOM : Double.toString(value);
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(int value) {
		return Integer.toString(value);
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(Boolean value) {
		return value == null ? BOTTOM : toString(value.booleanValue());
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(DateTime value) {
		if (value == null) {
			return BOTTOM;
		}
		// The three special DateTime values bundle as the words bang, crunch and origin, not their
		// timestamps.
		if (DateTime.BANG.equals(value)) {
			return BANG;
		}
		if (DateTime.CRUNCH.equals(value)) {
			return CRUNCH;
		}
		if (DateTime.ORIGIN.equals(value)) {
			return ORIGIN;
		}
		return value.toString();
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(Double value) {
		return Is.bottom(value) ? BOTTOM : value.toString();
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(Integer value) {
		return value == null ? BOTTOM : value.toString();
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(String[] value) {
		// Items are joined with '|', each bundled on its own, so a null item leaves an empty slot,
		// e.g. {"a", null, "b"} gives "a||b".
		if (value == null || value.length == 0) {
			return BOTTOM;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length; i++) {
			if (i > 0) {
				builder.append(SEPARATOR);
			}
			builder.append(toString(value[i]));
		}
		return builder.toString();
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(String value) {
		if (value == null || value.equals("")) {
			return BOTTOM;
		}
		return value;
	}

	/** Returns a bundled representation of the given value. */
	public static String toString(Object value) {
		if (value == null) {
			return BOTTOM;
		} else if (value instanceof Boolean) {
			return toString((Boolean) value);
		} else if (value instanceof DateTime) {
			return toString((DateTime) value);
		} else if (value instanceof Double) {
			return toString((Double) value);
		} else if (value instanceof Integer) {
			return toString((Integer) value);
		} else if (value instanceof String) {
			return toString((String) value);
		}
		return value.toString();
	}

}
