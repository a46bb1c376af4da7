/*
 * Holds one fixed position report of a tracked asset (time, speed, heading, status text, journey
 * state and schedule deviation) and turns it into display colours and text lines under an optional
 * ProfileLite. The colour methods first check the colour scheme, which the profile can override.
 * If no fixed scheme applies, they fall through a set priority of out-of-date, deviation,
 * message-waiting and default colours. getDisplay builds a Vector of text lines in a fixed order
 * and leaves out what the profile hides; the status text is decoded into fields through
 * TrailStatus. The only mutable state is the attached Track, whose profile and asset details the
 * overloads without a profile use.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.field.AngleMeasure;
import com.evtetra.universal.field.DistanceMeasure;
import com.evtetra.universal.field.Field;
import com.evtetra.universal.field.ParameterField;
import com.evtetra.universal.field.SpeedMeasure;
import com.evtetra.universal.graphics.PoleStarColour;

import java.awt.Color;
import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

public class TrailLite
	extends Position
	implements Sortable, Serializable
{

private static final Color GREEN;

//	Deviation is given in seconds and divided step by step into minutes, hours and days
private static final long[] FACTORS = { 60,60,24,1 };	
/**
 * Each entry is the largest absolute count still shown in that unit; the last entry is
 * Long.MAX_VALUE, so the recursion in getDisplayJourneyDeviation always stops at index 3.
 */
private static final long[] THRESHOLDS = { 180,72,14,Long.MAX_VALUE };	
/**
 * These arrays have only three entries, and ONE_LATES has three too. Index 3 is reached only when
 * the day count is above 14, and its factor of 1 keeps that count, so the value there can never be
 * 0, 1 or -1.
 */
private static final String[] ONE_EARLIES = { "1 minute early","1 hour early","1 day early" };
private static final String[] ONE_LATES = { "1 minute late","1 hour late","1 day late" };	
private static final String[] EARLIES = { "#0 minutes early","#0 hours early","#0 days early","Extremely early" };	
private static final String[] LATES = { "#0 minutes late","#0 hours late","#0 days late","Extremely late" };	
		
private final DateTime dateTime;
private final double speed;
private final double heading;
private final String status;
private final int colorScheme;
private final String journeyState;
private final String stopName;
private final Integer journeyDeviation;
private final double averageSpeed;
private final double journeySpeed;
private final double distanceToGo;

/**
 * Null until setTrack is called. While it is null, getColorScheme() and getInformation() work with
 * no profile and getDisplay(Integer,ProfileLite) shows no asset name or parameters.
 */
private Track track;

static
{
GREEN = PoleStarColour.GREEN;
}

public
TrailLite
	(
	DateTime dateTime,
	double latitude,
	double longitude,
	double speed, 
	double heading,
	String status,
	int colorScheme,
	String journeyState,
	String stopName,
	Integer journeyDeviation,
	double averageSpeed,
	double journeySpeed,
	double distanceToGo
	)
{
super(latitude,longitude);
this.dateTime = dateTime;
this.speed = speed;
this.heading = heading;
this.status = status;
this.colorScheme = colorScheme;
this.journeyState = journeyState;
this.stopName = stopName;
this.journeyDeviation = journeyDeviation;
this.averageSpeed = averageSpeed;
this.journeySpeed = journeySpeed;
this.distanceToGo = distanceToGo;
track = null;
}

public DateTime
	getDateTime()
{
return dateTime;
}

public double
	getSpeed()
{
return speed;
}

public double
	getHeading()
{
return heading;
}

/**
 * Uses the attached track's profile, or no profile at all when no track is set. With a null
 * profile, isShowTrafficStatus falls back to true, so the stored scheme is returned.
 */
public int
	getColorScheme()
{
if(track == null)
	return getColorScheme(null);
return getColorScheme(track.getProfile());
}

public int
	getColorScheme(
	ProfileLite profile
	)
{
// When traffic status is hidden the stored scheme is ignored and PROFILE_COLOR_SCHEME is returned.
if(isShowTrafficStatus(profile))
	return colorScheme;
return Global.PROFILE_COLOR_SCHEME;
}

public Track
	getTrack()
{
return track;
}

public void
	setTrack(
	Track track
	)
{
this.track = track;
}

/**
 * Gives a colour only when the profile shows message waiting, a message is waiting and this is the
 * last trail; in every other case it returns null, so getFillColor moves on to the default colour.
 */
private Color
	getMessageColor(
	ProfileLite profile,
	boolean lastTrail,
	boolean messageWaiting
	)
{
if(isShowMessageWaiting(profile))
	{
	if(messageWaiting)
		{
		if(lastTrail)
			return getMessageWaitingColor(profile);
		else
			return null;
		}
	else
		return null;
	}
else
	return null;
}

public Color
	getFillColor
		(
		ProfileLite profile,
		boolean lastTrail,
		boolean messageWaiting
		)
{
// The three Global colour schemes fix the fill colour; any other value, including the
// PROFILE_COLOR_SCHEME returned when traffic status is hidden, goes on to the profile-driven colours.
switch(getColorScheme(profile))
	{
	case Global.BLACK_ON_YELLOW:
		return Color.black;
	case Global.WHITE_ON_RED:
		return Color.white;
	case Global.WHITE_ON_ORANGE:
		return Color.white;
	default:
		// A null profile stops here, so every lookup below can use profile without a null check.
		if(profile == null)
			return GREEN;
		// Only the last trail can be out of date. This check comes before deviation and message
		// colours, so a stale last trail always shows the out-of-date colour.
		if
			(
			lastTrail &&
			dateTime.behind() > profile.getAppearance().getOutOfDateThreshold().longValue()
			)
			return getOutOfDateColor(profile);
		// The priority is deviation colour, then message colour, then default colour. Any of these
		// may be null, because the colour lookups return null when a profile part fails, so the
		// method can return null.
		Color color = getJourneyDeviationColor(profile);
		if(color == null)
			color = getMessageColor(profile,lastTrail,messageWaiting);
		if(color == null)
			return getDefaultColor(profile);
		return color;
	}
}

/**
 * Gives the colour paired with each fixed fill colour, for example yellow for the black fill of
 * BLACK_ON_YELLOW; every other scheme is drawn in black.
 */
public Color
	getDrawColor
		(
		ProfileLite profile
		)
{
switch(getColorScheme(profile))
	{
	case Global.BLACK_ON_YELLOW:
		return Color.yellow;
	case Global.WHITE_ON_RED:
		return Color.red;
	case Global.WHITE_ON_ORANGE:
		return Color.orange;
	default:
		return Color.black;
	}
}

public Key
	getSortKey()
{
return new Key(dateTime);
}

public boolean
	equals
		(
		Object object
		)
{
return compareTo(object) == 0;
}	

public int
	hashCode()
{
return getSortKey().hashCode();
}

public int
	compareTo
		(
		Object object
		)
{
return Compare.compareTo(this,object);
}

/**
 * Lines appear in this order: asset name, asset parameters, journey, deviation, date and time,
 * position, OSGB36, then the measure and status fields. Each field gets the profile before
 * toString, so units and format follow that profile.
 */
public Vector
	getDisplay
		(
		String assetName,
		Parameters assetParameters,
		Integer timeOffset,
		ProfileLite profile
		)
{
Vector vector = new Vector();
append(vector,getDisplayAssetName(assetName,profile));
appendAssetParameters(vector,profile,assetParameters);
append(vector,getDisplayJourney(profile));
append(vector,getDisplayJourneyDeviation(profile));
append(vector,getDisplayDateTime(profile,timeOffset));
append(vector,getDisplayPosition(profile));
append(vector,getDisplayOSGB36(profile));
Field[] fields = getFields();
for(Field field: fields)
	{
	field.setProfile(profile);
	append(vector,field.toString());
	}
return vector;
}

private void
	appendAssetParameters
		(
		Vector vector,
		ProfileLite profile,
		Parameters assetParameters
		)
{
if(assetParameters != null)
	{
	Collection<String> names = assetParameters.names();
	for(String name: names)
		{
		String value = assetParameters.get(name);
		ParameterField parameter = new ParameterField(name,value);
		parameter.setProfile(profile);
		append(vector,parameter.toString());
		}
	}
}

/**
 * The null first argument goes to the (Integer timeOffset, ProfileLite) overload, so the date is
 * shown with no time offset.
 */
public Vector
	getInformation()
{
if(track == null)
	return getDisplay(null,null);
return getDisplay
	(
	null,
	track.getProfile()
	);
}

/**
 * Asset name and parameters come from the attached track; without one, both stay null and those
 * lines are left out.
 */
public Vector
	getDisplay
		(
		Integer timeOffset,
		ProfileLite profile
		)
{
String assetName = null;
Parameters assetParameters = null;
if(track != null)
	{
	assetName = track.getAssetName();
	assetParameters = track.getAssetParameters();
	}
return getDisplay(assetName,assetParameters,timeOffset,profile);
}

private String
	getDisplayAssetName(
	String assetName,
	ProfileLite profile
	)
{
if(isShowNames(profile))
	{
	return assetName;
	}
return null;
}

/**
 * A null, "unknown" or unrecognised state gives no line. The recognised states put stopName into a
 * phrase, for example "arrived" gives "Arriving at " followed by the stop name.
 */
private String
	getDisplayJourney
		(
		ProfileLite profile
		)
{
if(isShowJourneyState(profile))
	{
	if(journeyState == null)
		return null;
	if(journeyState.equals("unknown"))
		return null;
	if(journeyState.equals("bypassed"))
		return "Bypassing "+stopName;
	if(journeyState.equals("arrived"))
		return "Arriving at "+stopName;
	if(journeyState.equals("stopped"))
		return "Stopping at "+stopName;
	if(journeyState.equals("departed"))
		return "Departing from "+stopName;
	if(journeyState.equals("traveling"))
		return "Traveling to "+stopName;
	return null;
	}
return null;
}

private String
	getDisplayJourneyDeviation
		(
		ProfileLite profile
		)
{
if(journeyDeviation == null)
	return null;
if(isShowJourneyDeviation(profile))
	{
	return getDisplayJourneyDeviation(0,journeyDeviation.longValue());
	}
else
	return null;
}

private String
	getDisplayDateTime
		(
		ProfileLite profile,
		Integer timeOffset
		)
{
if(isShowDateTime(profile))
	{
	return dateTime.toString(timeOffset);
	}
else
	return null;
}

/**
 * The five measure fields always come first and the status fields follow, so the array length is 5
 * plus the number of status fields that decode.
 */
private Field[]
	getFields()
{
Field[] statusFields = new TrailStatus(status).toFields();
Field[] fields = new Field[5+statusFields.length];
fields[0] = new SpeedMeasure(SpeedMeasure.SPEED,speed);
fields[1] = new SpeedMeasure(SpeedMeasure.AVERAGE_SPEED,averageSpeed);
fields[2] = new SpeedMeasure(SpeedMeasure.JOURNEY_SPEED,journeySpeed);
fields[3] = new DistanceMeasure(DistanceMeasure.DISTANCE_TO_GO,distanceToGo);
fields[4] = new AngleMeasure(AngleMeasure.HEADING,heading);
for(int i=0; i<statusFields.length; i++)
	fields[5+i] = statusFields[i];
return fields;
}

/**
 * Called only from getFillColor after the null-profile check. Deviation is in seconds: below the
 * overdue threshold gives no colour, below the late threshold gives the overdue colour, and
 * anything higher gives the late colour.
 */
private Color
	getJourneyDeviationColor
		(
		ProfileLite profile				
		)
{
if(journeyDeviation == null)
	return null;
double seconds = journeyDeviation.doubleValue();
if(seconds < profile.getAppearance().getOverdueThreshold())
	return null;
else if(seconds < profile.getAppearance().getLateThreshold())
	return getOverdueColor(profile);
return getLateColor(profile);
}

/**
 * The display helpers return null for a line that should be left out; only lines that Is.bottom
 * rejects are added.
 */
private void
	append
		(
		Vector vector,
		String line
		)
{
if(!Is.bottom(line))
	vector.addElement(line);
}

/**
 * Divides the seconds by each factor in turn and moves to the next unit while the count is above
 * its threshold. Integer division truncates toward zero. For example, 150 gives 2 minutes, so "#0
 * minutes late" is formatted with "2". 20000 gives 333 minutes, which is above 180, so it goes on
 * to 5 hours. -90 gives -1, so "1 minute early", and 30 gives 0, so "On schedule".
 */
private String
	getDisplayJourneyDeviation
		(
		int index,
		long value
		)
{
value /= FACTORS[index];
long absolute = Math.abs(value);
if(absolute > THRESHOLDS[index])
	return getDisplayJourneyDeviation(index+1,value);
if(value == 0)
	return "On schedule";
if(value == -1)
	return ONE_EARLIES[index];
if(value == 1)
	return ONE_LATES[index];
// The sign chooses late or early; only the absolute count is passed to Format.toString.
String pattern = value > 0 ? LATES[index] : EARLIES[index];
String[] values = { Long.toString(absolute) };
return Format.toString(pattern,values);
}

private String
	getAssetIcon
		(
		ProfileLite profile
		)
{
try
	{
	return profile.getAppearance().getAssetIcon();
	}
catch (Exception exception)
	{
	return null;
	}
}

/**
 * This lookup and the other colour lookups below return null when any step throws, including when
 * the profile has no value for that colour. getFillColor treats null as no colour.
 */
private Color
	getDefaultColor
		(
		ProfileLite profile
		)
{
try
	{
	Integer value = profile.getAppearance().getDefaultColor();
	return profile.getColor(value);
	}
catch (Exception exception)
	{
	return null;
	}
}

private Color
	getOverdueColor
		(
		ProfileLite profile
		)
{
try
	{
	Integer value = profile.getAppearance().getOverdueColor();
	return profile.getColor(value);
	}
catch (Exception exception)
	{
	return null;
	}
}

private Color
	getLateColor
		(
		ProfileLite profile	
		)
{
try
	{
	Integer value = profile.getAppearance().getLateColor();
	return profile.getColor(value);
	}
catch (Exception exception)
	{
	return null;
	}
}

private Color
	getOutOfDateColor
		(
		ProfileLite profile	
		)
{
try
	{
	Integer value = profile.getAppearance().getOutOfDateColor();
	return profile.getColor(value);
	}
catch (Exception exception)
	{
	return null;
	}
}

private Color
	getMessageWaitingColor
		(
		ProfileLite profile				
		)
{
try
	{
	Integer value = profile.getAppearance().getMessageWaitingColor();
	return profile.getColor(value);
	}
catch (Exception exception)
	{
	return null;
	}
}

/**
 * This flag and the other isShow helpers below return true when any step throws, including a
 * NullPointerException from a null profile. With no profile, everything is shown.
 */
private boolean
	isShowMessageWaiting
		(
		ProfileLite profile
		)
{
try
	{
	return profile.getShow().isShowMessageWaiting();
	}
catch (Exception exception)
	{
	return true;
	}
}
		
private boolean
	isShowJourneyState
		(
		ProfileLite profile		
		)
{
try
	{
	return profile.getShow().isShowJourneyState();
	}
catch (Exception exception)
	{
	return true;
	}
}

private boolean
	isShowJourneyDeviation
		(
		ProfileLite profile		
		)
{
try
	{
	return profile.getShow().isShowJourneyDeviation();
	}
catch (Exception exception)
	{
	return true;
	}
}

private boolean
	isShowDateTime
		(
		ProfileLite profile		
		)
{
try
	{
	return profile.getShow().isShowDateTime();
	}
catch (Exception exception)
	{
	return true;
	}
}

private boolean
	isShowTrafficStatus
		(
		ProfileLite profile
		)
{
try
	{
	return profile.getShow().isShowTrafficStatus();
	}
catch (Exception exception)
	{
	return true;
	}
}

private boolean
	isShowNames
		(
		ProfileLite profile
		)
{
try
	{
	return profile.getMap().isShowNames();
	}
catch (Exception exception)
	{
	return true;
	}
}

}
