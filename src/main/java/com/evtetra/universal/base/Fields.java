/*
 * Strings variant whose items are separated by a colon; each constructor passes that separator to
 * Strings.
 */
package com.evtetra.universal.base;

public class Fields extends Strings {
  
  private static final char SEPARATOR = ':';

  public Fields() {
    super(SEPARATOR);
  }
  
  public Fields(String[] string) {
    super(SEPARATOR, string);
  }
  
  public Fields(String string) {
    super(SEPARATOR, string);
  }
}
