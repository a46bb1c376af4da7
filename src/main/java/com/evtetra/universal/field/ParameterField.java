/*
 * A named text field with no units: it prints as "name: value" when visible and writes back as
 * three arguments.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.ProfileLite;

public class ParameterField extends Field {

  private final String name;
  private final String value;

  public ParameterField (final String name, final String value) {
    super(0);
    this.name = name;
    this.value = value;
  }

  public String getTag () {
    return "parameter";
  }

  public String getName () {
    return name;
  }

  public String getValue () {
    return value;
  }

  public void setProfile (final ProfileLite profile) {
    if (profile == null) {
      setVisible(true);
    } else {
      setVisible(profile.getShow().isShowPostings());
    }
  }

  /**
   * This "name: value" form is the one Field's two-argument parser splits back at the first ": ".
   */
  public String toString () {
    if (isVisible()) {
      final StringBuffer buffer = new StringBuffer();
      buffer.append(getName());
      buffer.append(": ");
      buffer.append(getValue());
      return buffer.toString();
    }
    return null;
  }

  protected String[] getArguments (final String code) {
    return new String[]{code, getName(), getValue()};
  }

}
