/*
 * Asks for track data as a Request: an instance number, one string of track keys, a map profile
 * name and three switches for history, communications access and meteorology access, all fixed at
 * construction.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.net.Request;

public class AppletTrackRequest implements Request
{
    private final Integer instanceNumber;
    /**
     * Held as a single String, unlike the asset identifier arrays in the other applet requests.
     */
    private final String trackKeys;
    private final String mapProfileName;
    /**
     * Three independent switches, each reported through an is accessor.
     */
    private final boolean history;
    private final boolean communicationsAccess;
    private final boolean meteorologyAccess;

    public AppletTrackRequest(Integer instanceNumber, String trackKeys, String mapProfileName, boolean history, boolean communicationsAccess, boolean meteorologyAccess)
    {
        this.instanceNumber = instanceNumber;
        this.trackKeys = trackKeys;
        this.mapProfileName = mapProfileName;
        this.history = history;
        this.communicationsAccess = communicationsAccess;
        this.meteorologyAccess = meteorologyAccess;
    }

    public Integer getInstanceNumber()
    {
        return instanceNumber;
    }

    public String getTrackKeys()
    {
        return trackKeys;
    }

    public String getMapProfileName()
    {
        return mapProfileName;
    }

    public boolean isHistory()
    {
        return history;
    }

    public boolean isCommunicationsAccess()
    {
        return communicationsAccess;
    }

    public boolean isMeteorologyAccess()
    {
        return meteorologyAccess;
    }
}
