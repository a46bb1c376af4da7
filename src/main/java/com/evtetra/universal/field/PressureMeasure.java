/*
 * Pressure measures are stored in millibars, and the type chooses the tag and the name. Loading
 * the class registers English labels and a converter between every pair of the five units.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.meteorology.MeteorologyParameter;

public class PressureMeasure extends Measure {

  public static final int PRMSL = 1;

  public static final String PASCALS = "PASCALS";
  public static final String MILLIBARS = "MILLIBARS";
  public static final String PSI = "PSI";
  public static final String ATMOSPHERES = "ATMOSPHERES";
  public static final String MMHG = "MMHG";

  private static final String[] ARRAY_OF_UNITS = {PASCALS, MILLIBARS, PSI, ATMOSPHERES, MMHG};

  private static final String[] ENGLISH = {"Pa", "mbar", "psi", "atm", "mmHg"};

  /**
   * These are pascals per unit, and the ratio of two entries is a converter's scale. For example,
   * ATMOSPHERES to MILLIBARS is 101325/100 = 1013.25.
   */
  private static final double PA2PA = 1;
  private static final double MB2PA = 100;
  private static final double PS2PA = 6894.745;
  private static final double AT2PA = 101325;
  private static final double MM2PA = 133.32196;

  private static final double[] SCALES = {
    PA2PA,
    MB2PA,
    PS2PA,
    AT2PA,
    MM2PA
  };

  static {

    English.submit(ARRAY_OF_UNITS, ENGLISH);

    Measure.putConverters(ARRAY_OF_UNITS, SCALES);

  }

  public PressureMeasure (final int type, final double systemValue) {
    super(type, systemValue);
  }

  public PressureMeasure (final int type, final double value, final String units) {
    super(type, value, units);
  }

  public String getTag () {
    switch (getType()) {
      case PRMSL:
        return MeteorologyParameter.PRMSL.toLowerCase();
      default:
        return "pressure";
    }
  }

  /**
   * Types other than 0 and PRMSL fall back to Field's name, which is null for measures built from
   * a type.
   */
  public String getName () {
    switch (getType()) {
      case 0:
        return "Pressure";
      case PRMSL:
        return MeteorologyParameter.getName(MeteorologyParameter.PRMSL);
      default:
        return super.getName();
    }
  }

  /**
   * Every pressure type uses the PRMSL show flag. With no profile, the measure is shown in
   * millibars.
   */
  public void setProfile (final ProfileLite profile) {
    if (profile == null) {
      setVisible(true);
      setUnits(null);
    } else {
      setVisible(profile.getShow().isShowPrmsl());
      setUnits(profile.getUnits().getPressureUnits());
    }
  }

  public String getSystemUnits () {
    return MILLIBARS;
  }

  public String[] getArrayOfUnits () {
    return ARRAY_OF_UNITS;
  }

}
