/*
 * Formats doubles as text by decimal places or significant figures, using six cached NumberFormats
 * for 0 to 5 places with grouping off. Significant figures are turned into a place count by
 * scaling a threshold by powers of ten. Pattern filling replaces placeholders "#0", "#1" and so on
 * with string values, dropping values that Is.bottom accepts.
 */
package com.evtetra.universal.base;

import java.text.NumberFormat;

public class Format {
  
  private static final int DEFAULT = 3;
  
  private static String MATCH = "#";
  /**
   * Precomputed placeholders for the first three indexes; higher indexes are built on demand.
   */
  private static String[] MATCHES = {MATCH+0, MATCH+1, MATCH+2};

  /**
   * The array index equals the maximum fraction digits, so DEFAULT, which is 3, sits at index 3.
   */
  private static NumberFormat[] NUMBER_FORMATS = {getNumberFormat(0), getNumberFormat(1), getNumberFormat(2),
                                                  getNumberFormat(DEFAULT), getNumberFormat(4), getNumberFormat(5)};

  private static int MINIMUM = 0;
  private static int MAXIMUM = NUMBER_FORMATS.length - 1;
  
  private static NumberFormat getNumberFormat(int decimalPlaces) {
    
    // getNumberInstance uses the default locale, so the decimal separator follows it.
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setGroupingUsed(false);
    numberFormat.setMinimumFractionDigits(0);
    numberFormat.setMaximumFractionDigits(decimalPlaces);
    
    return numberFormat;
  }
  
  /**
   * Trim double to specified number of decimal places as String.
   * 
   * @param value number to be trimmed to decimal places.
   */
  
  public static String toDecimalPlaces(double value, int decimalPlaces) {

    // Values that Is.bottom accepts give null rather than text.
    if (Is.bottom(value)) {
      
      return null;
    }
    else if (decimalPlaces < MINIMUM) {
      
      return NUMBER_FORMATS[MINIMUM].format(value);
    }
    else if (decimalPlaces > MAXIMUM) {
      
      return NUMBER_FORMATS[MAXIMUM].format(value);
    }
    else {
      
      return NUMBER_FORMATS[decimalPlaces].format(value);
    }
  }
  
  /**
   * Trim double to specified number of significant figures as String.
   */
  
  public static String toSignificantFigures(double value, int significantFigures) {
    
    if (Is.bottom(value)) {
      
      return null;
    }
    else {
    
      // Starts from the figure count and adjusts it by the value's magnitude. For 123.456 with 3
      // figures, the threshold rises 1, 10, 100, 1000 while the places drop to 0, giving "123".
      // For 0.00456 the threshold falls 0.1, 0.01, 0.001 while the places rise to 5, the cap,
      // giving "0.00456".
      int decimalPlaces = significantFigures;
      
      double absolute = Math.abs(value);
      double threshold = 1.0;
      
      if (0.0 < absolute && absolute < threshold) {
      
        threshold *= 0.1;
      
        while (absolute <= threshold && decimalPlaces < MAXIMUM) {
                  
          threshold *= 0.1;
          decimalPlaces++;
        }
      }
      else {
      
        // Zero takes this branch and keeps the requested figure count as places, since 0 is below
        // the threshold 1.
        while (absolute >= threshold && decimalPlaces > MINIMUM) {

          threshold *= 10;
          decimalPlaces--;
        }
      }
    
      return toDecimalPlaces(value, decimalPlaces);
    }
  }
  
  /**
   * Trim double to DEFAULT number of significant figures as String.
   */
  
  public static String toString(double value) {
    
    return toSignificantFigures(value, DEFAULT);
  }
  
  /**
   * @param pattern template to be populated with non-null values.
   * 
   * @param strings string array of values to populate the template.
   * @return concatenation of non-null values if no pattern.
   */
  public static String toString(String pattern, String[] strings) {
    
    if (pattern == null) {
      
      StringBuffer buffer = new StringBuffer();
      
      for (String string : strings) {
    
        buffer.append(Is.bottom(string) ? "" : string);
      }
      
      return buffer.toString();
    }
    else if (strings == null) {
      
      return pattern;
    }
    else {
    
      // Works from the highest index down, so "#10" is replaced before "#1" could match its first
      // two characters.
      for (int i = strings.length - 1; i >= 0; i--) {
    
        pattern = toString(pattern, i, strings[i]);
      }
      
      return pattern;
    }
  }
  
  private static String toString(String pattern, int index, String string) {
    
    // Only the first occurrence of each placeholder is replaced; a placeholder that is absent
    // leaves the pattern unchanged.
    String match = (index < MATCHES.length ? MATCHES[index] : MATCH + index);
    int offset = pattern.indexOf(match);
      
    if (offset == -1) {
      
      return pattern;
    }
    else { 
      
      return new StringBuffer()
                .append(pattern.substring(0, offset))
                .append(Is.bottom(string) ? "" : string)
                .append(pattern.substring(offset + match.length()))
                .toString();
    }
  }
}
