/*
 * Converts between two units by multiplying by the ratio that Measure.putConverters computes for
 * them.
 */
package com.evtetra.universal.field;

public class ScaleConverter extends Converter {

  private final double scale;

  public ScaleConverter (final String from, final String to, final double scale) {
    super(from, to);
    this.scale = scale;
  }

  public double convert (final double value) {
    return value * scale;
  }

}
