/*
 * Passes the small and large standard polygons of StandardShape through scale with factors 1 and
 * 2.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class DCStandardShape extends StandardShape
{
    public static final DCStandardShape INSTANCE = new DCStandardShape();

    protected DCStandardShape() {}

    protected Polygon getSmallStandard()
    {
        return scale(super.getSmallStandard(), 1, 2);
    }

    protected Polygon getLargeStandard()
    {
        return scale(super.getLargeStandard(), 1, 2);
    }
}
