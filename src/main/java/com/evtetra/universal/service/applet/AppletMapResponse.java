/*
 * Response that carries one Map, set at construction and returned as the same reference by getMap.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.base.Map;
import com.evtetra.universal.net.Response;

public class AppletMapResponse implements Response
{
    private final Map map;

    public AppletMapResponse(Map map)
    {
        this.map = map;
    }

    public Map getMap()
    {
        return map;
    }
}
