/*
 * Request that carries one MapProfileLite, set at construction and handed back as the same
 * reference by getMapProfile.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.base.MapProfileLite;
import com.evtetra.universal.net.Request;

public class AppletProfileRequest implements Request
{
    private final MapProfileLite mapProfile;

    public AppletProfileRequest(MapProfileLite mapProfile)
    {
        this.mapProfile = mapProfile;
    }

    public MapProfileLite getMapProfile()
    {
        return mapProfile;
    }
}
