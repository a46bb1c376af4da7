/*
 * Describes one tracked asset as a table row: fixed identity and settings, three mutable fields
 * (interval, history date-time, message-waiting flag), and two Sorts for waypoints and trail
 * entries. getKey builds a Key from the asset identifier alone, getSortKey from asset name then
 * identifier; compareTo delegates to Compare.compareTo, and equals holds exactly when that returns
 * 0. The constructor seeds the trail Sort with a given last trail, and getLastTrail reads its
 * greatest entry back.
 */
package com.evtetra.universal.base;

import java.io.Serializable;

/*******************************************************************************
 * 
 * class Track
 *  
 *******************************************************************************/
public class Track implements Row, Serializable {
	
	
	private final String				assetIdentifier;
	private final String				assetName;
	private final String				consoleHyperlink;
	private final Parameters			assetParameters;
	private final int					authorizationIndex;
	private final ProfileLite			profile;
	/**
	 * Left non-final because setInterval changes it after construction, as the setters do for
	 * historyDateTime and messageWaiting.
	 */
	private int							interval;
	private final double				speedLimit;
	private final Function[]			functions;
	private DateTime					historyDateTime;
	/**
	 * Both Sorts are raw-typed, so they accept any Sortable and getLastTrail must cast what it
	 * reads.
	 */
	private final Sort					waypointSort;
	private final Sort					trailSort;
	private boolean						messageWaiting;
	
	
	public Track( 
		String					assetIdentifier,
		String					assetName,
		String					consoleHyperlink,
		Parameters				assetParameters,
		int					    authorizationIndex,
		ProfileLite				profile,
		int						interval,
		double					speedLimit,
		Function[]				functions,
		DateTime				historyDateTime,
		TrailLite				lastTrail,
		boolean					messageWaiting
	)
	{
		this.assetIdentifier		= assetIdentifier;
		this.assetName				= assetName;
		this.consoleHyperlink		= consoleHyperlink;
		this.assetParameters		= assetParameters;
		this.authorizationIndex		= authorizationIndex;
		this.profile				= profile;
		this.interval				= interval;
		this.speedLimit				= speedLimit;
		this.functions				= functions;
		this.historyDateTime		= historyDateTime;
		this.waypointSort			= new Sort();
		this.trailSort				= new Sort();
		this.messageWaiting			= messageWaiting;
		
		// A null lastTrail leaves the trail Sort empty, in which case getLastTrail returns null.
		if (lastTrail!=null) {
			
			trailSort.put(lastTrail);
		}
	}
	
	
	public String getAssetIdentifier()
	{
		return assetIdentifier;
	}

	
	public String getAssetName()
	{
		return assetName;
	}
	
	
	public String getConsoleHyperlink()
	{
		return consoleHyperlink;
	}

	
	public Parameters getAssetParameters()
	{
		return assetParameters;
	}
	

	public int getAuthorizationIndex()
	{
		return authorizationIndex;
	}

	
	public ProfileLite getProfile()
	{
		return profile;
	}
	

	public int getInterval()
	{
		return interval;
	}

	
	public double getSpeedLimit()
	{
		return speedLimit;
	}
	

	/**
	 * Returns the stored array itself, so callers share its entries with this Track.
	 */
	public Function[] getFunctions()
	{
		return functions;
	}
	

	public DateTime getHistoryDateTime()
	{
		return historyDateTime;
	}

	
	public Sort getWaypointSort()
	{
		return waypointSort;
	}

	
	public Sort getTrailSort()
	{
		return trailSort;
	}
	
	
	public boolean isMessageWaiting()
	{
		return messageWaiting;
	}

	
	public void setMessageWaiting(boolean messageWaiting) 
	{
		this.messageWaiting = messageWaiting;
	}

	
	public void setInterval(int interval) 
	{
		this.interval = interval;
	}
	
	
	public void setHistoryDateTime( DateTime historyDateTime )
	{
		this.historyDateTime = historyDateTime;
	}
	

	public Key getKey()
	{
		return new Key(getAssetIdentifier());
	}
	
	
	public Key getSortKey()
	{			
		return new Key(getAssetName(),getAssetIdentifier());
	}

	
	public int compareTo( Object object )
	{
		return Compare.compareTo( this, object );
	}

	
	public boolean equals( Object object )
	{	
		// Equality follows compareTo rather than comparing fields one by one.
		return ( compareTo(object) == 0 );
	}

	
	public TrailLite getLastTrail()
	{
		// An empty trail Sort makes Vector.lastElement throw NoSuchElementException, and a
		// non-TrailLite entry makes the cast throw ClassCastException; these and any other
		// exception become a null result.
		try
		{   
			return (TrailLite) getTrailSort().last();
		}
		catch ( Exception exception )
		{ 
			return null;
		}
	}
}
