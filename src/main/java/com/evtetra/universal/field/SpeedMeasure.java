/*
 * Speed measures are stored in knots. The int type selects the tag, the display name, the profile
 * flag, the display units and the list of units offered. Measures built from a name have type -1
 * and take every default branch. Loading the class registers English labels, a scale converter
 * between each pair of the four plain units, and one BeaufortConverter per plain unit. Beaufort is
 * offered only for wind types, and its units piece is placed before the number.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.meteorology.MeteorologyParameter;

public class SpeedMeasure extends Measure {
  public static final String DESCRIPTION = "Speed";
  public static final String KNOTS_DESCRIPTION = "knots";

  /**
   * Type numbers are written into saved arguments by Measure.getArguments, so renumbering them
   * changes how stored data reads back. SPEED, as 0, is written with no type at all.
   */
  public static final int SPEED = 0;
  public static final int AVERAGE_SPEED = 1;
  public static final int JOURNEY_SPEED = 2;
  public static final int WIND = 3;
  public static final int CYCLONE_SPEED = 4;
  public static final int MAXIMUM_WIND = 5;
  public static final int MAXIMUM_GUST = 6;
  public static final int LEG_SPEED = 7;
  public static final int SPEED_LIMIT = 8;

  public static final int LEG_PLANNED_SPEED = 9;
  public static final int VOYAGE_PLANNED_SPEED = 10;
  public static final int VOYAGE_AVERAGE_SPEED = 11;
  public static final int TOTAL_AVERAGE_SPEED = 12;
  public static final int VOYAGE_SUGGESTED_SPEED = 13;

  public static final int FAST_BY = 14;
  public static final int FAST_BY_CRITICAL = 15;
  public static final int FAST_BY_WARNING = 16;

  public static final int SLOW_BY = 17;
  public static final int SLOW_BY_CRITICAL = 18;
  public static final int SLOW_BY_WARNING = 19;

  public static final String KNOTS = "KNOTS";
  public static final String KPH = "KPH";
  public static final String MPH = "MPH";
  public static final String MS = "MS";
  public static final String BEAUFORT = "BEAUFORT";

  /**
   * This swaps #1 and #2 relative to Measure's pattern, so the units piece comes before the value
   * piece.
   */
  public static final String BEAUFORT_PATTERN = "#0: #2 #1";

  private static final String[] ARRAY_OF_UNITS = {KNOTS, KPH, MPH, MS};
  private static final String[] ENGLISH = {"knots", "km/h", "mph", "m/s"};
  private static final String BEAUFORT_ENGLISH = "force";

  /**
   * These are knots per unit. The MPH and MS entries are built through km/h, giving about 0.869
   * and 1.944. A converter's scale is the ratio of two entries. MS to KNOTS is 1.944, so 10 m/s
   * becomes 19.44 knots, and KPH to MPH is 1/1.609344, about 0.621.
   */
  private static final double KT2KT = 1;
  private static final double KH2KT = 0.54;
  private static final double MH2KH =	1.609344;
  private static final double MS2KH = 3.6;

  private static final double[] SCALES = {
    KT2KT,
    KH2KT,
    KH2KT*MH2KH,
    KH2KT*MS2KH
  };

  static {

    English.submit(ARRAY_OF_UNITS, ENGLISH);
    English.submit(BEAUFORT, BEAUFORT_ENGLISH);

    // BEAUFORT is not in ARRAY_OF_UNITS, so putConverters registers nothing for it. In this class
    // its conversions come only from the BeaufortConverter entries put next.
    Measure.putConverters(ARRAY_OF_UNITS, SCALES);

    for (final String element : ARRAY_OF_UNITS) Measure.put(new BeaufortConverter(element));

  }

  public SpeedMeasure (final String name, final double systemValue) {
    super(name, systemValue);
  }

  public SpeedMeasure (final String name, final double value, final String units) {
    super(name, value, units);
  }

  public SpeedMeasure (final int type, final double systemValue) {
    super(type, systemValue);
  }

  public SpeedMeasure (final int type, final double value, final String units) {
    super(type, value, units);
  }

  /**
   * Each listed type maps to its own tag. Type 0, -1 and any unlisted number give "speed".
   */
  public String getTag () {
    switch (getType()) {
      case AVERAGE_SPEED:
        return "average-speed";
      case JOURNEY_SPEED:
        return "journey-speed";
      case WIND:
        return MeteorologyParameter.WIND.toLowerCase();
      case CYCLONE_SPEED:
        return "cyclone-speed";
      case MAXIMUM_WIND:
        return "maximum-wind";
      case MAXIMUM_GUST:
        return "maximum-gust";
      case LEG_SPEED:
        return "leg-speed";
      case SPEED_LIMIT:
        return "speed-limit";
      case LEG_PLANNED_SPEED:
        return "leg-planned-speed";
      case VOYAGE_PLANNED_SPEED:
        return "voyage-planned-speed";
      case VOYAGE_AVERAGE_SPEED:
        return "voyage-average-speed";
      case TOTAL_AVERAGE_SPEED:
        return "total-average-speed";
      case VOYAGE_SUGGESTED_SPEED:
        return "voyage-suggested-speed";
      case FAST_BY:
        return "fast-by";
      case FAST_BY_CRITICAL:
        return "fast-by-critical";
      case FAST_BY_WARNING:
        return "fast-by-warning";
      case SLOW_BY:
        return "slow-by";
      case SLOW_BY_CRITICAL:
        return "slow-by-critical";
      case SLOW_BY_WARNING:
        return "slow-by-warning";
      default:
        return "speed";
    }
  }

  /**
   * The three overspeed types share one name, as do the three underspeed types, with the " by"
   * suffix coming from Measure. Any other type, including -1 from the name constructors, returns
   * the name given at construction.
   */
  public String getName () {
    switch (getType()) {
      case SPEED:
        return DESCRIPTION;
      case AVERAGE_SPEED:
        return "Average speed";
      case JOURNEY_SPEED:
        return "Journey speed";
      case WIND:
        return MeteorologyParameter.getName(MeteorologyParameter.WIND);
      case CYCLONE_SPEED:
        return "Cyclone speed";
      case MAXIMUM_WIND:
        return "Maximum wind speed";
      case MAXIMUM_GUST:
        return "Maximum gust";
      case LEG_SPEED:
        return "Leg speed";
      case SPEED_LIMIT:
        return "Speed limit";
      case LEG_PLANNED_SPEED:
        return "Leg transit speed";
      case VOYAGE_PLANNED_SPEED:
        return "Planned voyage speed";
      case VOYAGE_AVERAGE_SPEED:
        return "Average voyage speed";
      case TOTAL_AVERAGE_SPEED:
        return "Total average speed";
      case VOYAGE_SUGGESTED_SPEED:
        return "Speed required to meet Scheduled arrival date & time";
      case FAST_BY:
      case FAST_BY_CRITICAL:
      case FAST_BY_WARNING:
        return "Overspeed"+ALARM_THRESHOLD_NAME_SUFFIX;
      case SLOW_BY:
      case SLOW_BY_CRITICAL:
      case SLOW_BY_WARNING:
        return "Underspeed"+ALARM_THRESHOLD_NAME_SUFFIX;
      default:
        return super.getName();
    }
  }

  /**
   * With no profile, the measure is shown in knots. Wind types use the meteorological speed units.
   * The planning and alarm-threshold types are fixed to knots, matching getArrayOfUnits. Only the
   * default, average, journey and wind types can be hidden by a show flag.
   */
  public void setProfile (final ProfileLite profile) {
    if (profile == null) {
      setVisible(true);
      setUnits(null);
    } else {
      switch (getType()) {
        case AVERAGE_SPEED:
          setVisible(profile.getShow().isShowAverageSpeed());
          setUnits(profile.getUnits().getSpeedUnits());
          break;
        case JOURNEY_SPEED:
          setVisible(profile.getShow().isShowJourneySpeed());
          setUnits(profile.getUnits().getSpeedUnits());
          break;
        case WIND:
          setVisible(profile.getShow().isShowWind());
          setUnits(profile.getUnits().getMeteorologicalSpeedUnits());
          break;
        case CYCLONE_SPEED:
          setVisible(true);
          setUnits(profile.getUnits().getSpeedUnits());
          break;
        case MAXIMUM_WIND:
        case MAXIMUM_GUST:
          setVisible(true);
          setUnits(profile.getUnits().getMeteorologicalSpeedUnits());
          break;
        case LEG_SPEED:
        case SPEED_LIMIT:
          setVisible(true);
          setUnits(profile.getUnits().getSpeedUnits());
          break;
        case LEG_PLANNED_SPEED:
        case VOYAGE_PLANNED_SPEED:
        case VOYAGE_AVERAGE_SPEED:
        case TOTAL_AVERAGE_SPEED:
        case VOYAGE_SUGGESTED_SPEED:
        case FAST_BY:
        case FAST_BY_CRITICAL:
        case FAST_BY_WARNING:
        case SLOW_BY:
        case SLOW_BY_CRITICAL:
        case SLOW_BY_WARNING:
          setVisible(true);
          setUnits(KNOTS);
          break;
        default:
          setVisible(profile.getShow().isShowSpeed());
          setUnits(profile.getUnits().getSpeedUnits());
          break;
      }
    }
  }

  public String getSystemUnits () {
    return KNOTS;
  }

  /**
   * The default branch returns the shared static array itself, so writing into the result changes
   * it for every SpeedMeasure. The other branches build a fresh array on each call.
   */
  public String[] getArrayOfUnits () {
    switch (getType()) {
      case WIND:
      case MAXIMUM_WIND:
      case MAXIMUM_GUST:
        return new String[]{KNOTS, KPH, MPH, MS, BEAUFORT};
      case LEG_PLANNED_SPEED:
      case VOYAGE_PLANNED_SPEED:
      case VOYAGE_AVERAGE_SPEED:
      case TOTAL_AVERAGE_SPEED:
      case VOYAGE_SUGGESTED_SPEED:
      case FAST_BY:
      case FAST_BY_CRITICAL:
      case FAST_BY_WARNING:
      case SLOW_BY:
      case SLOW_BY_CRITICAL:
      case SLOW_BY_WARNING:
        return new String[]{KNOTS};
      default:
        return ARRAY_OF_UNITS;
    }
  }

  /**
   * getUnits cannot be null here, because every setter replaces null units with KNOTS.
   */
  protected String getPattern () {
    if (getUnits().equals(BEAUFORT)) return BEAUFORT_PATTERN;
    return super.getPattern();
  }

}
