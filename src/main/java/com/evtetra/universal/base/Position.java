/*
 * Stores a latitude and longitude in degrees and measures between positions on a sphere.
 * Great-circle and rhumb-line distances come back in minutes of arc, and initial headings in
 * degrees clockwise from north; any exception thrown inside becomes NaN. loxodrome and orthodrome
 * return points part way along either route. The display methods format each coordinate as
 * degrees, minutes and seconds with a hemisphere letter, rounded at a chosen scale, while equals,
 * hashCode and compareTo treat both coordinates as exact doubles.
 */
package com.evtetra.universal.base;

import java.io.Serializable;
import java.util.Vector;

public class Position implements Serializable {

    private static final long serialVersionUID = 1;

    private static final double TOLERANCE = 1e-15;
    private static final double TO_RADIANS = Math.PI / 180;
    private static final double TO_DEGREES = 180 / Math.PI;
    private static final double TWO_PI = 2 * Math.PI;
    private static final double QUARTER_PI = Math.PI / 4;
    private static final double FACTOR = 60.0 * 180.0 / Math.PI; // radians to minutes of arc

    // half of the last displayed digit, in degrees, for rounding
    private static final double ZERO_DECIMAL_PLACES = 1 / 7200.0;
    private static final double ONE_DECIMAL_PLACE = 1 / 72000.0;
    private static final double TWO_DECIMAL_PLACES = 1 / 720000.0;
    /**
     * Two decimal places of seconds, used whenever a profile rather than a scale is passed in.
     */
    private static final double DEFAULT_SCALE = TWO_DECIMAL_PLACES;

    public static final char DEGREES = '\u00B0';
    public static final char PRIME = '\u2032';
    public static final char DOUBLE_PRIME = '\u2033';
    public static final char MINUTES = '\''; // plain apostrophe, as common
    public static final char SECONDS = '\"'; // plain doublequote, as common

    // displayed for undefined coordinates
    private static final String LATITUDE_BOTTOM = "? N/S";
    private static final String LONGITUDE_BOTTOM = "? E/W";

    public double latitude;
    public double longitude;

    // initializers

    public Position(double latitude, double longitude) {
	// Goes through the overridable setters, so a subclass override runs before that subclass's own
	// fields are initialized.
	setLatitude(latitude);
	setLongitude(longitude);
    }

    // copy constructor
    public Position(Position position) {
	this(position.latitude, position.longitude);
    }

    // accessors

    private double getLatitudeRadians() {
	return latitude * TO_RADIANS;
    }

    private double getLongitudeRadians() {
	return longitude * TO_RADIANS;
    }

    public double getLatitude() {
	return latitude;
    }

    public double getSinLatitude() {
	return Math.sin(getLatitudeRadians());
    }

    public double getCosLatitude() {
	return Math.cos(getLatitudeRadians());
    }

    public double getLongitude() {
	return longitude;
    }

    public double getSinLongitude() {
	return Math.sin(getLongitudeRadians());
    }

    public double getCosLongitude() {
	return Math.cos(getLongitudeRadians());
    }

    // overridable by subclasses
    protected void setLatitude(double latitude) {
	this.latitude = latitude;
    }

    protected void setLongitude(double longitude) {
	this.longitude = longitude;
    }

    // longitudinal scale factor at this latitude
    public double getDistortion() {
	// Ratio of an east-west arc at this latitude to the same longitude span on the equator: 1 at
	// the equator, 0.5 at 60 degrees.
	return getCosLatitude();
    }

    // measurement operations

    public double distanceTo(Position position) {
	// Relate calls this to find the nearest points, so changing the measure here changes which
	// points count as nearest.
	return greatCircleDistanceTo(position);
    }

    // great-circle distance in minutes of arc (Vincenty form)
    public double greatCircleDistanceTo(Position position) {
	// A null position throws inside the try and yields NaN, as in the other three measurements.
	try {
	    // latitude: from, to
	    double latitude1 = getLatitudeRadians();
	    double latitude2 = position.getLatitudeRadians();
	    // longitude: from, to
	    double longitude1 = getLongitudeRadians();
	    double longitude2 = position.getLongitudeRadians();
	    // sines/cosines of latitudes
	    double sinLatitude1 = Math.sin(latitude1);
	    double cosLatitude1 = Math.cos(latitude1);
	    double sinLatitude2 = Math.sin(latitude2);
	    double cosLatitude2 = Math.cos(latitude2);
	    // sines/cosines of longitudes
	    double deltaLongitude = longitude1 - longitude2;
	    double sinDeltaLongitude = Math.sin(deltaLongitude);
	    double cosDeltaLongitude = Math.cos(deltaLongitude);
	    // computations
	    double sinDL_cosL2 = sinDeltaLongitude * cosLatitude2;
	    double cosL1_sinL2 = cosLatitude1 * sinLatitude2;
	    double sinL1_cosL2 = sinLatitude1 * cosLatitude2;
	    double sinL1_sinL2 = sinLatitude1 * sinLatitude2;
	    double cosL1_cosL2 = cosLatitude1 * cosLatitude2;
	    double cosDL_cosL1_cosL2 = cosDeltaLongitude * cosL1_cosL2;
	    double numerator1 = cosL1_sinL2 - sinL1_cosL2 * cosDeltaLongitude;
	    double numerator2 = sinDL_cosL2;
	    double numerator = Math.sqrt(numerator1 * numerator1 + numerator2 * numerator2);
	    double denominator = sinL1_sinL2 + cosDL_cosL1_cosL2;

	    // Taking atan2 of the cross-product length over the dot product keeps precision for very
	    // close points and for nearly antipodal ones. Example: (0,0) to (0,90) gives numerator 1
	    // and denominator 0, so atan2 is π/2 and the result is 5400 minutes.
	    return FACTOR * Math.atan2(numerator, denominator);
	} catch (Exception exception) {
	    return Double.NaN;
	}
    }

    // initial great-circle heading in degrees
    public double greatCircleHeadingTo(Position position) {
	try {
	    // latitude: from, to
	    double latitude1 = getLatitudeRadians();
	    double latitude2 = position.getLatitudeRadians();
	    // longitude: from, to
	    double longitude1 = getLongitudeRadians();
	    double longitude2 = position.getLongitudeRadians();
	    // sines/cosines of latitudes
	    double sinLatitude1 = Math.sin(latitude1);
	    double cosLatitude1 = Math.cos(latitude1);
	    double sinLatitude2 = Math.sin(latitude2);
	    double cosLatitude2 = Math.cos(latitude2);
	    // sines/cosines of longitudes
	    double deltaLongitude = longitude1 - longitude2;
	    double sinDeltaLongitude = Math.sin(deltaLongitude);
	    double cosDeltaLongitude = Math.cos(deltaLongitude);
	    // computations
	    double sinDL_cosL2 = sinDeltaLongitude * cosLatitude2;
	    double sinL1_cosL2 = sinLatitude1 * cosLatitude2;
	    double cosL1_sinL2 = cosLatitude1 * sinLatitude2;
	    // The minus sign turns first-minus-second longitude into second-minus-first, so eastward
	    // targets get positive numerators. Example: (0,0) to (0,90) gives numerator 1 and
	    // denominator 0, which is 90 degrees, due east.
	    double numerator = -sinDL_cosL2;
	    double denominator = cosL1_sinL2 - sinL1_cosL2 * cosDeltaLongitude;

	    double result = Math.atan2(numerator, denominator);
	    // atan2 returns values in (-π, π]; the floored mod moves westward results up by a full
	    // turn, so -π/2 becomes 3π/2, which is 270 degrees.
	    result = mod(result, TWO_PI);
	    result *= TO_DEGREES;
	    return result;
	} catch (Exception exception) {
	    return Double.NaN;
	}
    }

    // truncated to absolute minimum delta longitude
    public double rhumbDistanceTo(Position position) {
	try {
	    double longitude1 = getLongitudeRadians();
	    double longitude2 = position.getLongitudeRadians();
	    // Eastward and westward longitude separations, each in [0, 2π). Example: from 170 to -170
	    // gives 20 degrees east and 340 degrees west.
	    double deltaLongitude1 = mod(longitude2 - longitude1, TWO_PI);
	    double deltaLongitude2 = mod(longitude1 - longitude2, TWO_PI);

	    double k;
	    double deltaLatitude = position.getLatitudeRadians() - getLatitudeRadians();
	    // At equal latitudes getDeltaTotalStretch is ln(1) = 0, and the ratio below would be 0/0.
	    // Under about 3.2e-8 radians of latitude change, the cosine of the start latitude stands
	    // in for that ratio.
	    if (Math.abs(deltaLatitude) < Math.sqrt(TOLERANCE)) {
		// latitude roughly constant: use the local distortion
		k = 1 / getLocalStretch();
	    } else {
		// latitude varies: use the mean distortion over the latitude span
		k = deltaLatitude / getDeltaTotalStretch(position);
	    }
	    double deltaLongitude = Math.min(deltaLongitude1, deltaLongitude2); // least hop count
	    // Example: from the equator to 45N on one meridian, deltaLatitude is 0.785 and the stretch
	    // difference is ln(tan 67.5°) = 0.881, so k is 0.891. deltaLongitude is 0, though, so the
	    // result is 60 × 45 = 2700 minutes.
	    double x = k * deltaLongitude;
	    double y = deltaLatitude;
	    return FACTOR * Math.sqrt(x * x + y * y); // minutes
	} catch (Exception exception) {
	    return Double.NaN;
	}
    }

    // truncated to absolute minimum delta longitude
    public double rhumbHeadingTo(Position position) {
	try {
	    double longitude1 = getLongitudeRadians();
	    double longitude2 = position.getLongitudeRadians();
	    double deltaLongitude1 = mod(longitude2 - longitude1, TWO_PI);
	    double deltaLongitude2 = mod(longitude1 - longitude2, TWO_PI);

	    // Mercator stretch difference, positive when the target lies north; it serves as the north
	    // component of the heading.
	    double x = getDeltaTotalStretch(position);
	    // The eastward separation is negated here and negated again in atan2, so eastward headings
	    // come out positive; an exact 180-degree tie takes the westward branch. Example: (0,0) to
	    // (0,90) gives y = -π/2 and x = 0, and atan2(π/2, 0) is 90 degrees.
	    double deltaLongitude = (deltaLongitude1 < deltaLongitude2 ? -deltaLongitude1 : deltaLongitude2); // least hop count, signed
	    double y = deltaLongitude;

	    double result = Math.atan2(-y, x);
	    result = mod(result, TWO_PI);
	    result *= TO_DEGREES;
	    return result;
	} catch (Exception exception) {
	    return Double.NaN;
	}
    }

    // floored modulus, always in [0, modulus) for positive modulus
    private double mod(double value, double modulus) {
	return value - modulus * Math.floor(value / modulus);
    }

    // reciprocal cosine
    private double getLocalStretch() {
	return 1 / getCosLatitude();
    }

    // ln(tan(PI/4 + phi_2/2) / tan(PI/4 + phi_1/2))
    private double getDeltaTotalStretch(Position position) {
	return Math.log(position.getTotalPowerStretch() / getTotalPowerStretch());
    }

    // ln(tan(PI/4 + phi/2))
    private double getTotalStretch() {
	return Math.log(getTotalPowerStretch());
    }

    // tan(PI/4 + phi/2)
    private double getTotalPowerStretch() {
	return Math.tan(QUARTER_PI + 0.5 * getLatitudeRadians());
    }

    // point at the given fraction along the rhumb line; null outside [0, 1]
    public Position loxodrome(Position position, double factor) {
	// Factors 0 and 1 return this position and the given one themselves, not copies. NaN and
	// factors outside [0, 1] pass none of the tests and give null.
	Position result = null;

	if (factor == 0) {
	    result = this;
	} else if ((factor > 0) && ((factor < 1))) {
	    try {
		// interpolate latitude
		double latitude = this.latitude + factor * (position.latitude - this.latitude);
		// interpolate longitude, sensitive to wraparound at international dateline
		double deltaLongitude = position.longitude - this.longitude;
		// Both coordinates move linearly in degrees, longitude along the shorter way round.
		// Example: from 170 to -170 the span is -340, normalized to 20, so factor 0.5 gives
		// longitude 180, which is returned without normalizing.
		deltaLongitude = normalize(deltaLongitude);
		double longitude = this.longitude + factor * deltaLongitude;
		result = new Position(latitude, longitude);
	    } catch (Exception exception) {
		result = null;
	    }
	} else if (factor == 1) {
	    result = position;
	}
	return result;
    }

    // point at the given fraction along the great circle; null outside [0, 1]
    public Position orthodrome(Position position, double factor) {
	// Same endpoint and out-of-range rules as loxodrome.
	Position result = null;

	if (factor == 0) {
	    result = this;
	} else if ((factor > 0) && ((factor < 1))) {
	    try {
		// conversion to cartesian coordinates
		// from this/first
		double sinPhi1 = getSinLatitude();
		double cosPhi1 = getCosLatitude();
		double sinLambda1 = getSinLongitude();
		double cosLambda1 = getCosLongitude();
		// to position/second
		double sinPhi2 = position.getSinLatitude();
		double cosPhi2 = position.getCosLatitude();
		double sinLambda2 = position.getSinLongitude();
		double cosLambda2 = position.getCosLongitude();
		// interpolate
		double x1 = cosLambda1 * cosPhi1;
		double y1 = sinLambda1 * cosPhi1;
		double z1 = sinPhi1;
		double x2 = cosLambda2 * cosPhi2;
		double y2 = sinLambda2 * cosPhi2;
		double z2 = sinPhi2;
		double x1factor = 1 - factor;
		// The unit vectors of both ends are mixed along their chord and scaled back onto the
		// sphere, so the point lies on the shorter great-circle arc. Factor 0.5 gives the true
		// midpoint; other factors measure a fraction of the chord, not of the arc.
		double x = x1factor * x1 + factor * x2;
		double y = x1factor * y1 + factor * y2;
		double z = x1factor * z1 + factor * z2;
		// back to latitude/longitude
		double size = Math.sqrt(x * x + y * y + z * z); // normalization
		double latitude = TO_DEGREES * Math.asin(z / size);
		double longitude = TO_DEGREES * Math.atan2(y, x);
		result = new Position(latitude, longitude);
	    } catch (Exception exception) {
		result = null;
	    }
	} else if (factor == 1) {
	    result = position;
	}
	return result;
    }

    // tests

    @Override
    public boolean equals(Object object) {
	// NaN compares unequal, so a position holding NaN is not equal even to itself, while 0.0 and
	// -0.0 are equal.
	if (object instanceof Position) {
	    Position position = (Position)object;
	    // Exact double comparison; hashCode matches it.
	    return (position.latitude == latitude) && (position.longitude == longitude);
	}
	return false;
    }

    @Override
    public int hashCode() {
	// Adding 0.0 turns -0.0, which equals takes as 0.0, into 0.0.
	return Double.hashCode(latitude + 0.0) * 31 + Double.hashCode(longitude + 0.0);
    }

    private String getDisplayLatitude(double scale) {
	if (Is.bottom(latitude)) {
	    return LATITUDE_BOTTOM;
	} else {
	    return getDisplay(latitude, scale, "S", "N"); // N/S
	}
    }

    private String getDisplayLongitude(double scale) {
	if (Is.bottom(longitude)) {
	    return LONGITUDE_BOTTOM;
	} else {
	    return getDisplay(longitude, scale, "W", "E"); // E/W
	}
    }

    public String getDisplayPosition(ProfileLite profile) {
	try {
	    // The profile only decides whether anything is shown, and both paths format with
	    // DEFAULT_SCALE. A null profile or null show settings throws here, and the catch still
	    // formats the position.
	    if (!profile.getShow().isShowPosition()) {
		return null;
	    } else {
		double scale = DEFAULT_SCALE;
		return getDisplayPosition(scale);
	    }
	} catch (Exception exception) {
	    double scale = DEFAULT_SCALE; // fallback, e.g. without a profile
	    return getDisplayPosition(scale);
	}
    }

    /**
     * Latitude comes before longitude, joined by one space. Example: 0°30'00.00"S 10°00'00.00"E.
     */
    public String getDisplayPosition(double scale) {
	StringBuffer buffer = new StringBuffer();
	buffer.append(getDisplayLatitude(scale));
	buffer.append(" ");
	buffer.append(getDisplayLongitude(scale));
	return buffer.toString();
    }

    // degrees, minutes and seconds, with up to two decimal places of seconds depending on scale
    private String getDisplay(double value, double scale, String negative, String positive) {
	// Only negative values take the first letter; zero and -0.0 take the second, so the equator
	// prints as N.
	String suffix = ((value < 0) ? negative : positive);
	double unsignedValue = ((value < 0) ? -value : value);
	// Thresholds are tested from finest to coarsest. Adding half of the last shown digit before
	// the floors below rounds the value instead of truncating it, and the carry ripples up.
	// Example: 10.999999 plus 1/720000 becomes 11.0000004, shown as 11°00'00.00".
	if (scale <= TWO_DECIMAL_PLACES) {
	    unsignedValue += TWO_DECIMAL_PLACES;
	} else if (scale <= ONE_DECIMAL_PLACE) {
	    unsignedValue += ONE_DECIMAL_PLACE;
	} else {
	    unsignedValue += ZERO_DECIMAL_PLACES;
	}
	// Example at the default scale: -0.5 gives suffix S, then 0.5000014 degrees, 30 minutes, 0
	// seconds and digits 0 and 0, which prints 0°30'00.00"S.
	int degrees = (int)Math.floor(unsignedValue);
	double remainder = unsignedValue - degrees;
	remainder *= 60.0;
	int minutes = (int)Math.floor(remainder);
	remainder -= minutes;
	remainder *= 60.0;
	int seconds = (int)Math.floor(remainder);
	remainder -= seconds;
	StringBuffer buffer = new StringBuffer();
	buffer.append(degrees);
	buffer.append(DEGREES);
	// Minutes and seconds are padded to two digits; degrees are not.
	if (minutes < 10) buffer.append("0");
	buffer.append(minutes);
	buffer.append(MINUTES);
	if (seconds < 10) buffer.append("0");
	buffer.append(seconds);
	// A tenths digit is written for scales up to ONE_DECIMAL_PLACE, and a hundredths digit only
	// when the scale is also at most TWO_DECIMAL_PLACES. The point is written once.
	if (scale <= ONE_DECIMAL_PLACE) {
	    buffer.append(".");
	    remainder *= 10.0;
	    int digit = (int)Math.floor(remainder);
	    buffer.append(digit); // single character
	    remainder -= digit;
	}
	if (scale <= TWO_DECIMAL_PLACES) {
	    remainder *= 10.0;
	    int digit = (int)Math.floor(remainder);
	    buffer.append(digit); // single character
	}
	buffer.append(SECONDS);
	buffer.append(suffix);
	return buffer.toString();
    }

    public String getDisplayOSGB36(ProfileLite profile) {
	try {
	    // only within the bounds of the OSGB36 grid
	    if (!(-7.556454 < longitude) || !(longitude < 3.634893)) {
		return null;
	    }
	    if (!(49.766181 < latitude) || !(latitude < 61.466063)) {
		return null;
	    }

	    // check desire
	    if (!profile.getShow().isShowPosition()) {
		return null; // without any display
	    }

	    // initialize
	    TransverseMercator transverseMercator = TransverseMercator.OSGB36;
	    Coordinates coordinates = transverseMercator.toCoordinates(this);

	    // gather display
	    return coordinates.getDisplayCoordinates("OSGB36");
	} catch (Exception exception) {
	    return null;
	}
    }

    public int getColorScheme() {
	return 0;
    }

    // lines for the info window
    public Vector<String> getInformation() {
	// PointOfInterest overrides this to put a heading before this position text and its comment
	// lines after it.
	Vector<String> result = new Vector<String>(1);
	result.addElement(toString()); // position
	return result;
    }

    // utilities

    // longitude normalized to [-180, 180)
    public double normalize(double longitude) {
	// Recurses one full turn at a time. Example: 190 becomes -170 and 540 becomes -180, 180 itself
	// maps to -180, and NaN passes through unchanged.
	if (longitude < -180) return normalize(longitude + 360);
	if (longitude >= 180) return normalize(longitude - 360);
	return longitude;
    }

    @Override
    public String toString() {
	// The literal null selects the ProfileLite overload, since a double cannot be null; the
	// NullPointerException that follows is caught there.
	return getDisplayPosition(null); // falls back to the default scale
    }

    // orders by longitude, then by latitude
    public int compareTo(Position other) {
	// A NaN coordinate fails both tests on its axis and counts as equal there. Example: longitudes
	// 10 and 10 with latitudes 5 and 3 give 1.
	if (longitude < other.longitude) return -1;
	if (longitude > other.longitude) return 1;
	if (latitude < other.latitude) return -1;
	if (latitude > other.latitude) return 1;
	return 0;
    }
}
