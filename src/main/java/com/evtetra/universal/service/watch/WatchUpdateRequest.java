/*
 * Carries one asset identifier and its Sortable array; WatchServer.readResponse reads these from
 * the reply stream and passes both to the control's update.
 */
package com.evtetra.universal.service.watch;

import com.evtetra.universal.base.Sortable;
import com.evtetra.universal.net.Request;

public class WatchUpdateRequest implements Request
{
    private final String assetIdentifier;
    private final Sortable[] sortables;

    public WatchUpdateRequest(String assetIdentifier, Sortable[] sortables)
    {
        this.assetIdentifier = assetIdentifier;
        this.sortables = sortables;
    }

    public String getAssetIdentifier()
    {
        return assetIdentifier;
    }

    public Sortable[] getSortables()
    {
        return sortables;
    }
}
