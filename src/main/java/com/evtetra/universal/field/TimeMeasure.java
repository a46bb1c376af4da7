/*
 * Defines a Measure for durations, where an integer type picks a role: three MeteorologyParameter
 * values, journey deviation, leg and voyage durations, and early or late margins. Each role gets
 * its own tag, display name, profile handling, system unit and allowed units from switches on
 * getType(). The schedule roles (the planned, current and total durations and the early and late
 * margins) are held in hours and may only be shown in hours or days. Every other type is held in
 * seconds and may use any of the seven registered units.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.English;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.meteorology.MeteorologyParameter;

public class TimeMeasure extends Measure
{
    public static final String DESCRIPTION      = "Time";
    public static final String HOURS_DESCRIPTION= "hours";
    public static final String DAYS_DESCRIPTION = "days";

    /**
     * These are the type codes compared against getType(). Type 0 is the plain time type, and a
     * code with no case falls back to the generic tag and to Measure's name.
     */
    public static final int JOURNEY_DEVIATION   = 1;
    public static final int WVPER               = 2;
    public static final int SWPER               = 3;
    public static final int PERPW               = 4;

    public static final int LEG_PLANNED_DURATION      =  5;
    public static final int VOYAGE_PLANNED_DURATION   =  6;
    public static final int VOYAGE_CURRENT_DURATION   =  7;
    public static final int VOYAGE_TOTAL_DURATION     =  8;

    public static final int VOYAGE_WAYPOINT_PLANNED_DURATION  =  9;
    public static final int EARLY_BY              = 10;
    public static final int EARLY_BY_CRITICAL     = 11;
    public static final int EARLY_BY_WARNING      = 12;
    public static final int LATE_BY               = 13;
    public static final int LATE_BY_CRITICAL      = 14;
    public static final int LATE_BY_WARNING       = 15;

    public static final String SECONDS = "SECONDS";
    public static final String MINUTES = "MINUTES";
    public static final String HOURS   = "HOURS";
    public static final String DAYS    = "DAYS";
    public static final String WEEKS   = "WEEKS";
    public static final String MONTHS  = "MONTHS";
    public static final String YEARS   = "YEARS";

    /**
     * Kept parallel to ENGLISH and SCALES by index, so the three arrays must stay in the same
     * order.
     */
    private static final String[] ARRAY_OF_UNITS = new String[] { SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS };
    private static final String[] ENGLISH        = new String[] { "seconds", "minutes", "hours", "days", "weeks", "months", "years" };

    private static final double YR2DY = 365.0;
    private static final double MO2DY = 31.0;
    private static final double WE2DY = 7.0;
    private static final double DY2HR = 24.0;
    private static final double HR2MI = 60.0;
    private static final double MI2SE = 60.0;
    private static final double SE2SE = 1.0;

    /**
     * SCALES[i] is the length of unit i in seconds, built from the factors above: MINUTES 60,
     * HOURS 3600, DAYS 86400, WEEKS 604800, MONTHS 2678400 (a 31-day month) and YEARS 31536000 (a
     * 365-day year).
     */
    private static final double[] SCALES = new double[]
    {
        SE2SE,
        SE2SE * MI2SE,
        SE2SE * MI2SE * HR2MI,
        SE2SE * MI2SE * HR2MI * DY2HR,
        SE2SE * MI2SE * HR2MI * DY2HR * WE2DY,
        SE2SE * MI2SE * HR2MI * DY2HR * MO2DY,
        SE2SE * MI2SE * HR2MI * DY2HR * YR2DY
    };

    /**
     * Runs once at class initialisation and registers scales without offsets, because every one of
     * these units starts at zero.
     */
    static
    {
        English.submit( ARRAY_OF_UNITS, ENGLISH );
        Measure.putConverters( ARRAY_OF_UNITS, SCALES );
    }

    public TimeMeasure( int type, double systemValue )
    {
        super( type, systemValue );
    }

    public TimeMeasure( int type, double value, String units )
    {
        super( type, value, units );
    }

    /**
     * Type 0 and any unknown code fall through to "time". The three MeteorologyParameter tags are
     * those constants lowercased, so they follow any change to the constants.
     */
    public String getTag()
    {
        switch ( getType() )
        {
        case JOURNEY_DEVIATION :

            return "journey-deviation";

        case WVPER :

            return MeteorologyParameter.WVPER.toLowerCase();

        case SWPER :

            return MeteorologyParameter.SWPER.toLowerCase();

        case PERPW :

            return MeteorologyParameter.PERPW.toLowerCase();

        case LEG_PLANNED_DURATION :

            return "leg-planned-duration";

        case VOYAGE_PLANNED_DURATION :

            return "voyage-planned-duration";

        case VOYAGE_CURRENT_DURATION :

            return "voyage-current-duration";

        case VOYAGE_TOTAL_DURATION :

            return "voyage-total-duration";

        case VOYAGE_WAYPOINT_PLANNED_DURATION :

            return "voyage-waypoint-planned-duration";

        case EARLY_BY :

            return "early-by";

        case EARLY_BY_CRITICAL :

            return "early-by-critical";

        case EARLY_BY_WARNING :

            return "early-by-warning";

        case LATE_BY :

            return "late-by";

        case LATE_BY_CRITICAL :

            return "late-by-critical";

        case LATE_BY_WARNING :

            return "late-by-warning";
        }

        return "time";
    }

    /**
     * The critical and warning variants of early and late share the label of their base type, so
     * the name alone does not tell them apart.
     */
    public String getName()
    {
        switch ( getType() )
        {
        case 0:
            return "Time";

        case JOURNEY_DEVIATION :

            return "Journey deviation";

        case WVPER :

            return MeteorologyParameter.getName( MeteorologyParameter.WVPER );

        case SWPER :

            return MeteorologyParameter.getName( MeteorologyParameter.SWPER );

        case PERPW :

            return MeteorologyParameter.getName( MeteorologyParameter.PERPW );

        case LEG_PLANNED_DURATION :

            return "Leg transit time";

        case VOYAGE_PLANNED_DURATION :

            return "Scheduled voyage duration";

        case VOYAGE_CURRENT_DURATION :

            return "Current voyage duration";

        case VOYAGE_TOTAL_DURATION :

            return "Total voyage duration";

        case VOYAGE_WAYPOINT_PLANNED_DURATION :

            return "Waypoint stay";

        case EARLY_BY :
        case EARLY_BY_CRITICAL :
        case EARLY_BY_WARNING :

            return "Early by";

        case LATE_BY :
        case LATE_BY_CRITICAL :
        case LATE_BY_WARNING :

            return "Late by";
        }

        return super.getName();
    }

    /**
     * With no profile, every type is shown with null units. With a profile, journey deviation is
     * forced to hours, and the three MeteorologyParameter types share one period-units setting but
     * each has its own show flag. The schedule types are always visible in hours, and any other
     * type, including 0, is visible with its units reset to null.
     */
    public void setProfile( ProfileLite profile )
    {
        if ( profile == null )
        {
            setVisible( true );
            setUnits( null );
        }
        else
        {
            switch ( getType() )
            {
            case JOURNEY_DEVIATION :

                setVisible( profile.getShow().isShowJourneyDeviation() );
                setUnits( HOURS );

                break;

            case WVPER :

                setVisible( profile.getShow().isShowWvper() );
                setUnits( profile.getUnits().getMeteorologicalPeriodUnits() );

                break;

            case SWPER :

                setVisible( profile.getShow().isShowSwper() );
                setUnits( profile.getUnits().getMeteorologicalPeriodUnits() );

                break;

            case PERPW :

                setVisible( profile.getShow().isShowPerpw() );
                setUnits( profile.getUnits().getMeteorologicalPeriodUnits() );

                break;

            case LEG_PLANNED_DURATION :
            case VOYAGE_PLANNED_DURATION :
            case VOYAGE_CURRENT_DURATION :
            case VOYAGE_TOTAL_DURATION :
            case VOYAGE_WAYPOINT_PLANNED_DURATION :
            case EARLY_BY :
            case EARLY_BY_CRITICAL :
            case EARLY_BY_WARNING :
            case LATE_BY :
            case LATE_BY_CRITICAL :
            case LATE_BY_WARNING :

                setVisible( true );
                setUnits( HOURS );

                break;

            default:

                setVisible( true );
                setUnits( null );

            }
        }
    }

    /**
     * The default label comes first in the switch, which Java allows. Only the schedule types
     * listed after it are held in hours, so a system value of 2 means two hours for
     * LEG_PLANNED_DURATION but two seconds for JOURNEY_DEVIATION.
     */
    public String getSystemUnits()
    {
        switch ( getType() )
        {
        default:
            return SECONDS;

        case LEG_PLANNED_DURATION :
        case VOYAGE_PLANNED_DURATION :
        case VOYAGE_CURRENT_DURATION :
        case VOYAGE_TOTAL_DURATION :
        case VOYAGE_WAYPOINT_PLANNED_DURATION :
        case EARLY_BY :
        case EARLY_BY_CRITICAL :
        case EARLY_BY_WARNING :
        case LATE_BY :
        case LATE_BY_CRITICAL :
        case LATE_BY_WARNING :

            return HOURS;
        }
    }

    /**
     * Non-schedule types get the shared static array itself, so callers must not modify it.
     * Schedule types get a fresh array of HOURS and DAYS on each call, which limits their choices
     * to those two units.
     */
    public String[] getArrayOfUnits()
    {
        switch( getType() )
        {
        default:
            return ARRAY_OF_UNITS;

        case LEG_PLANNED_DURATION :
        case VOYAGE_PLANNED_DURATION :
        case VOYAGE_CURRENT_DURATION :
        case VOYAGE_TOTAL_DURATION :
        case VOYAGE_WAYPOINT_PLANNED_DURATION :
        case EARLY_BY :
        case EARLY_BY_CRITICAL :
        case EARLY_BY_WARNING :
        case LATE_BY :
        case LATE_BY_CRITICAL :
        case LATE_BY_WARNING :

            return new String[] { HOURS, DAYS };
        }
    }
}
