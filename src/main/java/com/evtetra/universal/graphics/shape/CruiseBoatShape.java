/*
 * Describes a boat icon as a single outline of 16 vertices used for every size. It fills and draws
 * a hull and a deck part, and outlines two funnels. The shape is mirrored across its axis for
 * headings past 180 degrees.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class CruiseBoatShape extends AssetShape
{
    private static final int		GRANULARITY	= 16;
    /**
     * Indices into the 16 vertices of getPolygon. The hull and deck lists each end on their
     * starting vertex, which closes them.
     */
    private static final int[]	HULL_INDICES	 =
                                                     {0, 1, 2, 3, 4, 15, 0};
    private static final int[]	DECK_INDICES	 =
                                                     {15, 4, 5, 6, 9, 10, 13, 14, 15};
    private static final int[]	FUNNEL_1_INDICES	=
                                                        {6, 7, 8, 9};
    private static final int[]	FUNNEL_2_INDICES	=
                                                        {10, 11, 12, 13};
    public static final CruiseBoatShape INSTANCE = new CruiseBoatShape();

    public CruiseBoatShape()
    {
        // Sets reflectAroundAxis, so with 16 steps the directions 9 to 15 are mirrored before they
        // are rotated.
        super(true);
    }

    protected int getGranularity()
    {
        return GRANULARITY;
    }

    protected Polyhedron getNewPolyhedron(int size, int d)
    {
        Polygon polygon = getNewPolygon(size, d);
        Polyhedron polyhedron = new Polyhedron(polygon);
        polyhedron.addPolygon(HULL_INDICES);
        polyhedron.addPolygon(DECK_INDICES);
        polyhedron.addDrawPolygon(FUNNEL_1_INDICES);
        polyhedron.addDrawPolygon(FUNNEL_2_INDICES);
        return polyhedron;
    }

    protected Polygon getNewPolygon(int size)
    {
        return getPolygon();
    }

    private Polygon getPolygon()
    {
        int[] xPoints =
            {-2, 2, 2, -2, -2, -6, -6, -8, -8, -6,
             -6, -8, -8, -6, -6, -2};
        int[] yPoints =
            {-9, -5, 11, 11, 8, 8, 6, 6, 4, 4, 2, 2, 0, 0,
             -2, -4};

        return new Polygon(xPoints, yPoints, xPoints.length);
    }
}
