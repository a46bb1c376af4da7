/*
 * Converts by the linear map value*scale + translate, whose constants Measure.putConverter derives
 * from per-unit scales and offsets.
 */
package com.evtetra.universal.field;

public class ScaleAndTranslateConverter extends Converter {

  private final double scale;
  private final double translate;

  public ScaleAndTranslateConverter (final String from, final String to, final double scale, final double translate) {
    super(from, to);
    this.scale = scale;
    this.translate = translate;
  }

  public double convert (final double value) {
    return value * scale + translate;
  }

}
