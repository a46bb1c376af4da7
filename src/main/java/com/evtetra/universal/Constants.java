/*
 * Character codes in int, char and byte forms, plus line separators and a few boxed and long
 * constants. Each char and byte constant is cast from its int counterpart, so changing an int
 * value changes all three forms together.
 */
package com.evtetra.universal;

public class Constants {

	public static final int NULL_AS_INT = 0;
	public static final int SOH_AS_INT = 1;

	public static final int LF_AS_INT = 10;

	public static final int CR_AS_INT = 13;

	public static final int RS_AS_INT = 30;

	public static final int SPACE_AS_INT = 32;

	public static final int APOSTROPHE_AS_INT = 39;

	public static final int COLON_AS_INT = 58;

	public static final char NULL = (char) 0;
	public static final char SOH = (char) 1;

	public static final char LF = (char) LF_AS_INT;

	public static final char CR = (char) CR_AS_INT;

	public static final char RS = (char) RS_AS_INT;

	public static final char SPACE = (char) SPACE_AS_INT;

	public static final char APOSTROPHE = (char) APOSTROPHE_AS_INT;

	public static final char COLON = (char) COLON_AS_INT;

	public static final byte NULL_AS_BYTE = (byte) NULL_AS_INT;
	public static final byte SOH_AS_BYTE = (byte) SOH_AS_INT;

	public static final byte LF_AS_BYTE = (byte) LF_AS_INT;

	public static final byte CR_AS_BYTE = (byte) CR_AS_INT;

	public static final byte RS_AS_BYTE = (byte) RS_AS_INT;

	public static final byte SPACE_AS_BYTE = (byte) SPACE_AS_INT;

	public static final byte APOSTROPHE_AS_BYTE = (byte) APOSTROPHE_AS_INT;

	public static final byte COLON_AS_BYTE = (byte) COLON_AS_INT;

	/**
	 * Read from the system property when the class loads, so it varies with the platform running
	 * the code.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Fixed carriage return and line feed pair, whatever the platform's own separator is.
	 */
	public static final String LINE_SEPARATOR_EMAIL = "\r\n";

	/**
	 * Autoboxed through Integer.valueOf; values from -128 to 127 come from the Integer cache, so
	 * ZERO, ONE and TWO are the same instances that valueOf returns elsewhere.
	 */
	public static final Integer ZERO = 0;
	public static final Integer ONE = 1;

	public static final Integer TWO = 2;

	public static final Integer NINE_MILLION_NINE_HUNDRED_AND_NINETY_NINE_THOUSAND_NINE_HUNDRED_AND_NINETY_NINE =
		9999999;

	/**
	 * A long literal, so products with this value are computed in long arithmetic.
	 */
	public static final long ONE_SECOND_IN_MILLISECONDS = 1000L;

	public Constants() {
	}
	
}
