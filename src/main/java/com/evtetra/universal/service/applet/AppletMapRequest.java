/*
 * Describes a map to produce as a Request: map type, meteorology parameter, forecast hour, zone
 * group, a points-of-interest switch, width, height and a Region. Every field is set once in the
 * constructor and read through getters.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.base.Region;
import com.evtetra.universal.net.Request;

public class AppletMapRequest implements Request
{
    private final String mapType;
    private final String meteorologyParameter;
    private final int forecastHour;
    private final String zoneGroupIdentifier;
    /**
     * Read through isPointsOfInterest, the boolean-style accessor, rather than a get method.
     */
    private final boolean pointsOfInterest;
    private final int width;
    private final int height;
    private final Region region;

    /**
     * Parameter order is mapType, meteorologyParameter, forecastHour, zoneGroupIdentifier,
     * pointsOfInterest, width, height, region; callers must match it even though the body assigns
     * the fields in a different order.
     */
    public AppletMapRequest(String mapType, String meteorologyParameter, int forecastHour, String zoneGroupIdentifier, boolean pointsOfInterest, int width, int height, Region region)
    {
        this.mapType = mapType;
        this.meteorologyParameter = meteorologyParameter;
        this.forecastHour = forecastHour;
        this.width = width;
        this.height = height;
        this.region = region;
        this.zoneGroupIdentifier = zoneGroupIdentifier;
        this.pointsOfInterest = pointsOfInterest;
    }

    public String getMapType()
    {
        return mapType;
    }

    public String getMeteorologyParameter()
    {
        return meteorologyParameter;
    }

    public int getForecastHour()
    {
        return forecastHour;
    }

    public String getZoneGroupIdentifier()
    {
        return zoneGroupIdentifier;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public Region getRegion()
    {
        return region;
    }

    public boolean isPointsOfInterest()
    {
        return pointsOfInterest;
    }
}
