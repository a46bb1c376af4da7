/*
 * Registry of meteorology parameter codes that gives each code a display name and a typed Measure.
 * NAMES, a static Hashtable filled once in the static block, backs the code and description
 * arrays, isValid and getName. getMeasure is a separate chain of string comparisons that covers
 * every name except CYCLONE. A code can therefore be valid and named but still produce no Measure.
 */
package com.evtetra.universal.meteorology;

import com.evtetra.universal.field.AngleMeasure;
import com.evtetra.universal.field.DistanceMeasure;
import com.evtetra.universal.field.Measure;
import com.evtetra.universal.field.PressureMeasure;
import com.evtetra.universal.field.SpeedMeasure;
import com.evtetra.universal.field.TimeMeasure;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public class MeteorologyParameter {

  public static final String WIND = "WIND";
  public static final String WDIR = "WDIR";
  public static final String PRMSL = "PRMSL";
  public static final String HTSGW = "HTSGW";
  public static final String WVDIR = "WVDIR";
  public static final String WVHGT = "WVHGT";
  public static final String WVPER = "WVPER";
  public static final String SWDIR = "SWDIR";
  public static final String SWELL = "SWELL";
  public static final String SWPER = "SWPER";
  public static final String DIRPW = "DIRPW";
  public static final String PERPW = "PERPW";
  public static final String CYCLONE = "CYCLONE";

  /**
   * Hashtable rejects null keys, so looking up a null code here throws NullPointerException rather
   * than returning null.
   */
  private static final Dictionary<String,String> NAMES = new Hashtable();
  static {
    NAMES.put(WIND, "Wind speed");
    NAMES.put(WDIR, "Wind direction");
    NAMES.put(PRMSL, "Pressure");
    NAMES.put(HTSGW, "Wind & swell wave height");
    NAMES.put(WVDIR, "Wind wave direction");
    NAMES.put(WVHGT, "Wind wave height");
    NAMES.put(WVPER, "Wind wave period");
    NAMES.put(SWDIR, "Swell wave direction");
    NAMES.put(SWELL, "Swell wave height");
    NAMES.put(SWPER, "Swell wave period");
    NAMES.put(DIRPW, "Primary wave direction");
    NAMES.put(PERPW, "Primary wave period");
    NAMES.put(CYCLONE, "Cyclone");
  }

  public static String[] getMeteorologyParameterCodes() {
    // Codes come out in the Hashtable's enumeration order, not the declaration order above.
    return toArray(NAMES.keys(), NAMES.size());
  }

  public static String[] getMeteorologyParameterDescriptions() {
    // Descriptions come from elements() of the same table, so callers pairing them with the codes
    // rely on both walks following that table.
    return toArray(NAMES.elements(), NAMES.size());
  }

  /**
   * Copies at most size entries; if the enumeration runs out first, the remaining slots stay null.
   */
  private static String[] toArray(Enumeration<String> enumeration, int size) {
    String[] array = new String[size];
    int index = 0;
    while (index < size && enumeration.hasMoreElements()) {
      array[index++] = enumeration.nextElement();
    }
    return array;
  }

  public static boolean isValid(String code) {
    // True for CYCLONE even though getMeasure returns null for it.
    return NAMES.get(code) != null;
  }

  /**
   * The constructor does not check the code against NAMES, so an unknown code gives a null name
   * and a null Measure.
   */
  private final String code;

  public MeteorologyParameter(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  public Measure getMeasure(double value) {
    return getMeasure(code, value);
  }

  /**
   * Raw values are taken as base units: metres per second, degrees, pascals, metres or seconds.
   * For example, WIND with 7.5 gives a SpeedMeasure of 7.5 m/s. The constant is on the left of
   * equals, so a null code falls through to null instead of throwing.
   */
  public static Measure getMeasure(String code, double value) {
    if (WIND.equals(code))
      return new SpeedMeasure(SpeedMeasure.WIND, value, SpeedMeasure.MS);
    if (WDIR.equals(code))
      return new AngleMeasure(AngleMeasure.WDIR, value, AngleMeasure.DEGREES);
    if (PRMSL.equals(code))
      return new PressureMeasure(PressureMeasure.PRMSL, value, PressureMeasure.PASCALS);
    if (HTSGW.equals(code))
      return new DistanceMeasure(DistanceMeasure.HTSGW, value, DistanceMeasure.METERS);
    if (WVDIR.equals(code))
      return new AngleMeasure(AngleMeasure.WVDIR, value, AngleMeasure.DEGREES);
    if (WVHGT.equals(code))
      return new DistanceMeasure(DistanceMeasure.WVHGT, value, DistanceMeasure.METERS);
    if (WVPER.equals(code))
      return new TimeMeasure(TimeMeasure.WVPER, value, TimeMeasure.SECONDS);
    if (SWDIR.equals(code))
      return new AngleMeasure(AngleMeasure.SWDIR, value, AngleMeasure.DEGREES);
    if (SWELL.equals(code))
      return new DistanceMeasure(DistanceMeasure.SWELL, value, DistanceMeasure.METERS);
    if (SWPER.equals(code))
      return new TimeMeasure(TimeMeasure.SWPER, value, TimeMeasure.SECONDS);
    if (DIRPW.equals(code))
      return new AngleMeasure(AngleMeasure.DIRPW, value, AngleMeasure.DEGREES);
    if (PERPW.equals(code))
      return new TimeMeasure(TimeMeasure.PERPW, value, TimeMeasure.SECONDS);
    // Reached for CYCLONE and for any unknown code.
    return null;
  }

  public String getName() {
    return getName(code);
  }

  public static String getName(String code) {
    // Returns null for an unknown code, but throws for a null code.
    return NAMES.get(code);
  }

  @Override
  public String toString() {
    return getCode();
  }
}
