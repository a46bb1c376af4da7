/*
 * Holds one cyclone report at a location and turns it into labelled display lines. The constructor
 * stores the observation time, name, course, speed, pressure, wind, gust, type codes and WMO
 * header once. getInformation then walks these fields in a fixed order and skips any that
 * Is.bottom reports as missing. It also skips a speed, pressure, wind or gust of exactly zero.
 * Course, speed, pressure and cyclone type are shown only for observations coded "ACT", while wind
 * and gust appear for every type. Numeric values are formatted by the angle, speed and pressure
 * measure classes.
 */
package com.evtetra.universal.cyclone;

import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.field.AngleMeasure;
import com.evtetra.universal.field.PressureMeasure;
import com.evtetra.universal.field.SpeedMeasure;

import java.util.Vector;

/**
 * Extends Position and hands the given position to the parent constructor; getInformation uses the
 * parent's toString as its location line.
 */
public class CycloneInformation extends Position {

    /**
     * Prefixes that the private getters put in front of each value, so every display line reads as
     * label plus value.
     */
    private static final String CREATED_HEADER = "Created: ";             //$NON-NLS-N$
    private static final String WMO_HEADER = "WMO header: ";              //$NON-NLS-N$
    private static final String OBSERVATION_HEADER = "Observation type: ";   //$NON-NLS-N$
    private static final String CYCLONE_TYPE_HEADER = "Type: ";           //$NON-NLS-N$
    private static final String CYCLONE_NAME_HEADER = "Name: ";           //$NON-NLS-N$
    private static final String ACTUAL_HEADER = "Actual";                             //$NON-NLS-N$
    /**
     * Codes that are matched exactly, case included, by String.equals against observationType and
     * cycloneType; each is turned into its full word for display.
     */
    private static final String ACTUAL_LABEL = "ACT";                                 //$NON-NLS-N$
    private static final String FORECAST_HEADER = "Forecast";                           //$NON-NLS-N$
    private static final String FORECAST_LABEL = "FOR";                                   //$NON-NLS-N$
    private static final String STORM_HEADER = "Storm";                       //$NON-NLS-N$
    private static final String STORM_LABEL = "STO";                                   //$NON-NLS-N$
    private static final String HURRICANE_HEADER = "Hurricane";                 //$NON-NLS-N$
    private static final String HURRICANE_LABEL = "HUR";                               //$NON-NLS-N$
    private static final String DEPRESSION_HEADER = "Depression";               //$NON-NLS-N$
    private static final String DEPRESSION_LABEL = "DEP";                             //$NON-NLS-N$
    private static final String TYPHOON_LABEL = "TYP";                                //$NON-NLS-N$
    private static final String TYPHOON_HEADER = "Typhoon";                   //$NON-NLS-N$

    /**
     * All report values are final and set only in the constructor, so getInformation gives the
     * same lines on every call.
     */
    private final DateTime observationTime;
    private final String cycloneName;
    private final double course;
    private final double speed;
    private final double pressure;
    private final double maximumWind;
    private final double maximumGust;
    private final String cycloneType;
    private final String observationType;

    private String observationDec;
    private final String WMOHeader;
    private String observationActualDec;

    /**
     * Stores its arguments without checking them. getInformation calls equals on observationType
     * whenever course, speed, pressure or cycloneType is present, so observationType must be
     * non-null in those cases.
     */
    public CycloneInformation(Position position, DateTime observationTime, String cycloneName, double course,
            double speed, double pressure, double maximumWind, double maximumGust,
            String cycloneType, String observationType, String WMOHeader) {
        super(position);
        this.observationTime = observationTime;
        this.cycloneName = cycloneName;
        this.course = course;
        this.speed = speed;
        this.pressure = pressure;
        this.maximumWind = maximumWind;
        this.maximumGust = maximumGust;
        this.cycloneType = cycloneType;
        this.observationType = observationType;
        this.WMOHeader = WMOHeader;

    }

    /**
     * Builds a new Vector of display strings on each call; the order of the checks below is the
     * order of the lines shown.
     */
    public Vector getInformation() {
        Vector vector = new Vector();

        if (!Is.bottom(observationTime)) {
            vector.addElement(getObservationTime());
        }
        // The location line has no presence check, so it is always added, either second or first
        // when the time is missing.
        vector.addElement(super.toString());

        if (!Is.bottom(cycloneName)) {
            vector.addElement(getCycloneName());
        }
        if (!Is.bottom(course) && observationType.equals(ACTUAL_LABEL)) {    //display only actual observations
            vector.addElement(getCourse());
        }
        // A speed of exactly 0 is skipped as well as a missing one, so a stationary cyclone shows
        // no speed line.
        if (!Is.bottom(speed) && speed != 0. && observationType.equals(ACTUAL_LABEL)) {    //display only actual observations
            vector.addElement(getSpeed());
        }
        if (!Is.bottom(pressure) && pressure != 0. && observationType.equals(ACTUAL_LABEL)) { //display only actual observations
            vector.addElement(getPressure());
        }

        // Unlike course, speed and pressure, wind and gust are not limited to "ACT" observations,
        // so forecasts show them too.
        if (!Is.bottom(maximumWind) && maximumWind != 0.) {
            vector.addElement(getMaximumWind());
        }
        if (!Is.bottom(maximumGust) && maximumGust != 0.) {
            vector.addElement(getMaximumGust());
        }
        if (!Is.bottom(cycloneType) && observationType.equals(ACTUAL_LABEL)) { //display only actual observations
            vector.addElement(getCycloneType());
        }
        if (!Is.bottom(observationType)) {
            vector.addElement(getObservationType());
        }
        if (!Is.bottom(WMOHeader)) {
            vector.addElement(getWMOHeader());
        }

        return vector;
    }

    /**
     * Public, and it has no presence check; a null name comes out as "Name: null" because
     * StringBuffer.append writes null as that text.
     */
    public String getCycloneName() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(CYCLONE_NAME_HEADER);
        buffer.append(cycloneName);
        return buffer.toString();
    }

    /**
     * Gives the raw DateTime rather than the "Created: " display line built by the private
     * getObservationTime.
     */
    public DateTime getObservationDateTime() {
        return this.observationTime;
    }

    /**
     * Gives the unmapped code, for example "FOR", rather than the "Observation type: Forecast"
     * line.
     */
    public String getRawObservationType() {
        return this.observationType;
    }

    private String getObservationTime() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(CREATED_HEADER);
        // Appends the DateTime through String.valueOf, so the shown form is whatever
        // DateTime.toString returns.
        buffer.append(this.observationTime);
        return buffer.toString();
    }

    private String getCourse() {
        // Formats the course as a HEADING angle. The AngleMeasure constructor wraps the value into
        // the range from 0 up to 360 degrees, so -10 is shown as 350.
        return new AngleMeasure(AngleMeasure.HEADING, this.course).toString();
    }

    private String getSpeed() {
        // The SpeedMeasure type code decides the name and units shown.
        return new SpeedMeasure(SpeedMeasure.CYCLONE_SPEED, this.speed).toString();
    }

    private String getPressure() {
        // The PressureMeasure type code PRMSL decides the name and units shown for pressure.
        return new PressureMeasure(PressureMeasure.PRMSL, this.pressure).toString();
    }

    private String getMaximumWind() {
        return new SpeedMeasure(SpeedMeasure.MAXIMUM_WIND, this.maximumWind).toString();
    }

    private String getMaximumGust() {
        return new SpeedMeasure(SpeedMeasure.MAXIMUM_GUST, this.maximumGust).toString();
    }

    private String getCycloneType() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(CYCLONE_TYPE_HEADER);

        // Maps the code to a word. For example, "TYP" gives "Type: Typhoon", and an unknown code
        // such as "XYZ" is passed through as "Type: XYZ".
        if (this.cycloneType.equals(HURRICANE_LABEL)) {
            buffer.append(HURRICANE_HEADER);
        } else if (this.cycloneType.equals(DEPRESSION_LABEL)) {
            buffer.append(DEPRESSION_HEADER);
        } else if (this.cycloneType.equals(STORM_LABEL)) {
            buffer.append(STORM_HEADER);
        } else if (this.cycloneType.equals(TYPHOON_LABEL)) {
            buffer.append(TYPHOON_HEADER);
        } else {
            buffer.append(this.cycloneType);
        }
        return buffer.toString();
    }

    private String getObservationType() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(OBSERVATION_HEADER);
        // "ACT" gives "Observation type: Actual" and "FOR" gives "Observation type: Forecast"; any
        // other code is shown unchanged.
        if (this.observationType.equals(ACTUAL_LABEL)) {
            buffer.append(ACTUAL_HEADER);
        } else if (this.observationType.equals(FORECAST_LABEL)) {
            buffer.append(FORECAST_HEADER);
        } else {
            buffer.append(this.observationType);
        }
        return buffer.toString();
    }

    private String getWMOHeader() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(WMO_HEADER);
        buffer.append(this.WMOHeader);
        return buffer.toString();
    }
}
