/*
 * Base class for asset icons that turn to follow a heading. Each constructor builds and keeps, for
 * the sizes SMALL, LARGE and HUGE, one polyhedron for each of granularity direction steps. It gets
 * them by rotating a base polygon supplied by the subclass and then asking the subclass to group
 * its vertices into fill and draw polygons. draw turns a heading, scale and bold flag into a size
 * and direction step, takes the matching stored polyhedron, renders it and returns its bounds.
 * getInstance maps an icon name to a shared singleton of a subclass.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public abstract class AssetShape extends Shape
{
    public static final String		STANDARD			= "STANDARD";
    public static final String		SQUARE		  = "SQUARE";
    public static final String		TRIANGLE			= "TRIANGLE";
    public static final String		CIRCLE		  = "CIRCLE";
    public static final String		DIAMOND			  = "DIAMOND";
    public static final String		SAIL_BOAT			= "SAIL_BOAT";
    public static final String		CRUISE_BOAT			= "CRUISE_BOAT";
    public static final String		POLICE_BOAT			= "POLICE_BOAT";
    public static final String		AEROPLANE			  = "AEROPLANE";
    public static final String		D_C_STANDARD		= "D_C_STANDARD";
    public static final String		D_C_CIRCLE			= "D_C_CIRCLE";

    /**
     * Base polygon for each size, filled on first request by getNewPolygon(size, d). The array has
     * four slots, so size values must fall between 0 and 3.
     */
    protected Polygon[]						     polygons;

    private final Polyhedron[]       smallPolyhedrons;
    private final Polyhedron[]       largePolyhedrons;
    private final Polyhedron[]       hugePolyhedrons;
    /**
     * When true, the x coordinates for directions past 180 degrees are mirrored before rotating.
     */
    private final boolean            reflectAroundAxis;

    public AssetShape()
    {
        reflectAroundAxis = false;
        // Must be created before the polyhedrons are built, because building them reads this
        // cache. The build calls overridable methods before the subclass constructor runs, so
        // subclasses rely only on static constants there.
        polygons = new Polygon[4];
        smallPolyhedrons = getNewPolyhedrons(SMALL);
        largePolyhedrons = getNewPolyhedrons(LARGE);
        hugePolyhedrons = getNewPolyhedrons(HUGE);
    }

    public AssetShape(boolean reflectAroundAxis)
    {
        this.reflectAroundAxis = reflectAroundAxis;
        polygons = new Polygon[4];
        smallPolyhedrons = getNewPolyhedrons(SMALL);
        largePolyhedrons = getNewPolyhedrons(LARGE);
        hugePolyhedrons = getNewPolyhedrons(HUGE);
    }

    public static AssetShape getInstance(String assetIcon)
    {
        // A null name throws NullPointerException, and any name not matched here falls back to
        // StandardShape.
        if (assetIcon.equals(STANDARD))
        {
            return StandardShape.INSTANCE;
        }
        else
        if (assetIcon.equals(SQUARE))
        {
            return SquareShape.INSTANCE;
        }
        else
        if (assetIcon.equals(TRIANGLE))
        {
            return TriangleShape.INSTANCE;
        }
        else
        if (assetIcon.equals(CIRCLE))
        {
            return CircleShape.INSTANCE;
        }
        else
        if (assetIcon.equals(DIAMOND))
        {
            return DiamondShape.INSTANCE;
        }
        else
        if (assetIcon.equals(SAIL_BOAT))
        {
            return SailBoatShape.INSTANCE;
        }
        else
        if (assetIcon.equals(CRUISE_BOAT))
        {
            return CruiseBoatShape.INSTANCE;
        }
        else
        if (assetIcon.equals(POLICE_BOAT))
        {
            return PoliceBoatShape.INSTANCE;
        }
        else
        if (assetIcon.equals(AEROPLANE))
        {
            return AeroplaneShape.INSTANCE;
        }
        else
        if (assetIcon.equals(D_C_STANDARD))
        {
            return DCStandardShape.INSTANCE;
        }
        else
        if (assetIcon.equals(D_C_CIRCLE))
        {
            return DCCircleShape.INSTANCE;
        }
        return StandardShape.INSTANCE;
    }

    protected abstract int getGranularity();

    protected abstract Polyhedron getNewPolyhedron(int size, int direction);

    protected abstract Polygon getNewPolygon(int size);

    private Polyhedron[] getNewPolyhedrons(int size)
    {
        int granularity = getGranularity();
        // One polyhedron for each direction step d, from 0 to granularity minus 1.
        Polyhedron[] polyhedrons = new Polyhedron[granularity];
        for (int d = 0; d < granularity; d++)
        {
            polyhedrons[d] = getNewPolyhedron(size, d);
        }
        return polyhedrons;
    }

    protected Polygon getNewPolygon(int size, int d)
    {
        if (polygons[size] == null) polygons[size] = getNewPolygon(size);

        // The cached base polygon is copied so that rotating it does not change the base polygon
        // that later directions start from.
        Polygon polygon = clone(polygons[size]);
        if (d != 0)
        {
            // With 16 steps, d=4 gives pi/2, which is 90 degrees. The point (0,-11) then becomes
            // (0*0 - (-11)*1, 0*1 + (-11)*0), which is (11,0).
            double rotationInRadians =
                d * 2 * Math.PI / getGranularity();
            double rotationInDegrees =
                rotationInRadians * 180 /
                    Math.PI;
            double rcos =
                Math.cos(rotationInRadians);
            double rsin =
                Math.sin(rotationInRadians);
            for (int i = 0; i < polygon.npoints; i++)
            {
                double x = polygon.xpoints[i];
                double y = polygon.ypoints[i];
                // With 16 steps, the directions d=9 to 15 are over 180 degrees and get mirrored.
                // d=8 is exactly 180 degrees and is not mirrored.
                if (reflectAroundAxis && (rotationInDegrees > 180))
                {
                    x = -x;
                }
                // The y value below needs the original x, which is why both coordinates are read
                // into locals before the arrays are overwritten.
                polygon.xpoints[i] =
                    (int)Math.round(x * rcos - y * rsin);
                polygon.ypoints[i] =
                    (int)Math.round(x * rsin + y * rcos);
            }
        }
        return polygon;
    }

    protected Polygon clone(Polygon polygon)
    {
        int[] xpoints = new int[polygon.npoints];
        // Copies only the first npoints entries into new arrays, so the copy shares no storage
        // with its source.
        System.arraycopy(polygon.xpoints, 0, xpoints, 0, polygon.npoints);
        int[] ypoints = new int[polygon.npoints];
        System.arraycopy(polygon.ypoints, 0, ypoints, 0, polygon.npoints);
        return new Polygon(xpoints, ypoints, polygon.npoints);
    }

    private int getDirection(double heading)
    {
        int i;
        try
        {
            i = (int)Math.round(heading);
            int granularity = getGranularity();
            // Rounds the heading to the nearest step: 100 degrees with 16 steps gives
            // (1600+180)/360 = 4, which is 90 degrees. The division rounds down for negative
            // headings too, which the line below then wraps.
            i = Math.floorDiv(i * granularity + 180, 360) % (granularity);
            if (i < 0) i += granularity;
        }
        catch (Exception e)
        {
            // Any exception while rounding leaves the icon at direction step 0.
            i = 0;
        }
        return i;
    }

    public Polyhedron getPolyhedron(double heading, double scale, boolean bold)
    {
        int			size = getSize(scale, bold);
        int 			direction = this.getDirection(heading);
        // Returns a polyhedron already built by the constructor, so no new geometry is made when
        // drawing.
        return getPolyhedron(size, direction);
    }

    /**
     * TINY and unknown sizes share the single TINY_POLYHEDRON, whatever the direction.
     */
    protected Polyhedron getPolyhedron(int size, int d)
    {
        switch (size)
        {
        case TINY:
            return TINY_POLYHEDRON;
        case SMALL:
            return smallPolyhedrons[d];
        case LARGE:
            return largePolyhedrons[d];
        case HUGE:
            return hugePolyhedrons[d];
        default:
            return TINY_POLYHEDRON;
        }
    }

    /**
     * @return the bounds of the drawn shape
     */
    public Rectangle draw(Graphics g, double heading, double scale, boolean bold, Color fillColor, Color drawColor)
    {
        Polyhedron polyhedron = getPolyhedron(heading, scale, bold);
        polyhedron.render(g, fillColor, drawColor);
        return polyhedron.getBounds();
    }
}
