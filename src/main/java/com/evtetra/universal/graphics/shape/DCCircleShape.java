/*
 * Draws a plain circle with no arrow, so every point of the polygon is a circle point. Radius 2 or
 * 3 gives 8 points, and radius 4 gives 16 points.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class DCCircleShape extends CircleShape
{
    public static final DCCircleShape INSTANCE = new DCCircleShape();

    private DCCircleShape()
    {
    }

    protected int getNumberOfCirclePoints(Polygon polygon)
    {
        return polygon.npoints;
    }

    protected void addDrawArrow(Polyhedron polyhedron, Polygon polygon)
    {
        // do nothing
    }

    protected Polygon getNewPolygon(int size)
    {
        switch (size)
        {
        case SMALL:
            return getCirclePolygon(2, EXCLUDE_ARROW);
        case LARGE:
            return getCirclePolygon(3, EXCLUDE_ARROW);
        case HUGE:
            return getCirclePolygon(4, EXCLUDE_ARROW);
        }
        return null;
    }
}
