/*
 * Response that holds nothing; an instance carries meaning only through its type.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.net.Response;

public class AppletHistoryResponse implements Response
{
    public AppletHistoryResponse()
    {
    }
}
