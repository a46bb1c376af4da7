/*
 * Field is the base of every typed or named value in this package, and its static half is a text
 * codec. getInstance picks a subclass from the one-letter code in argument 0 and parses the
 * remaining arguments. getArguments writes a field back as such an array, led by the code from
 * getCode, in a layout each subclass chooses to match its parser here. Instance state is either an
 * int type with a null name, or a name with type -1, plus a visibility flag that starts true.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.Configurable;
import com.evtetra.universal.base.Is;

public abstract class Field implements Configurable {

  /**
   * These one-letter codes are stored as the first argument. getInstance and getCode must agree on
   * them, or saved fields read back as another kind or as null.
   */
  private static final String ALTITUDE = "a";
  private static final String ANGLE = "g";
  private static final String DISTANCE = "f";
  private static final String PARAMETER = "s";
  private static final String PROXIMITY = "x";
  private static final String PRESSURE = "p";
  private static final String SPEED = "r";
  private static final String TEMPERATURE = "t";
  private static final String TIME = "c";
  private static final String VOLTAGE = "v";
  private static final String CURRENT = "i";

  /**
   * No Exception escapes. An empty or null array, text that is not a number, an unknown code or a
   * length that a getter rejects all give null. Codes are tested in a fixed order, and the first
   * match wins.
   */
  public static Field getInstance (final String[] arguments) {
    try {
      final String code = arguments[0];
      if (Is.equal(code, ALTITUDE)) return getAltitude(arguments);
      // An angle whose arguments do not parse as numbers is read as a proximity. For {"g", "buoy",
      // "45"}, getInteger("buoy") throws, so the result is a ProximityMeasure with reference
      // "buoy" and value 45. A null from getAngleMeasure for a wrong length is returned as is,
      // with no fallback.
      if (Is.equal(code, ANGLE)) {
        try {
          return getAngleMeasure(arguments);
        } catch (final Exception anotherException) {
          return getProximityMeasure(arguments);
        }
      }
      if (Is.equal(code, DISTANCE)) return getDistanceMeasure(arguments);
      if (Is.equal(code, PARAMETER)) return getParameterField(arguments);
      if (Is.equal(code, PRESSURE)) return getPressureMeasure(arguments);
      if (Is.equal(code, PROXIMITY)) return getProximityMeasure(arguments);
      if (Is.equal(code, SPEED)) return getSpeedMeasure(arguments);
      if (Is.equal(code, TEMPERATURE)) return getTemperatureMeasure(arguments);
      if (Is.equal(code, TIME)) return getTimeMeasure(arguments);
      if (Is.equal(code, VOLTAGE)) return getVoltageMeasure(arguments);
      if (Is.equal(code, CURRENT)) return getCurrentMeasure(arguments);
      return null;
    } catch (final Exception exception) {}
    return null;
  }

  /**
   * Both parsers throw on text that is not a number; getInstance turns that into a null result.
   */
  private static int getInteger (final String argument) {
    return Integer.parseInt(argument);
  }

  private static double getDouble (final String argument) {
    return new Double(argument).doubleValue();
  }

  /**
   * Altitude has no getter of its own. It becomes a DistanceMeasure of type ALTITUDE, so a saved
   * altitude is written back with the "f" code and an explicit type of ALTITUDE.
   */
  private static DistanceMeasure getAltitude (final String[] arguments) {
    return new DistanceMeasure(DistanceMeasure.ALTITUDE, getDouble(arguments[1]));
  }

  /**
   * Two arguments mean type 0 and a value; three mean an integer type and then a value. This
   * mirrors Measure.getArguments, which omits a type of 0. Other lengths give null, and every
   * numeric getter below follows the same layout.
   */
  private static AngleMeasure getAngleMeasure (final String[] arguments) {
    if (arguments.length == 2) return new AngleMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new AngleMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  private static DistanceMeasure getDistanceMeasure (final String[] arguments) {
    if (arguments.length == 2) return new DistanceMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new DistanceMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  /**
   * Two arguments hold one text split at the first ": ". "Course: 090" finds the separator at 6,
   * giving name "Course" and value "090". Text without the separator becomes the value of a field
   * named "Text". Three arguments are name and value as ParameterField writes them. Six arguments
   * join entries 2 to 5 with nothing between them.
   */
  private static ParameterField getParameterField (final String[] arguments) {
    if (arguments.length == 2) {
      final String text = arguments[1];
      if (Is.bottom(text)) return null;
      final int position = text.indexOf(": ");
      if (position == -1) return new ParameterField("Text", text);
      final String name = text.substring(0, position);
      final String value = text.substring(position + 2);
      return new ParameterField(name, value);
    }
    if (arguments.length == 3) return new ParameterField(arguments[1], arguments[2]);
    if (arguments.length == 6) return new ParameterField(arguments[1], arguments[2] + arguments[3] + arguments[4] + arguments[5]);
    return null;
  }

  private static PressureMeasure getPressureMeasure (final String[] arguments) {
    if (arguments.length == 2) return new PressureMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new PressureMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  /**
   * A missing or unparsable value keeps the reference and stores NaN. This matches the two-entry
   * form that ProximityMeasure writes for a non-numeric value.
   */
  private static ProximityMeasure getProximityMeasure (final String[] arguments) {
    if (arguments.length == 2) return new ProximityMeasure(arguments[1], Double.NaN);
    try {
      return new ProximityMeasure(arguments[1], getDouble(arguments[2]));
    } catch (final Exception exception) {
      return new ProximityMeasure(arguments[1], Double.NaN);
    }
  }

  private static SpeedMeasure getSpeedMeasure (final String[] arguments) {
    if (arguments.length == 2) return new SpeedMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new SpeedMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  private static TemperatureMeasure getTemperatureMeasure (final String[] arguments) {
    if (arguments.length == 2) return new TemperatureMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new TemperatureMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  private static TimeMeasure getTimeMeasure (final String[] arguments) {
    if (arguments.length == 2) return new TimeMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new TimeMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  private static VoltageMeasure getVoltageMeasure (final String[] arguments) {
    if (arguments.length == 2) return new VoltageMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new VoltageMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  private static CurrentMeasure getCurrentMeasure (final String[] arguments) {
    if (arguments.length == 2) return new CurrentMeasure(0, getDouble(arguments[1]));
    if (arguments.length == 3) return new CurrentMeasure(getInteger(arguments[1]), getDouble(arguments[2]));
    return null;
  }

  /**
   * A field built from a type keeps a null name here, so subclasses that use types override
   * getName to supply one.
   */
  private final int type;
  private final String name;

  private boolean visible;

  public Field (final int type) {
    this.type = type;
    this.name = null;
    visible = true;
  }

  public Field (final String name) {
    this.type = -1;
    this.name = name;
    visible = true;
  }

  public int getType () {
    return type;
  }

  public void setVisible (final boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible () {
    return visible;
  }

  public abstract String getTag ();

  public String getName () {
    return name;
  }

  /**
   * ProximityMeasure must be tested before AngleMeasure because it extends it. In the other order,
   * proximities would be written with the angle code. Subclasses not listed get a null code.
   */
  private String getCode () {
    if (this instanceof ProximityMeasure) return PROXIMITY;
    if (this instanceof AngleMeasure) return ANGLE;
    if (this instanceof DistanceMeasure) return DISTANCE;
    if (this instanceof ParameterField) return PARAMETER;
    if (this instanceof PressureMeasure) return PRESSURE;
    if (this instanceof SpeedMeasure) return SPEED;
    if (this instanceof TemperatureMeasure) return TEMPERATURE;
    if (this instanceof TimeMeasure) return TIME;
    if (this instanceof VoltageMeasure) return VOLTAGE;
    if (this instanceof CurrentMeasure) return CURRENT;
    return null;
  }

  public String[] getArguments () {
    return getArguments(getCode());
  }

  protected abstract String[] getArguments (String code);

}
