package com.evtetra.universal.base;

import java.io.Serializable;

/****************************************************************************
Class MapProfileLite holds the properties of a lite map profile.
****************************************************************************/
public class MapProfileLite implements Serializable
{
  /**
   * Every field is a wrapper type, so any of them may be null and callers must check before
   * unboxing.
   */
  private String  name;
  private Double  homeInScale;
  private Double  mapLatitude;
  private Double  mapLongitude;
  private Double  mapScale;
  private Integer mapWidth;
  private Integer mapHeight;
  private Double  mapHistory;
  private Double  historyLimit;
  private String  mapType;
  /**
   * A Boolean rather than a boolean, so it can also be null, meaning unset.
   */
  private Boolean showNames;
  private Boolean connectTrails;
  private String  meteorologyCode;
  /**
   * Stored as given; no range is checked here.
   */
  private Integer forecastHour;

/****************************************************************************
The constructor initializes the name, the home in a scale, the map latitude,
the map longitude, a map scale, a map width, a map height, a map history, a
history limit, a map type, a show names setting, and a connect trails setting,
a meteorology code, and the forecast hour.
****************************************************************************/
public MapProfileLite(
  String  name,
  Double  homeInScale,
  Double  mapLatitude,
  Double  mapLongitude,
  Double  mapScale,
  Integer mapWidth,
  Integer mapHeight,
  Double  mapHistory,
  Double  historyLimit,
  String  mapType,
  Boolean showNames,
  Boolean connectTrails,
  String  meteorologyCode,
  Integer forecastHour)
{
  // No validation is done; null and out-of-range values are stored as given.
  this.name            = name;
  this.homeInScale     = homeInScale;
  this.mapLatitude     = mapLatitude;
  this.mapLongitude    = mapLongitude;
  this.mapScale        = mapScale;
  this.mapWidth        = mapWidth;
  this.mapHeight       = mapHeight;
  this.mapHistory      = mapHistory;
  this.historyLimit    = historyLimit;
  this.mapType         = mapType;
  this.showNames       = showNames;
  this.connectTrails   = connectTrails;
  this.meteorologyCode = meteorologyCode;
  this.forecastHour    = forecastHour;
}

/****************************************************************************
Returns the name.
****************************************************************************/
public String getName()
{
  return name;
}

/****************************************************************************
Returns the setup's home in scale.
****************************************************************************/
public Double getHomeInScale()
{
  return homeInScale;
}

/****************************************************************************
Returns the map latitude.
****************************************************************************/
public Double getMapLatitude()
{
  return mapLatitude;
}

/****************************************************************************
Returns the map longitude.
****************************************************************************/
public Double getMapLongitude()
{
  return mapLongitude;
}

/****************************************************************************
Returns the map scale.
****************************************************************************/
public Double getMapScale()
{
  return mapScale;
}

/****************************************************************************
Returns the map width.
****************************************************************************/
public Integer getMapWidth()
{
  return mapWidth;
}

/****************************************************************************
Returns the map height.
****************************************************************************/
public Integer getMapHeight()
{
  return mapHeight;
}

/****************************************************************************
Returns the map history.
****************************************************************************/
public Double getMapHistory()
{
  return mapHistory;
}

/****************************************************************************
Returns the map history limit.
****************************************************************************/
public Double getHistoryLimit()
{
  return historyLimit;
}

/****************************************************************************
Returns the map type.
****************************************************************************/
public String getMapType()
{
  return mapType;
}

/****************************************************************************
Returns true if the names should be shown.
****************************************************************************/
public Boolean isShowNames()
{
  // Returns the Boolean itself; using it in a condition when it is null throws
  // NullPointerException.
  return showNames;
}

/****************************************************************************
Returns true if the trails should be connected.
****************************************************************************/
public Boolean isConnectTrails()
{
  // Also nullable, like isShowNames().
  return connectTrails;
}

/****************************************************************************
Returns the weather code.
****************************************************************************/
public String getMeteorologyCode()
{
  return meteorologyCode;
}

/****************************************************************************
Returns the forecast hour.
****************************************************************************/
public Integer getForecastHour()
{
  return forecastHour;
}

/****************************************************************************
Returns the string for this.
****************************************************************************/
public String toString()
{
  StringBuffer buffer = new StringBuffer();
  buffer.append("MapProfileLite(");
  buffer.append(getName());
  buffer.append(',');
  buffer.append(getHomeInScale());
  buffer.append(',');
  buffer.append(getMapLatitude());
  buffer.append(',');
  buffer.append(getMapLongitude());
  buffer.append(',');
  buffer.append(getMapScale());
  buffer.append(',');
  buffer.append(getMapWidth());
  buffer.append(',');
  buffer.append(getMapHeight());
  buffer.append(',');
  buffer.append(getMapHistory());
  buffer.append(',');
  buffer.append(getHistoryLimit());
  buffer.append(',');
  buffer.append(getMapType());
  buffer.append(',');
  // Null values print as "null", so the field count and positions stay fixed.
  buffer.append(isShowNames());
  buffer.append(',');
  buffer.append(isConnectTrails());
  buffer.append(',');
  buffer.append(getMeteorologyCode());
  buffer.append(',');
  buffer.append(getForecastHour());
  buffer.append(')');

  return buffer.toString();
}
}
