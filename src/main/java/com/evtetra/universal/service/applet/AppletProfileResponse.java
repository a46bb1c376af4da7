/*
 * Response with no fields or behaviour; its type is its only content.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.net.Response;

public class AppletProfileResponse implements Response
{
    public AppletProfileResponse()
    {
    }
}
