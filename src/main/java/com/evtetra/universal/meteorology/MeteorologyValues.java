/*
 * Holds one parameter's grid as packed shorts, and decodes a cell into text through the
 * parameter's Measure. Short.MIN_VALUE marks a missing cell.
 */
package com.evtetra.universal.meteorology;

import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.field.Measure;

import java.io.Serializable;

public class MeteorologyValues implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String code;
  private final double scale;
  private final double translate;
  private final short[][] values;

  public MeteorologyValues(String code, double scale, double translate, short[][] values) {
    this.code = code;
    this.scale = scale;
    this.translate = translate;
    this.values = values;
  }

  public String getName() {
    return MeteorologyParameter.getName(code);
  }

  public String toString(int row, int column, ProfileLite profile) {
    double value = getValue(row, column);
    Measure measure = MeteorologyParameter.getMeasure(code, value);
    if (measure == null)
      return null;
    // The caller's profile, possibly null, is passed on to the Measure before it formats.
    measure.setProfile(profile);
    return measure.toString();
  }
  /**
   * Decodes as value times scale plus translate; for example 120 with scale 0.1 and translate 0
   * gives 12.0. Any out-of-range index or missing grid is caught and becomes NaN.
   */
  private double getValue(int row, int column) {
    try {
      short value = values[row][column];
      if (value == Short.MIN_VALUE)
        return Double.NaN;
      return value * scale + translate;
    }
    catch (Exception exception) {
      return Double.NaN;
    }
  }
}
