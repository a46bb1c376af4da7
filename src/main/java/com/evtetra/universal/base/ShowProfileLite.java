/*
 * Carries a named set of display switches as a serializable value object: the constructor fills
 * every field, and the only other members are getters and toString, so nothing in the class
 * changes a profile after it is built. Each switch is a Boolean object rather than a primitive
 * boolean, so any switch can be null as well as true or false, and code reading a getter has to
 * handle all three. toString lists the name and then every switch in the same order as the
 * constructor parameters.
 */
package com.evtetra.universal.base;

import java.io.Serializable;

/*******************************************************************************
 * 
 * class Show Profile Lite
 *   
 *******************************************************************************/
public class ShowProfileLite implements Serializable {

	
	/**
	 * Label of the profile, stored exactly as passed, so it may be null or empty; toString prints
	 * a null name as the text null.
	 */
	private String name;
	/**
	 * Every switch from here down is a nullable Boolean with no default: whatever the constructor
	 * receives, null included, is exactly what the matching getter later returns.
	 */
	private Boolean showMessageWaiting;
	private Boolean showJourneyState;
	private Boolean showJourneyDeviation;
	private Boolean showDateTime;
	private Boolean showPosition;
	private Boolean showSpeed;
	private Boolean showAverageSpeed;
	private Boolean showJourneySpeed;
	private Boolean showHeading;
	private Boolean showVoltage;
	private Boolean showDistanceToGo;
	private Boolean showAltitude;
	private Boolean showTemperature;
	private Boolean showPostings;
	private Boolean showProximity;
	private Boolean showTrafficStatus;
	private Boolean showSpeechBubble;
	private Boolean showWind;
	private Boolean showWdir;
	private Boolean showPrmsl;
	private Boolean showHtsgw;
	private Boolean showWvdir;
	private Boolean showWvhgt;
	private Boolean showWvper;
	private Boolean showSwdir;
	private Boolean showSwell;
	private Boolean showSwper;	
	private Boolean showDirpw;
	private Boolean showPerpw;
	
	
	/**
	 * Takes the name and then twenty-nine Boolean switches in field order; since every switch
	 * shares one type, swapping two arguments at a call site still compiles and silently moves a
	 * setting, so parameter order is what to check when adding or reordering fields.
	 */
	public ShowProfileLite( 
		String				name,
		Boolean				showMessageWaiting,
		Boolean				showJourneyState,
		Boolean				showJourneyDeviation,
		Boolean				showDateTime,
		Boolean				showPosition,
		Boolean				showSpeed,
		Boolean				showAverageSpeed,
		Boolean				showJourneySpeed,
		Boolean				showHeading,
		Boolean				showVoltage,
		Boolean				showDistanceToGo,
		Boolean				showAltitude,
		Boolean				showTemperature,
		Boolean				showPostings,
		Boolean				showProximity,
		Boolean				showTrafficStatus,
		Boolean				showSpeechBubble,
		Boolean				showWind,
		Boolean				showWdir,
		Boolean				showPrmsl,
		Boolean				showHtsgw,
		Boolean				showWvdir,
		Boolean				showWvhgt,
		Boolean				showWvper,
		Boolean				showSwdir,
		Boolean				showSwell,
		Boolean				showSwper,
		Boolean				showDirpw,
		Boolean				showPerpw
	)
	{
		// No argument is checked or converted here; each reference is stored as passed, nulls
		// included.
		this.name					= name;
		this.showMessageWaiting 	= showMessageWaiting;
		this.showJourneyState 		= showJourneyState;
		this.showJourneyDeviation 	= showJourneyDeviation;
		this.showDateTime 			= showDateTime;
		this.showPosition 			= showPosition;
		this.showSpeed 				= showSpeed;		
		this.showAverageSpeed 		= showAverageSpeed;
		this.showJourneySpeed 		= showJourneySpeed;
		this.showHeading 			= showHeading;
		this.showVoltage 			= showVoltage;
		this.showDistanceToGo 		= showDistanceToGo;
		this.showAltitude 			= showAltitude;
		this.showTemperature 		= showTemperature;		
		this.showPostings 			= showPostings;
		this.showProximity 			= showProximity;
		this.showTrafficStatus 		= showTrafficStatus;
		this.showSpeechBubble 		= showSpeechBubble;
		this.showWind 				= showWind;
		this.showWdir 				= showWdir;
		this.showPrmsl 				= showPrmsl;
		this.showHtsgw 				= showHtsgw;		
		this.showWvdir 				= showWvdir;
		this.showWvhgt 				= showWvhgt;
		this.showWvper 				= showWvper;
		this.showSwdir 				= showSwdir;
		this.showSwell 				= showSwell;
		this.showSwper 				= showSwper;
		this.showDirpw 				= showDirpw;
		this.showPerpw 				= showPerpw;		
	}
	
	
	/**
	 * Returns the stored name reference unchanged, which may be null.
	 */
	public String getName()
	{	
		return name;
	}
	
	
	/**
	 * Each isShow getter returns the Boolean object itself, so an unboxing use such as if
	 * (profile.isShowSpeed()) throws NullPointerException when that switch was built as null.
	 */
	public Boolean isShowMessageWaiting()
	{	
		return showMessageWaiting;
	}
	

	public Boolean isShowJourneyState()
	{	
		return showJourneyState;
	}
	

	public Boolean isShowJourneyDeviation()
	{	
		return showJourneyDeviation;
	}
	

	public Boolean isShowDateTime()
	{	
		return showDateTime;
	}
	
	
	public Boolean isShowPosition()
	{	
		return showPosition;
	}
	

	public Boolean isShowSpeed()
	{	
		return showSpeed;
	}
	

	public Boolean isShowAverageSpeed()
	{	
		return showAverageSpeed;
	}
	

	public Boolean isShowJourneySpeed()
	{	
		return showJourneySpeed;
	}
	

	public Boolean isShowHeading()
	{	
		return showHeading;
	}
	

	public Boolean isShowVoltage()
	{	
		return showVoltage;
	}
	

	public Boolean isShowDistanceToGo()
	{	
		return showDistanceToGo;
	}
	

	public Boolean isShowAltitude()
	{	
		return showAltitude;
	}
	

	public Boolean isShowTemperature()
	{	
		return showTemperature;
	}
	

	public Boolean isShowPostings()
	{	
		return showPostings;
	}
	

	public Boolean isShowProximity()
	{	
		return showProximity;
	}
	

	public Boolean isShowTrafficStatus()
	{	
		return showTrafficStatus;
	}


	public Boolean isShowSpeechBubble()
	{	
		return showSpeechBubble;
	}
	

	public Boolean isShowWind()
	{	
		return showWind;
	}
	

	public Boolean isShowWdir()
	{	
		return showWdir;
	}
	

	public Boolean isShowPrmsl()
	{	
		return showPrmsl;
	}

	
	public Boolean isShowHtsgw()
	{	
		return showHtsgw;
	}
	

	public Boolean isShowWvdir()
	{	
		return showWvdir;
	}
	

	public Boolean isShowWvhgt()
	{	
		return showWvhgt;
	}
	

	public Boolean isShowWvper()
	{	
		return showWvper;
	}
	

	public Boolean isShowSwdir()
	{	
		return showSwdir;
	}
	

	public Boolean isShowSwell()
	{	
		return showSwell;
	}
	
	
	public Boolean isShowSwper()
	{	
		return showSwper;
	}
	

	public Boolean isShowDirpw()
	{	
		return showDirpw;
	}
	

	public Boolean isShowPerpw()
	{	
		return showPerpw;
	}
	
		
	/**
	 * Builds one comma-separated line: the prefix ShowProfileLite( is followed at once by a comma,
	 * then the name, then each switch preceded by a comma, then a closing parenthesis.
	 * StringBuffer.append writes null values as the text null, so a profile named Day with every
	 * switch true reads ShowProfileLite(,Day,true,...,true).
	 */
	public String toString()
	{
		StringBuffer					buffer	= new StringBuffer();
		
		
		buffer.append("ShowProfileLite(");
		buffer.append(',');
		buffer.append(getName());	
		buffer.append(',');
		buffer.append(isShowMessageWaiting());	
		buffer.append(',');
		buffer.append(isShowJourneyState());	
		buffer.append(',');
		buffer.append(isShowJourneyDeviation());	
		buffer.append(',');
		buffer.append(isShowDateTime());	
		buffer.append(',');
		buffer.append(isShowPosition());	
		buffer.append(',');
		buffer.append(isShowSpeed());	
		buffer.append(',');
		buffer.append(isShowAverageSpeed());	
		buffer.append(',');
		buffer.append(isShowJourneySpeed());	
		buffer.append(',');
		buffer.append(isShowHeading());	
		buffer.append(',');
		buffer.append(isShowVoltage());
		buffer.append(',');
		buffer.append(isShowDistanceToGo());	
		buffer.append(',');
		buffer.append(isShowAltitude());	
		buffer.append(',');
		buffer.append(isShowTemperature());	
		buffer.append(',');
		buffer.append(isShowPostings());	
		buffer.append(',');
		buffer.append(isShowProximity());	
		buffer.append(',');
		buffer.append(isShowTrafficStatus());	
		buffer.append(',');
		buffer.append(isShowSpeechBubble());
		buffer.append(',');
		buffer.append(isShowWind());	
		buffer.append(',');
		buffer.append(isShowWdir());	
		buffer.append(',');
		buffer.append(isShowPrmsl());	
		buffer.append(',');
		buffer.append(isShowHtsgw());	
		buffer.append(',');
		buffer.append(isShowWvdir());	
		buffer.append(',');
		buffer.append(isShowWvhgt());
		buffer.append(',');
		buffer.append(isShowWvper());	
		buffer.append(',');
		buffer.append(isShowSwdir());	
		buffer.append(',');
		buffer.append(isShowSwell());	
		buffer.append(',');
		buffer.append(isShowSwper());	
		buffer.append(',');
		buffer.append(isShowDirpw());	
		buffer.append(',');
		// The last switch is followed by the closing parenthesis instead of a comma, so a new
		// field needs both a comma and a value inserted before this point to keep the order
		// matching the constructor.
		buffer.append(isShowPerpw());
		buffer.append(')');
		

		return buffer.toString();
	}
	
	
}
