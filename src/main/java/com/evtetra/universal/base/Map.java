package com.evtetra.universal.base;

import com.evtetra.universal.cyclone.CycloneOverlayData;
import com.evtetra.universal.meteorology.MeteorologyOverlayData;

import java.io.Serializable;
import java.util.Vector;

/****************************************************************************
This class contains all information for a map of a particular region.  Overlay
data may be added to the map.
****************************************************************************/
public class Map implements Serializable
{
/****************************************************************************
-------------------------------------------------------------------- OBJECTS
****************************************************************************/
private final Region region;
/**
 * Not final, because setBaseData replaces it. The array is shared with the caller, not copied.
 */
private       byte[] baseData;
/**
 * Holds only overlay types accepted by addOverlayData. The constructor adds its argument without
 * that type check.
 */
private final Vector overlayData;
private final String comment;

/****************************************************************************
The constructor initializes the region; the base map data; the initial
overlay data, if any; and a comment, or NULL if there is none.
****************************************************************************/
public Map(Region region, byte[] baseData, OverlayData overlayData, String comment)
{
  this.region      = region;
  this.baseData    = baseData;
  this.overlayData = new Vector();
  // A null initial overlay leaves the list empty.
  if (overlayData != null) this.overlayData.addElement(overlayData);
  this.comment     = comment;
}

public void setBaseData(byte[] baseData) { this.baseData = baseData; }

/****************************************************************************
Returns the Region object.
****************************************************************************/
public Region getRegion()
{
  return region;
}

/****************************************************************************
Returns the base map data as an array of bytes.
****************************************************************************/
public byte[] getBaseData()
{
  return baseData;
}

/****************************************************************************
Returns the overlay data as a vector of objects.
****************************************************************************/
public Vector getOverlayData()
{
  return overlayData;
}

/****************************************************************************
Adds the overlay data to the current overlay data vector if it is of a
supported type.
****************************************************************************/
public void addOverlayData(OverlayData overlayData)
{
       // Overlays of any other type, and null, are dropped silently.
       if (overlayData instanceof   CycloneOverlayData) this.overlayData.addElement(overlayData);
  else if (overlayData instanceof MeteorologyOverlayData) this.overlayData.addElement(overlayData);
  else if (overlayData instanceof       ZoneOverlayData) this.overlayData.addElement(overlayData);
  else if (overlayData instanceof        PointOfInterestOverlayData) this.overlayData.addElement(overlayData);
  else if (overlayData instanceof              MapOverlayData) this.overlayData.addElement(overlayData);
}

/****************************************************************************
Returns the map's comment.
****************************************************************************/
public String getComment()
{
  // Null when the map has no comment.
  return comment;
}
}
