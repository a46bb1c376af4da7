/*
 * Bundles an instance number, asset identifier strings and a DateTime into a Request, fixed at
 * construction and read back through getters.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.net.Request;

public class AppletHistoryRequest implements Request
{
    private final Integer instanceNumber;
    private final String[] assetIdentifiers;
    private final DateTime dateTime;

    /**
     * Neither the array nor the DateTime is copied; both are kept as the caller passed them.
     */
    public AppletHistoryRequest(Integer instanceNumber, String[] assetIdentifiers, DateTime dateTime)
    {
        this.instanceNumber = instanceNumber;
        this.assetIdentifiers = assetIdentifiers;
        this.dateTime = dateTime;
    }

    public Integer getInstanceNumber()
    {
        return instanceNumber;
    }

    public String[] getAssetIdentifiers()
    {
        return assetIdentifiers;
    }

    public DateTime getDateTime()
    {
        return dateTime;
    }
}
