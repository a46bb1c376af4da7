/*
 * Builds a round icon with a heading arrow. Its polygon holds m circle points followed by four
 * arrow points, where m is 8 times n and n grows with the radius. The fill uses only the circle
 * points. The outline is drawn as eight arcs plus three arrow strokes, and AssetShape rotates all
 * of it into 16 directions.
 */
package com.evtetra.universal.graphics.shape;

import java.awt.Polygon;

public class CircleShape extends AssetShape
{
    private static final int		GRANULARITY	= 16;
    public static final CircleShape INSTANCE  = new CircleShape();
    protected static final boolean	INCLUDE_ARROW			= true;
    protected static final boolean	EXCLUDE_ARROW			= false;

    protected CircleShape() {}

    protected int getGranularity()
    {
        return GRANULARITY;
    }

    protected Polyhedron getNewPolyhedron(int size, int direction)
    {
        Polygon polygon = getNewPolygon(size, direction);
        Polyhedron polyhedron = new Polyhedron(polygon);
        addFillPolygon(polyhedron, polygon);
        addDrawArrow(polyhedron, polygon);
        addDrawCircle(polyhedron, polygon);
        return polyhedron;
    }

    protected int getNumberOfCirclePoints(Polygon polygon)
    {
        // The last four points belong to the arrow, and subclasses without an arrow override this.
        return polygon.npoints - 4;
    }

    private void addFillPolygon(Polyhedron polyhedron, Polygon polygon)
    {
        // Fill indices 0 to m-1 cover only the circle points, so the arrow is never filled.
        int m = getNumberOfCirclePoints(polygon);
        int[] fillIndices = new int[m];
        for (int i = 0; i < m; i++)
        {
            fillIndices[i] = i;
        }
        polyhedron.addFillPolygon(fillIndices);
    }

    protected void addDrawArrow(Polyhedron polyhedron, Polygon polygon)
    {
        int m = getNumberOfCirclePoints(polygon);
        // The first stroke joins the tail below the circle to circle point 0. The next runs from
        // circle point 4n at the top to the tip and on to the left barb, and the last runs from
        // the tip to the right barb.
        polyhedron.addDrawPolygon(new int[]{m, 0});
        polyhedron.addDrawPolygon(new int[]{m >> 1, m + 1, m + 2});
        polyhedron.addDrawPolygon(new int[]{m + 1, m + 3});
    }

    private void addDrawCircle(Polyhedron polyhedron, Polygon polygon)
    {
        int m = getNumberOfCirclePoints(polygon);
        // Splits the circle into eight arcs of n steps, each listing n+1 indices so neighbouring
        // arcs share an end point. With m=16 and n=2, arc 0 is {0,1,2} and arc 1 is {4,3,2}. Odd
        // arcs run backwards, and the modulo makes arc 7 end at index 0.
        int n = m >> 3;
        for (int i = 0; i < 8; i++)
        {
            int[] indices = new int[n + 1];
            for (int j = 0; j <= n; j++)
            {
                if (i % 2 == 0)
                    indices[j] = (n * i + j) % m;
                else
                    indices[j] = (n * i + n - j) % m;
            }
            polyhedron.addDrawPolygon(indices);
        }
    }

    protected Polygon getNewPolygon(int size)
    {
        switch (size)
        {
        case SMALL:
            return getCirclePolygon(4, INCLUDE_ARROW);
        case LARGE:
            return getCirclePolygon(6, INCLUDE_ARROW);
        case HUGE:
            return getCirclePolygon(8, INCLUDE_ARROW);
        }
        // Any size other than SMALL, LARGE or HUGE returns null; getNewPolyhedron would then fail.
        return null;
    }

    private Polygon getCirclePolygon(int radius)
    {
        return getCirclePolygon(radius, INCLUDE_ARROW);
    }

    protected Polygon getCirclePolygon(int radius, boolean includeArrow)
    {
        // n is the number of points in each eighth of the circle. Radius 4 gives round(1.57)=2 and
        // m=16, radius 6 gives 2 and m=16, and radius 8 gives round(3.14)=3 and m=24.
        int n = (int)Math.round(Math.PI * radius / 8);
        int m = 8 * n;
        int r = radius;
        int h = r >> 1;
        int[] xPoints;
        int[] yPoints;
        if (includeArrow)
        {
            xPoints = new int[m + 4];
            yPoints = new int[m + 4];
        }
        else
        {
            xPoints = new int[m];
            yPoints = new int[m];
        }

        for (int i = 0; i < m; i++)
        {
            // Point 0 is at (0, r), below the centre in screen coordinates, and point 4n is at (0,
            // -r) on top.
            double theta = i * Math.PI / (4 * n);
            xPoints[i] = (int)Math.round(r * Math.sin(theta));
            yPoints[i] = (int)Math.round(r * Math.cos(theta));
        }

        if (includeArrow)
        {
            // For radius 4, with h=2, the arrow points are the tail at (0,6), the tip at (0,-8),
            // and the barbs at (-2,-6) and (2,-6).
            xPoints[m] = xPoints[0];
            yPoints[m] = yPoints[0] + h;
            xPoints[m + 1] = xPoints[4 * n];
            yPoints[m + 1] = yPoints[4 * n] - radius;
            xPoints[m + 2] = xPoints[4 * n] - h;
            yPoints[m + 2] = yPoints[4 * n] - radius + h;
            xPoints[m + 3] = xPoints[4 * n] + h;
            yPoints[m + 3] = yPoints[4 * n] - radius + h;
        }

        return new Polygon(xPoints, yPoints, xPoints.length);
    }
}
