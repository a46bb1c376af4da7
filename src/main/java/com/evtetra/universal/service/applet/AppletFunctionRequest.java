/*
 * Bundles an instance number, asset identifier strings and a Function into a Request, fixed at
 * construction and read back through getters.
 */
package com.evtetra.universal.service.applet;

import com.evtetra.universal.base.Function;
import com.evtetra.universal.net.Request;

public class AppletFunctionRequest implements Request
{
    private final Integer instanceNumber;
    private final String[] assetIdentifiers;
    private final Function function;

    /**
     * The array is kept as passed, not copied, so later edits by the caller show through
     * getAssetIdentifiers.
     */
    public AppletFunctionRequest(Integer instanceNumber, String[] assetIdentifiers, Function function)
    {
        this.instanceNumber = instanceNumber;
        this.assetIdentifiers = assetIdentifiers;
        this.function = function;
    }

    public Integer getInstanceNumber()
    {
        return instanceNumber;
    }


    public String[] getAssetIdentifiers()
    {
        return assetIdentifiers;
    }

    public Function getFunction()
    {
        return function;
    }
}
