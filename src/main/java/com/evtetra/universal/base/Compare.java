/*
 * Null-aware ordering of mixed objects. compareTo dispatches on the runtime types of both
 * arguments. Strings, Integers, DateTimes, Booleans and Doubles compare by value, Sortable and
 * Indexable objects by their keys, and any other pairing by the hash codes of their classes. A
 * null sorts after every non-null value, which is why each MAXIMUM constant is null. The String,
 * Integer, Double and Boolean MINIMUM constants sort at or before every other value of their type
 * under these rules.
 */
package com.evtetra.universal.base;

public class Compare {

	public static String MINIMUM_STRING = "";
	public static String MAXIMUM_STRING = null;

	public static Integer MINIMUM_INTEGER = new Integer(Integer.MIN_VALUE);
	public static Integer MAXIMUM_INTEGER = null;

	public static Double MINIMUM_DOUBLE = new Double(Double.NEGATIVE_INFINITY);
	public static Double MAXIMUM_DOUBLE = null;

	public static DateTime MINIMUM_DATE_TIME = DateTime.BANG;
	public static DateTime MAXIMUM_DATE_TIME = null;

	public static Boolean MINIMUM_BOOLEAN = Boolean.TRUE;
	public static Boolean MAXIMUM_BOOLEAN = null;

	public static boolean equals(Object thisObject, Object thatObject) {
		return compareTo(thisObject, thatObject) == 0;
	}

	public static int compareTo(Object thisObject, Object thatObject) {
		// Both null gives 0; a non-null thisObject against a null thatObject gives -1, so nulls
		// come last.
		if (thatObject == null) {
			if (thisObject == null) {
				return 0;
			} else {
				return -1;
			}
		} else if (thisObject == null) {
			return 1;
		} else if ((thisObject instanceof String) && (thatObject instanceof String)) {
			String thisString = (String) thisObject;
			String thatString = (String) thatObject;
			return thisString.compareTo(thatString);
		} else if ((thisObject instanceof Integer) && (thatObject instanceof Integer)) {
			Integer thisInteger = (Integer) thisObject;
			Integer thatInteger = (Integer) thatObject;
			return compareTo(thisInteger, thatInteger);
		} else if ((thisObject instanceof DateTime) && (thatObject instanceof DateTime)) {
			DateTime thisDateTime = (DateTime) thisObject;
			DateTime thatDateTime = (DateTime) thatObject;
			return thisDateTime.compareTo(thatDateTime);
		} else if ((thisObject instanceof Boolean) && (thatObject instanceof Boolean)) {
			Boolean thisBoolean = (Boolean) thisObject;
			Boolean thatBoolean = (Boolean) thatObject;
			return compareTo(thisBoolean, thatBoolean);
		} else if ((thisObject instanceof Double) && (thatObject instanceof Double)) {
			Double thisDouble = (Double) thisObject;
			Double thatDouble = (Double) thatObject;
			return compareTo(thisDouble, thatDouble);
		} else if ((thisObject instanceof Sortable) && (thatObject instanceof Sortable)) {
			Sortable thisSortable = (Sortable) thisObject;
			Sortable thatSortable = (Sortable) thatObject;
			Key thisSortKey = thisSortable.getSortKey();
			Key thatSortKey = thatSortable.getSortKey();
			int value = thisSortKey.compareTo(thatSortKey);
			if (value != 0) {
				return value;
			}
			if (thisObject instanceof Key) {
				return 0;
			}
			if (thatObject instanceof Key) {
				return 0;
			}
			// Class hash codes make a mixed-type order, and two objects of one class compare as 0.
			return Integer.compare(hash(thisObject), hash(thatObject));
		} else if ((thisObject instanceof Indexable) && (thatObject instanceof Indexable)) {
			Indexable thisIndexable = (Indexable) thisObject;
			Indexable thatIndexable = (Indexable) thatObject;
			Key thisKey = thisIndexable.getKey();
			Key thatKey = thatIndexable.getKey();
			int value = thisKey.compareTo(thatKey);
			if (value != 0) {
				return value;
			}
			if (thisObject instanceof Key) {
				return 0;
			}
			if (thatObject instanceof Key) {
				return 0;
			}
			return Integer.compare(hash(thisObject), hash(thatObject));
		}
		// Any pairing not matched above, such as a String against an Integer, is ordered by class
		// hash code. Two objects of the same unmatched class therefore compare as 0 and equals
		// reports them equal.
		return Integer.compare(hash(thisObject), hash(thatObject));
	}

	public static int compareTo(CharSequence charSequenceOne, CharSequence charSequenceTwo) {
		int result;
		// Here bottom values sort first: bottom against a non-bottom sequence gives -1, the
		// opposite of how null is placed by the Object overload.
		if (Is.bottom(charSequenceOne)) {
			if (Is.bottom(charSequenceTwo)) {
				result = 0;
			} else {
				result = -1;
			}
		} else if (Is.bottom(charSequenceTwo)) {
			result = 1;
		} else {
			String stringOne = charSequenceOne.toString();
			String stringTwo = charSequenceTwo.toString();
			result = stringOne.compareTo(stringTwo);
		}
		return result;
	}

	/**
	 * Uses the class's hash code, not the object's, so every instance of one class yields the same
	 * number.
	 */
	private static int hash(Object object) {
		return object.getClass().hashCode();
	}

	private static int compareTo(Integer thisInteger, Integer thatInteger) {
		if (thisInteger.intValue() < thatInteger.intValue()) {
			return -1;
		}
		if (thisInteger.intValue() == thatInteger.intValue()) {
			return 0;
		}
		return 1;
	}

	private static int compareTo(Boolean thisBoolean, Boolean thatBoolean) {
		// Orders true before false: (TRUE, FALSE) gives -1 and (FALSE, TRUE) gives 1, which is why
		// MINIMUM_BOOLEAN is TRUE.
		if (thisBoolean.booleanValue()) {
			return thatBoolean.booleanValue() ? 0 : -1;
		} else {
			return thatBoolean.booleanValue() ? 1 : 0;
		}
	}

	/** Compares two doubles, ordering NaN after all other values. */
	private static int compareTo(Double thisDouble, Double thatDouble) {
		// NaN results have magnitude 2 rather than 1: (NaN, 5.0) gives 2 and (5.0, NaN) gives -2.
		if (thisDouble.isNaN()) {
			if (thatDouble.isNaN()) {
				return 0;
			}
			return 2;
		}
		if (thatDouble.isNaN()) {
			return -2;
		}
		// Uses the difference's sign; two equal infinities, whose difference is NaN, compare as 0.
		double value = thisDouble.doubleValue() - thatDouble.doubleValue();
		if (value < (double) 0) {
			return -1;
		} else if (value == (double) 0 || thisDouble.doubleValue() == thatDouble.doubleValue()) {
			return 0;
		}
		return 1;
	}

	/** Returns the lesser value of two integers. */
	public static Integer minimumOf(int thisInt, int thatInt) {
		// On a tie returns thisInt; the int result is autoboxed.
		return thisInt <= thatInt ? thisInt : thatInt;
	}

	/** Returns the lesser value of the two values. */
	public static Integer minimumOf(Integer thisInteger, Integer thatInteger) {
		// A bottom argument is skipped in favour of the other; only when both are bottom is null
		// returned. Ties return thisInteger, as in minimumOf(4, 4).
		if (Is.bottom(thisInteger) && Is.bottom(thatInteger)) {
			return null;
		}
		if (Is.bottom(thisInteger)) {
			return thatInteger;
		}
		if (Is.bottom(thatInteger)) {
			return thisInteger;
		}
		int comparison = compareTo(thisInteger, thatInteger);
		return comparison <= 0 ? thisInteger : thatInteger;
	}

}
