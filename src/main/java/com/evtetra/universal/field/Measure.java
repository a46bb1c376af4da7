/*
 * Measure keeps a numeric field's value in the subclass's system units and separately remembers
 * the units it is shown in. Setters convert into system units, and getters convert back out.
 * Conversions go through a static registry of Converter objects keyed by the from and to units.
 * Subclasses fill that registry from their static initializers.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.Format;
import com.evtetra.universal.base.Index;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Key;
import com.evtetra.universal.base.Language;

public abstract class Measure extends Field {

  private static final Index<Converter> CONVERTERS = new Index<>();

  private static final String PATTERN = "#0: #1 #2";

  private double systemValue;
  private String units;

  protected static final String ALARM_THRESHOLD_NAME_SUFFIX = " by";

  protected static void put (final Converter converter) {
    CONVERTERS.put(converter);
  }

  public static Converter getConverter (final String from, final String to) {
    final Key key = Converter.getKey(from, to);
    return CONVERTERS.get(key);
  }

  /**
   * scales[k] is how many base units one unit k equals. Each ordered pair i != j gets a converter
   * with scale scales[i]/scales[j], so n units yield n*(n-1) converters. For pressure, PSI to
   * MILLIBARS is 6894.745/100 = 68.94745.
   */
  public static void putConverters (final String[] units, final double[] scales) {
    for (int i = 0; i < units.length; i += 1) for (int j = 0; j < units.length; j += 1) if (i != j) {
      final double scale = scales[i] / scales[j];
      put(new ScaleConverter(units[i], units[j], scale));
    }
  }

  /**
   * Unit k maps to a base value as v*scales[k] + translates[k]. Going from i to j solves
   * (v*scales[i] + translates[i] - translates[j]) / scales[j], which gives the scale and translate
   * computed here.
   */
  public static void putConverter (final String[] units, final double[] scales, final double[] translates) {
    for (int i = 0; i < units.length; i += 1) for (int j = 0; j < units.length; j += 1) if (i != j) {
      final double scale = scales[i] / scales[j];
      final double difference = translates[i] - translates[j];
      final double translate = difference / scales[j];
      put(new ScaleAndTranslateConverter(units[i], units[j], scale, translate));
    }
  }

  /**
   * from must not be null. Matching units return the value untouched, and an unregistered pair
   * gives NaN rather than an exception.
   */
  public static double convert (final double value, final String from, final String to) {
    if (from.equals(to)) return value;
    final Converter converter = getConverter(from, to);
    return converter == null ? Double.NaN : converter.convert(value);
  }

  /**
   * setValue calls the abstract getSystemUnits before the subclass constructor body runs, so
   * overrides must not rely on instance fields.
   */
  public Measure (final int type, final double systemValue) {
    super(type);
    setValue(systemValue);
  }

  public Measure (final int type, final double value, final String units) {
    super(type);
    setValue(value, units);
  }

  public Measure (final String name, final double systemValue) {
    super(name);
    setValue(systemValue);
  }

  public Measure (final String name, final double value, final String units) {
    super(name);
    setValue(value, units);
  }

  protected String[] getArguments (final String code) {
    final int type = getType();
    final String value = Format.toString(getSystemValue());
    if (type == 0) return new String[]{code, value};
    return new String[]{code, Integer.toString(type), value};
  }

  public double getSystemValue () {
    return systemValue;
  }

  public double getValue () {
    return getValue(getUnits());
  }

  /**
   * A hidden measure reports NaN whatever value is stored.
   */
  public double getValue (final String units) {
    if (isVisible()) return convert(systemValue, getSystemUnits(), units);
    return Double.NaN;
  }

  public String getUnits () {
    return units;
  }

  public boolean isNumber () {
    return ! Is.bottom(systemValue);
  }

  public void setValue (final double systemValue) {
    this.systemValue = systemValue;
    this.units = getSystemUnits();
  }

  /**
   * Null units mean the value is already in system units. Otherwise the value is converted in, and
   * the units are kept for display. An unknown pair leaves systemValue as NaN.
   */
  public void setValue (final double value, final String units) {
    if (units == null) {
      this.systemValue = value;
      this.units = getSystemUnits();
    } else {
      this.systemValue = convert(value, units, getSystemUnits());
      this.units = units;
    }
  }

  public void setUnits (final String units) {
    this.units = units == null ? getSystemUnits() : units;
  }

  public abstract String getSystemUnits ();

  public abstract String[] getArrayOfUnits ();

  protected String getPattern () {
    return PATTERN;
  }

  protected String[] getPieces () {
    return new String[]{getName(), getDisplayValue(), getDisplayUnits()};
  }

  public String getDisplayValue () {
    return Format.toString(getValue());
  }

  public String getDisplayUnits () {
    return Language.DEFAULT.translate(getUnits());
  }

  public String toString () {
    if (isVisible() && isNumber()) return Format.toString(getPattern(), getPieces());
    return null;
  }

}
