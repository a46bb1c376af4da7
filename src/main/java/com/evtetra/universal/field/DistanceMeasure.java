/*
 * Distance measure covering route, voyage, off-track, altitude and wave height types. Per type it
 * picks a tag, a display name, its system units, the units allowed, and its visibility and units
 * from a ProfileLite. Altitude and the three wave height types are kept in meters and offer meters
 * or feet. The route and voyage types are fixed to nautical miles in both setProfile and
 * getArrayOfUnits. Distance to go, distance moved and unlisted types offer nautical miles,
 * kilometers or miles. The static block registers the six unit names with their English names and
 * with nautical-mile scales.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.meteorology.MeteorologyParameter;

public class DistanceMeasure extends Measure {
    
    /**
     * Name returned by getName for type 0.
     */
    public static final String DESCRIPTION = "Distance";
    public static final String NAUTICAL_MILES_DESCRIPTION = "nautical miles";
    
    /**
     * Type codes; 0 is the generic distance, and any other unlisted code takes the default branch
     * of every switch below.
     */
    public static final int DISTANCE_TO_GO = 1;
    public static final int ALTITUDE = 2;
    public static final int HTSGW = 3;
    public static final int WVHGT = 4;
    public static final int SWELL = 5;
    public static final int DISTANCE_MOVED = 6;
    public static final int ROUTE_DISTANCE = 7;
    public static final int LEG_DISTANCE = 8;
    public static final int OFF_TRACK_BY = 9;
    public static final int OFF_TRACK_BY_CRITICAL = 10;
    public static final int OFF_TRACK_BY_WARNING = 11;
    public static final int VOYAGE_DISTANCE = 12;
    public static final int LEG_DISTANCE_TO_GO = 13;
    public static final int DISTANCE_RUN = 14;

    /**
     * Unit names; their order in ARRAY_OF_UNITS must match ENGLISH and SCALES, since the static
     * block passes those arrays side by side.
     */
    public static final String NAUTICAL_MILES = "NAUTICAL MILES";
    public static final String KILOMETERS = "KILOMETERS";
    public static final String MILES = "MILES";
    public static final String METERS = "METERS";
    public static final String YARDS = "YARDS";
    public static final String FEET = "FEET";
    
    private final static String[] ARRAY_OF_UNITS = {
        NAUTICAL_MILES,
        KILOMETERS,
        MILES,
        METERS,
        YARDS,
        FEET
    };
    
    private final static String[] ENGLISH = {
        "nautical miles",
        "kilometers",
        "miles",
        "meters",
        "yards",
        "feet"
    };
    
    /**
     * Forward factors behind SCALES. Kilometers give 0.54 nautical miles, and miles give 1.609344
     * × 0.54 = 0.86904576.
     */
    private final static double NM2NM = 1;
    private final static double KM2NM = .54;
    private final static double MI2KM = 1.609344;
    private final static double KM2ME = 1000.;
    private final static double MI2YD = 1760.;
    private final static double YD2FT = 3.;
    
    /**
     * Inverse factors behind SCALES. Meters give 0.54 × 1/1000 = 0.00054, yards give 0.86904576 ×
     * 1/1760 = 0.000493776, and feet give 0.000493776 × 1/3 = 0.000164592.
     */
    private final static double ME2KM = 1/1000.;
    private final static double YD2MI = 1/1760.;
    private final static double FT2YD = 1/3.;
    
    /* Nautical miles per unit, in the order of ARRAY_OF_UNITS. */
    private final static double[] SCALES = {
        1.0,
        0.54,
        0.8690457600000001,
        0.00054,
        0.000493776,
        0.000164592,
    };
    
    static {
        // Runs once at class load. It hands the unit list with its English names to English.submit
        // and with its scales to putConverters, so the three arrays must stay index-aligned.
        English.submit(ARRAY_OF_UNITS, ENGLISH);
        putConverters(ARRAY_OF_UNITS, SCALES);
    }
    
    /**
     * To instantiate.
     * 
     * @param type
     * @param value 
     */
    public DistanceMeasure(int type, double value) {
        // Unlike AngleMeasure, these constructors do no wrapping or clamping; the value goes to
        // the parent as given.
        super(type,value);
    }
    
    /**
     * To instantiate.
     * 
     * @param type
     * @param value
     * @param units 
     */
    public DistanceMeasure(int type, double value, String units) {
        super(type,value, units);
    }
    
    /**
     * To instantiate.
     * 
     * @param name
     * @param value 
     */
    public DistanceMeasure(String name, double value) {
        super(name, value);
    }

    /**
     * To instantiate.
     * 
     * @param name
     * @param value
     * @param units 
     */
    public DistanceMeasure(String name, double value, String units) {
        super(name, value, units);
    }
    
    public String getTag() {
        // Wave height types take the lower-cased meteorology parameter constant as their tag; the
        // others have fixed hyphenated tags, and unlisted types get "distance".
        switch (this.getType()) {
            case DistanceMeasure.DISTANCE_TO_GO:
                return "distance-to-go";
            case DistanceMeasure.LEG_DISTANCE_TO_GO:
                return "leg-distance-to-go";
            case DistanceMeasure.ALTITUDE:
                return "altitude";
            case DistanceMeasure.HTSGW:
                return MeteorologyParameter.HTSGW.toLowerCase();
            case DistanceMeasure.WVHGT:
                return MeteorologyParameter.WVHGT.toLowerCase();
            case DistanceMeasure.SWELL:
                return MeteorologyParameter.SWELL.toLowerCase();
            case DistanceMeasure.DISTANCE_MOVED:
                return "distance-moved";
            case DistanceMeasure.ROUTE_DISTANCE:
                return "route-distance";
            case DistanceMeasure.LEG_DISTANCE:
                return "leg-distance";
            case DistanceMeasure.OFF_TRACK_BY:
                return "off-track-by";
            case DistanceMeasure.OFF_TRACK_BY_CRITICAL:
                return "off-track-by-critical";
            case DistanceMeasure.OFF_TRACK_BY_WARNING:
                return "off-track-by-warning";
            case DistanceMeasure.VOYAGE_DISTANCE:
                return "voyage-distance";
            case DistanceMeasure.DISTANCE_RUN:
                return "distance-run";
            default:
                return "distance";
        }
    }
    
    /**
     * To get the name.
     * 
     * @return  Name.
     */
    public String getName() {
        // Distance to go and leg distance to go share one name, and the three off-track types
        // share "Off track by"; only getTag tells them apart.
        switch (this.getType()) {
            case 0:
                return DESCRIPTION;
            case DistanceMeasure.DISTANCE_TO_GO:
                return "Distance to go";
            case DistanceMeasure.LEG_DISTANCE_TO_GO:
                return "Distance to go";
            case DistanceMeasure.ALTITUDE:
                return "Altitude";
            case DistanceMeasure.HTSGW:
                return MeteorologyParameter.getName(MeteorologyParameter.HTSGW);
            case DistanceMeasure.WVHGT:
                return MeteorologyParameter.getName(MeteorologyParameter.WVHGT);
            case DistanceMeasure.SWELL:
                return MeteorologyParameter.getName(MeteorologyParameter.SWELL);
            case DistanceMeasure.DISTANCE_MOVED:
                return "Distance moved";
            case DistanceMeasure.ROUTE_DISTANCE:
                return "Route distance";
            case DistanceMeasure.LEG_DISTANCE:
                return "Leg distance";
            case DistanceMeasure.OFF_TRACK_BY:
            case DistanceMeasure.OFF_TRACK_BY_CRITICAL:
            case DistanceMeasure.OFF_TRACK_BY_WARNING:
                return "Off track by";
            case DistanceMeasure.VOYAGE_DISTANCE:
                return "Voyage distance";
            case DistanceMeasure.DISTANCE_RUN:
                return "Distance run";
            default:
                return super.getName();
        }
    }
    
    /**
     * To set the profile.
     * 
     * @param profile
     * Profile.
     */
    public void setProfile(ProfileLite profile) {
        // With no profile the measure is visible and its units are set to null.
        if (profile == null) {
            this.setVisible(true);
            this.setUnits(null);
        } else {
            switch (this.getType()) {
                case DistanceMeasure.DISTANCE_TO_GO:
                    this.setVisible(profile.getShow().isShowDistanceToGo());
                    this.setUnits(profile.getUnits().getDistanceUnits());
                    break;
                case DistanceMeasure.ALTITUDE:
                    this.setVisible(profile.getShow().isShowAltitude());
                    this.setUnits(profile.getUnits().getAltitudeUnits());
                    break;
                case DistanceMeasure.HTSGW:
                    this.setVisible(profile.getShow().isShowHtsgw());
                    this.setUnits(profile.getUnits().getMeteorologicalHeightUnits());
                    break;
                case DistanceMeasure.WVHGT:
                    this.setVisible(profile.getShow().isShowWvhgt());
                    this.setUnits(profile.getUnits().getMeteorologicalHeightUnits());
                    break;
                case DistanceMeasure.SWELL:
                    this.setVisible(profile.getShow().isShowSwell());
                    this.setUnits(profile.getUnits().getMeteorologicalHeightUnits());
                    break;
                case DistanceMeasure.DISTANCE_MOVED:
                    // Distance moved takes its visibility from the profile's average speed flag
                    // and its units from the distance units.
                    this.setVisible(profile.getShow().isShowAverageSpeed());
                    this.setUnits(profile.getUnits().getDistanceUnits());
                    break;
                case DistanceMeasure.ROUTE_DISTANCE:
                case DistanceMeasure.LEG_DISTANCE:
                case DistanceMeasure.OFF_TRACK_BY:
                case DistanceMeasure.OFF_TRACK_BY_CRITICAL:
                case DistanceMeasure.OFF_TRACK_BY_WARNING:
                // These route and voyage types are always visible and fixed to nautical miles,
                // matching the single unit offered in getArrayOfUnits; leg distance to go is fixed
                // here, while distance to go follows the profile.
                case DistanceMeasure.VOYAGE_DISTANCE:
                case DistanceMeasure.LEG_DISTANCE_TO_GO:
                case DistanceMeasure.DISTANCE_RUN:
                    this.setVisible(true);
                    this.setUnits(NAUTICAL_MILES);
                    break;
                default:
                    this.setVisible(true);
                    // An unlisted type is visible and takes the profile's distance units.
                    this.setUnits(profile.getUnits().getDistanceUnits());
            }
        }
    }
    
    /**
     * To get the system units.
     * 
     * @return  System units.
     */
    public String getSystemUnits() {
        // Altitude and wave heights are kept in meters; every other type, listed or not, is kept
        // in nautical miles.
        switch (this.getType()) {
            case DistanceMeasure.ALTITUDE:
            case DistanceMeasure.HTSGW:
            case DistanceMeasure.WVHGT:
            case DistanceMeasure.SWELL:
                return METERS;
            case DistanceMeasure.DISTANCE_TO_GO:
            case DistanceMeasure.DISTANCE_MOVED:
            case DistanceMeasure.ROUTE_DISTANCE:
            case DistanceMeasure.LEG_DISTANCE:
            case DistanceMeasure.OFF_TRACK_BY:
            case DistanceMeasure.OFF_TRACK_BY_CRITICAL:
            case DistanceMeasure.OFF_TRACK_BY_WARNING:
            case DistanceMeasure.VOYAGE_DISTANCE:
            case DistanceMeasure.LEG_DISTANCE_TO_GO:
            case DistanceMeasure.DISTANCE_RUN:
                return NAUTICAL_MILES;
            default:
                return NAUTICAL_MILES;
        }
    }
    
    /**
     * To get the array of units.
     * 
     * @return  Array of units.
     */
    public String[] getArrayOfUnits() {
        // Builds a new array on each call, so a caller can change the returned array without
        // affecting other callers or the static ARRAY_OF_UNITS.
        switch (this.getType()) {
            case DistanceMeasure.DISTANCE_TO_GO:
            case DistanceMeasure.DISTANCE_MOVED:
                return new String[]{NAUTICAL_MILES, KILOMETERS, MILES};
            case DistanceMeasure.ALTITUDE:
            case DistanceMeasure.HTSGW:
            case DistanceMeasure.WVHGT:
            case DistanceMeasure.SWELL:
                return new String[]{METERS, FEET};
            case DistanceMeasure.ROUTE_DISTANCE:
            case DistanceMeasure.LEG_DISTANCE:
            case DistanceMeasure.OFF_TRACK_BY:
            case DistanceMeasure.OFF_TRACK_BY_CRITICAL:
            case DistanceMeasure.OFF_TRACK_BY_WARNING:
            case DistanceMeasure.VOYAGE_DISTANCE:
            case DistanceMeasure.LEG_DISTANCE_TO_GO:
            case DistanceMeasure.DISTANCE_RUN:
                return new String[]{NAUTICAL_MILES};
            default:
                return new String[]{NAUTICAL_MILES, KILOMETERS, MILES};
        }
    }
}
