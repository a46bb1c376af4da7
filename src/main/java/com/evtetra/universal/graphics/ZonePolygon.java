/*
 * Keeps the vertices of one map zone as an ordered Vector of Position objects and draws them
 * through a View, which turns the positions into one or more screen polygons. Each polygon is
 * filled, outlined and has its vertices marked, and only the first one gets the zone's name. The
 * name is painted at once, or queued as a SmartLabel when the caller supplies a label Vector.
 * highlightNearestPoint chooses the selected vertex index that drawHighlights, removeNearestPoint,
 * insertPoint and movePoint all use. Those calls need a selection made first, because at -1 their
 * Vector access throws. The vertex list can also be stored as a string and read back through
 * ZoneVerticesWrapper.
 */
package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.ZoneVerticesWrapper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Vector;

public class ZonePolygon extends ZoneGraphics
{
    private static final float ZONE_POLYGON_WIDTH = 2.0f;
    /**
     * Elements are cast to Position wherever they are read, so only Position objects may be added.
     * setPositions keeps the caller's Vector object, so edits made here also show up in that
     * Vector.
     */
    private                Vector positions	        = null;
    /**
     * Index into positions of the selected vertex, or -1 when none is selected.
     */
    private		   int currentSelectedPosition	= -1;
    private		   boolean		highlightNearestAdjacent	= false;
    /**
     * Null until setZoneName runs, and then an array of one slot. A null value means no label is
     * drawn.
     */
    private					   String[]             zoneNames                   = null;
    /**
     * When this is not null, names are appended to it as SmartLabel objects rather than painted
     * directly.
     */
    private					   Vector               smartLabels                 = null;
    private					   boolean              showZoneNames               = true;

    public ZonePolygon()
    {
        positions = new Vector();
        setBackgroundColor(Color.gray);
    }

    public void setPositions(Vector positions)
    {
        this.positions = positions;
    }

    public void setZoneName(String zoneName)
    {
        // The array is made on first use, and each later call overwrites slot 0.
        if (zoneNames == null) zoneNames = new String[1];
        zoneNames[0] = zoneName;
    }

    public void setSmartLabels(Vector smartLabels)
    {
        this.smartLabels = smartLabels;
    }

    public void setShowZoneNames(boolean showZoneNames)
    {
        this.showZoneNames = showZoneNames;
    }

    public void addPoint(Position position)
    {
        positions.addElement(position);
    }

    public void removeLastPosition()
    {
        // Without this guard an empty Vector would call removeElementAt(-1), which throws.
        if (!positions.isEmpty()) positions.removeElementAt(positions.size()-1);
    }

    public void render(Graphics g, View view, Rectangle imageRect)
    {
        // Shifts drawing into image coordinates. The matching shift back after drawing leaves the
        // caller's Graphics as it was, so both conditions must stay the same.
        if (imageRect != null) g.translate(imageRect.x, imageRect.y);

        if (view != null)
        {
            fillAndDrawPolygon(g, view, smartLabels);
            if (currentSelectedPosition > -1) drawHighlights(g, view);
        }

        if (imageRect != null) g.translate(-imageRect.x, -imageRect.y);
    }

    private void fillAndDrawPolygon(Graphics g, View view, Vector smartLabels)
    {
        // Only the first polygon in the returned array gets the name, so a zone that becomes
        // several screen pieces is labelled once.
        Polygon[]	polygons = view.getWrappedPolygons(positions);

        boolean	drawZoneName = true;
        for (Polygon polygon : polygons)
        {
            fillAndDraw(g, view, polygon, drawZoneName, smartLabels);
            drawZoneName = false;
        }
    }

    private void drawHighlights(Graphics g, View view)
    {
        drawHighlightedPosition(currentSelectedPosition, view,g);
        // A single vertex has no neighbour to highlight.
        if (highlightNearestAdjacent && positions.size() > 1)
        {
            // The neighbour is the next vertex, or the previous one when the last vertex is
            // selected. With 5 vertices, selecting 4 highlights 3, and selecting 2 highlights 3.
            // insertPoint places new vertices between these same two.
            if (currentSelectedPosition == positions.size() -1)
                drawHighlightedPosition(currentSelectedPosition -1, view,g);
            else
                drawHighlightedPosition(currentSelectedPosition +1, view,g);
        }
    }

    private void drawHighlightedPosition(int index, View view, Graphics g)
    {
        // The index must be within the Vector's range, or elementAt throws.
        Position position = (Position)positions.elementAt(index);

        int x = view.getX(position);
        int y = view.getY(position);
        g.setColor(Color.red);
        // Draws a red circle of 10 pixels across, centred on the vertex.
        g.drawOval(x-5, y-5, 10, 10);
    }

    public void reset()
    {
        // Empties the Vector in place, so a Vector handed in through setPositions is emptied too.
        positions.removeAllElements();
    }

    public void resetMode()
    {
        // Clears only the selection state and leaves the vertices unchanged.
        currentSelectedPosition	= -1;
        highlightNearestAdjacent=false;
    }

    public String marshalPositions()
    {
        return ZoneVerticesWrapper.INSTANCE.marshal(positions);
    }

    @SuppressWarnings({"unchecked"})
    public void unmarshalPositions(String zoneVertices)
    {
        // Empties the current Vector before replacing it, so any outside holder of that Vector
        // also sees it emptied.
        reset();
        positions = ZoneVerticesWrapper.INSTANCE.unmarshal(zoneVertices);
    }

    private void fillAndDraw(Graphics g, View view,
                             Polygon polygon,
                             boolean drawZoneName,
                             Vector smartLabels
    )
    {
        // Filling needs at least 3 points and an outline at least 2. A single vertex still gets
        // its accented point below.
        if (polygon.npoints >=3)
        {
            g.setColor(backgroundColor);
            g.fillPolygon(polygon);
        }

        if (foregroundColor != null)
            if (polygon.npoints >=2)
            {
                g.setColor(foregroundColor);
                // On Graphics2D the outline uses a 2-pixel stroke, and the old stroke is restored
                // afterwards so later drawing is unaffected. A plain Graphics draws with its own
                // default line.
                if (g instanceof Graphics2D)
                {
                    Graphics2D g2 = (Graphics2D)g;
                    Stroke s = g2.getStroke();
                    BasicStroke bs = new BasicStroke(ZONE_POLYGON_WIDTH);
                    g2.setStroke(bs);
                    g2.drawPolygon(polygon);
                    g2.setStroke(s);
                }
                else
                {
                    g.drawPolygon(polygon);
                }
            }

        drawAccentedPoints(g, view, polygon);
        if (drawZoneName)
            drawZoneName(g, view, polygon, smartLabels);
    }

    private void drawAccentedPoints(Graphics g, View view, Polygon polygon)
    {
        for (int i = 0; i < polygon.npoints; i++)
        {
            int	relativePosition;
            // With one point, index 0 is both first and last and counts as FIRST. With two points
            // they get FIRST and then LAST.
            if (i==0) 				      relativePosition = FIRST;
            else if (i==polygon.npoints-1) 	relativePosition = LAST;
            else 							relativePosition = MIDDLE;
            drawAccentedPoint(g,
                              polygon.xpoints[i],
                              polygon.ypoints[i],
                              view,
                              relativePosition);
        }
    }

    private void drawZoneName(Graphics g, View view, Polygon polygon, Vector smartLabels)
    {
        // A zone whose name was never set has no label.
        if (showZoneNames && zoneNames != null)
        {
            // Label bounds are clipped to the view's area so the name sits in the visible part of
            // the zone.
            Rectangle	mapBounds		= new Rectangle(0, 0, view.getWidth(), view.getHeight());
            Rectangle	polygonBounds = polygon.getBounds();
            Rectangle	visiblePolygonBounds = mapBounds.intersection(polygonBounds);

            if (smartLabels == null)
            {
                TextBox textBox =
                    new TextBox(visiblePolygonBounds, // bounds
                                FontCache.LARGE,
                                null, // background color
                                Color.black, // foreground color
                                false  // raised
                    );
                textBox.setLines(zoneNames);
                textBox.paint(g);
            }
            else
            {
                int			translateY		= 2;
                Point		translate 		= new Point(0, translateY);

                // Shares the same Rectangle object as visiblePolygonBounds rather than a copy.
                Rectangle	iconBounds 		= visiblePolygonBounds;

                int			iconCentreX		= iconBounds.x + iconBounds.width / 2;
                int			iconCentreY		= iconBounds.y + iconBounds.height / 2;
                Point		lineAnchorPoint	= new Point(iconCentreX, iconCentreY);
                // The bounding-box centre can fall outside a concave shape, such as an L, so the
                // first vertex is used as the anchor instead.
                if (!polygon.contains(lineAnchorPoint))
                    lineAnchorPoint = new Point(polygon.xpoints[0], polygon.ypoints[0]);

                String		text		= zoneNames[0];
                // new Color(int) ignores alpha, so the label gets an opaque copy of the zone's
                // background colour.
                Color backgroundColor = new Color(this.backgroundColor.getRGB());
                SmartLabel smartLabel =
                    new SmartLabel(g,
                                   translate,
                                   iconBounds,
                                   lineAnchorPoint,
                                   text,
                                   backgroundColor);
                // The label is only queued here; whoever owns the smartLabels Vector draws it.
                smartLabels.addElement(smartLabel);
            }
        }
    }

    public void highlightNearestPoint(Position position, View view,
                                      boolean andAdjacent
    )
    {
        // Compares squared screen distances, which rank vertices the same as true distances. A
        // vertex at (10,10) and a click at (13,14) give 9+16=25. The strict less-than keeps the
        // earlier vertex on a tie, and an empty list leaves -1.
        double	shortestLength			= Double.MAX_VALUE;
        int			shortestLengthIndex		= -1;
        int			i	= 0;
        Enumeration enumeration = positions.elements();
        while (enumeration.hasMoreElements())
        {
            Position vertex = (Position) enumeration.nextElement();
            int	x = view.getX(vertex);
            int	y = view.getY(vertex);
            double	deltax = view.getX(position) - x;
            double	deltay = view.getY(position) - y;
            double	length = deltax * deltax + deltay * deltay;
            if (length < shortestLength)
            {
                shortestLength = length;
                shortestLengthIndex	= i;
            }
            i++;
        }
        currentSelectedPosition = shortestLengthIndex;
        highlightNearestAdjacent = andAdjacent;
    }

    public void removeNearestPoint()
    {
        // Needs a selection from highlightNearestPoint first, since removeElementAt(-1) throws.
        // The selection is cleared after the vertex is removed.
        positions.removeElementAt(currentSelectedPosition);
        currentSelectedPosition = -1;
    }

    public void resetCurrentSelectedPosition()
    {
        currentSelectedPosition = -1;
    }

    public void insertPoint(Position position)
    {
        // insert between the selected point and its highlighted neighbour
        if (currentSelectedPosition == positions.size() -1)
            positions.insertElementAt(position, currentSelectedPosition);
        else
            positions.insertElementAt(position, currentSelectedPosition+1);
    }

    /**
     * With 5 vertices and 4 selected, the new point goes in at index 4, between vertices 3 and the
     * old 4. With 2 selected it goes in at index 3. currentSelectedPosition is left unchanged, so
     * in the first case it now points at the new point.
     */
    public void movePoint(Position p)
    {
        // Changes the stored Position object itself, so any other holder of that object sees the
        // new coordinates.
        Position pointToMove = (Position)positions.elementAt(currentSelectedPosition);
        pointToMove.latitude = p.latitude;
        pointToMove.longitude = p.longitude;
    }
}
