/*
 * Describes an aeroplane icon as one outline of 22 vertices, which AssetShape rotates into 16
 * headings. Each polyhedron fills the left and right halves as separate polygons and outlines the
 * whole shape once.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class AeroplaneShape extends AssetShape
{
    private static final int		GRANULARITY	= 16;
    /**
     * Vertex 0 is the nose at (0,-11) and vertex 11 is the tail centre at (0,12). The left half
     * runs from 0 to 11 and closes back at 0, and RIGHT_INDICES does the same down the other side
     * from 21 to 11.
     */
    private static final int[]	LEFT_INDICES	 =
                                                     {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0};
    private static final int[]	RIGHT_INDICES	 =
                                                     {0, 21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 0};
    private static final int[]	INDICES	=
                                            {
                                                0, 1, 2, 3, 4,
                                                5, 6, 7, 8, 9,
                                                10, 11, 12, 13, 14,
                                                15, 16, 17, 18, 19,
                                                20, 21
                                            };
    /**
     * Declared after the index arrays, so they are already set when the constructor builds every
     * polyhedron through getNewPolyhedron.
     */
    public static final AeroplaneShape INSTANCE = new AeroplaneShape();

    protected int getGranularity()
    {
        return GRANULARITY;
    }

    protected Polyhedron getNewPolyhedron(int size, int direction)
    {
        Polygon polygon = getNewPolygon(size, direction);
        Polyhedron polyhedron = new Polyhedron(polygon);
        polyhedron.addFillPolygon(LEFT_INDICES);
        polyhedron.addFillPolygon(RIGHT_INDICES);
        polyhedron.addDrawPolygon(INDICES);
        return polyhedron;
    }

    protected Polygon getNewPolygon(int size)
    {
        // Every size returns the large outline, so the small, large and huge polyhedrons all use
        // the same coordinates.
        switch (size)
        {
        default:
            return getLargePolygon();
        }
    }

    public Polygon getSmallPolygon()
    {
        int[] xPoints =
            {
                0, -1, -1, -6, -6, -1, -1, -3, -3, -1, -1,
                0, 1, 1, 3, 3, 1, 1, 6, 6, 1, 1
            };
        int[] yPoints =
            {
                -4, -3, 0, 5, 6, 4, 6, 8, 10, 8, 10,
                10, 10, 8, 10, 8, 6, 4, 6, 5, 0, -3
            };

        return new Polygon(xPoints, yPoints, xPoints.length);
    }

    public Polygon getLargePolygon()
    {
        int[] xPoints =
            {0, -2, -2, -10, -10, -1, -1, -4, -4, -1, -1,
             0, 1, 1, 4, 4, 1, 1, 10, 10, 2, 2};
        int[] yPoints =
            {-11, -8, -4, 4, 6, 3, 7, 10, 11, 10, 12,
             12, 12, 10, 11, 10, 7, 3, 6, 4, -4, -8, 9};

        return new Polygon(xPoints, yPoints, xPoints.length);
    }
}
