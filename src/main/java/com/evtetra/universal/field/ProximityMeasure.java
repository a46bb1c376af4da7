/*
 * An angle of type 2 tied to a reference text. It prints as "value units from reference", as
 * "element of reference" when getElement gives one, or as just the reference when the value is not
 * a number.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.Format;

public class ProximityMeasure extends AngleMeasure {

  /**
   * The display patterns skip #0, so the same pieces, led by the name, serve both getDisplayValue
   * and toString.
   */
  private static final String ELEMENT_DISPLAY_PATTERN = "#1 of #2";
  private static final String DEFAULT_DISPLAY_PATTERN = "#1 #2 from #3";
  private static final String NAN_DISPLAY_PATTERN = "#1";

  private static final String ELEMENT_PATTERN = "#0: #1 of #2";
  private static final String DEFAULT_PATTERN = "#0: #1 #2 from #3";
  private static final String NAN_PATTERN = "#0: #1";

  private final String reference;

  public ProximityMeasure (final String reference, final double systemValue) {
    super(2, systemValue);
    this.reference = reference;
  }

  public ProximityMeasure (final String reference, final double value, final String units) {
    super(2, value, units);
    this.reference = reference;
  }

  public String getReference () {
    return reference;
  }

  private String getDisplayPattern () {
    if (isNumber()) {
      final String element = getElement();
      if (element == null) return DEFAULT_DISPLAY_PATTERN;
      return ELEMENT_DISPLAY_PATTERN;
    }
    return NAN_DISPLAY_PATTERN;
  }

  protected String getPattern () {
    if (isNumber()) {
      final String element = getElement();
      if (element == null) return DEFAULT_PATTERN;
      return ELEMENT_PATTERN;
    }
    return NAN_PATTERN;
  }

  protected String[] getPieces () {
    if (isNumber()) {
      final String element = getElement();
      // super.getDisplayValue is required here, because this class's own getDisplayValue calls
      // getPieces and would recurse without end.
      if (element == null) return new String[]{getName(), super.getDisplayValue(), getDisplayUnits(), getReference()};
      return new String[]{getName(), element, getReference()};
    }
    return new String[]{getName(), getReference()};
  }

  public String getDisplayValue () {
    if (isVisible()) return Format.toString(getDisplayPattern(), getPieces());
    return null;
  }

  /**
   * Unlike Measure.toString, a non-numeric proximity still prints, as "name: reference".
   */
  public String toString () {
    if (isVisible()) return Format.toString(getPattern(), getPieces());
    return null;
  }

  /**
   * A non-numeric value is left out, giving two entries that Field reads back with a NaN value.
   */
  public String[] getArguments (final String code) {
    if (isNumber()) {
      final String value = Format.toString(getSystemValue());
      return new String[]{code, getReference(), value};
    }
    return new String[]{code, getReference()};
  }

}
