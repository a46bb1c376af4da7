package com.evtetra.applet.console.widget;

import com.evtetra.applet.base.widget.ImageWidget;
import com.evtetra.applet.base.widget.MouseWidget;
import com.evtetra.applet.console.ConsoleAction;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.field.DistanceMeasure;
import com.evtetra.universal.graphics.PoleStarColour;
import com.evtetra.universal.graphics.Polyline;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.ViewGraphics;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Determine what action needs to be performed when the mouse is clicked.
 */
public class OnMouseClick extends ImageWidget implements MouseWidget {

    /** Show informational messages when the mouse is clicked. */
    public static final String SHOW_INFORMATION = "Show information";

    /** Show the accumulated distance when the mouse is clicked. */
    public static final String ACCUMULATE_DISTANCE = "Accumulate distance";

    /** Show the position when the mouse is clicked. */
    public static final String SHOW_POSITION = "Show position";

    /** The accumulated distance line color. */
    private static final Color LINE_COLOR = PoleStarColour.PURPLE;

    /** The current action. */
    private String perform = SHOW_INFORMATION;

    /** The last position of the accumulated distance. */
    private Position position = null;

    /** The current accumulated distance. */
    private double distance = 0;

    /** The profile of the track nearest to the first accumulated position. */
    private ProfileLite profile = null;

    /** The accumulated positions. */
    private final Vector positions = new Vector ();

    /**
     * Create an empty mouse click widget.
     *
     * @param control The parent control.
     */
    public OnMouseClick (ConsoleControl control) {
        super (control);
        setWidgetAppearanceIdentifier (WidgetAppearance.CENTER_WIDGET_ID);
    }

    /**
     * Set the current perform with a new perform.
     * Point related actions are reset and the new perform content is rendered.
     *
     * @param perform The new perform.
     */
    public void setPerform (String perform) {
        // Any string other than the three constants is stored but no click does anything.
        this.perform = perform;
        debug (20, "setPerform", perform);
        if (perform.equals (ACCUMULATE_DISTANCE)) {
            debug (20, "setPerform", "Position: " + position);
            // Choosing accumulate again while measuring restarts the measurement and tells the
            // user.
            if (position != null) {
                getConsoleAction().setInformation ("Accumulated distance reset");
                position = null;
                positions.removeAllElements ();
                distance = 0;
                repaint ("mouseExited");
            }
        } else {
            // Leaving accumulate mode always drops the measured path so it is no longer drawn.
            position = null;
            positions.removeAllElements ();
            distance = 0;
            repaint ("clearDistance");
        }
    }

    /** @return Return the active action. */
    public String getAction () {
        return (perform);
    }

    /** @return Return the widget name. */
    public String getName () {
        return ("click");
    }

    /** @return Return the widget bounds. */
    public Rectangle getBounds () {
        return (getAppearance().getBounds (getWidgetAppearanceIdentifier ()));
    }

    /** @return Return an empty list of file names. */
    public String[] getFileNames () {
        return (new String[]{});
    }

    /** Does nothing.
     * @param pressed the last mouse pressed location information.
     * @param dragged the current mouse dragged location information. */

    public void mouseDragged (Point pressed, Point dragged) {
    }

    /** Does nothing.
     * @param pressed the current mouse pressed location information.
     * @param released the current mouse released location information. */
    public void mouseDropped (Point pressed, Point released) {
    }

    /** Perform the associated action when a mouse is being clicked.
     * @param clicked the mouse click information. */
    public void mouseClicked (Point clicked) {
        ConsoleAction action = getConsoleAction();
        if (perform.equals (SHOW_INFORMATION)) {
            action.information ();
        } else if (perform.equals (ACCUMULATE_DISTANCE)) {
            // Each click adds one point; the first one starts a new measurement.
            setPosition (action.getPressedPosition ());
        } else if (perform.equals (SHOW_POSITION)) {
            Position position = action.getPressedPosition ();
            String information = getInformation (position);
            action.setInformation (information);
        }
    }

    /** Does nothing.
     * @param clicked the mouse popup information. */
    public void mousePopup (Point clicked) {
    }

    /** Does nothing. */
    public void mouseEntered () {
    }

    /** Show the moved position information only if show information is the active perform.
     * @param moved the mouse moved information. */
    public void mouseMoved (Point moved) {
        ConsoleAction action = getConsoleAction();
        Position position = action.getMovedPosition ();
        // The text is built on every move even though it is only shown in information mode.
        String information = getInformation (position);
        if (perform.equals (SHOW_INFORMATION)) {
            action.setInformation (information);
        }
    }

    /** Does nothing. */
    public void mouseExited () {
    }

    /** Does nothing. */
    public void mousePressed () {
    }

    /** Does nothing. */
    public void mouseReleased () {
    }

    /** Does nothing. */
    public void mousePopupPressed () {
    }

    /** Does nothing. */
    public void mousePopupReleased () {
    }

    /**
     * Render the distance accumulators.
     *
     * @param graphics The graphics on which the rendering must be drawn.
     */
    public void render (Graphics graphics) {
        ConsoleControl control = (ConsoleControl) getControl();

        if (perform.equals (ACCUMULATE_DISTANCE)) {
            if (position != null) {
                // A single point has no segment to draw, so at least two are needed.
                if (positions.size () > 1) {
                    Rectangle bounds = getBounds ();
                    Rectangle originalClip = graphics.getClipBounds ();
                    // Clipping and translating make the polyline draw in widget coordinates; both
                    // are undone afterwards so later widgets are unaffected.
                    graphics.setClip (bounds);
                    graphics.translate (bounds.x, bounds.y);

                    Enumeration enumeration = positions.elements ();

                    View view = control.getView ();
                    Polyline polyline = new Polyline (view, enumeration);
                    drawPolyline (new ViewGraphics (view, graphics, control.isShowZoneNames ()), polyline);

                    graphics.translate (-bounds.x, -bounds.y);
                    graphics.setClip (originalClip);
                }
            }
        }
    }

    /**
     * Draw a polyline.
     *
     * @param graphics The graphics on which the drawing must take place.
     * @param polyline The polyline being drawn.
     */
    private void drawPolyline (ViewGraphics graphics, Polyline polyline) {
        graphics.drawPolyline (LINE_COLOR, polyline, true);
    }

    /**
     * Set a position and adjust the distance on the map.
     *
     * @param position The position to add.
     */
    private void setPosition (Position position) {
        ConsoleAction action = getConsoleAction();
        if (this.position == null) {
            distance = 0;
            // The nearest track's profile is taken only at the first point and then used for all
            // distance display.
            Track track = action.getNearestTrack ();
            profile = ((track == null) ? null : track.getProfile ());
            positions.removeAllElements ();
            positions.addElement (position);
            this.position = position;
        } else {
            // The distance adds up segment lengths from the last point, not the straight line from
            // the first one.
            distance += this.position.distanceTo (position);
            positions.addElement (position);
            this.position = position;
        }
        repaint ("setPosition");

        // The measure shows the total distance with the profile set once for this measurement.
        DistanceMeasure measure = new DistanceMeasure (0, distance);
        measure.setProfile (profile);
        action.setInformation (measure.toString ());
    }

    /**
     * Return the detailed information of the parameter position.
     *
     * @param position the position to be converted.
     * @return a detailed position string.
     */
    private String getInformation (Position position) {
        // Local time is guessed from longitude at 15 degrees per hour, in minutes with the sign
        // reversed; 30 east gives -120.
        int timeOffset = -60 * (int) Math.round (position.longitude / 15.0);
        StringBuffer buffer = new StringBuffer ();
        buffer.append (DateTime.now ().toString (new Integer (timeOffset)));
        buffer.append ("  ");
        buffer.append (position.toString ());
        return (buffer.toString ());
    }

    /** @return Return the console control. */
    private ConsoleControl getConsoleControl () {
        return ((ConsoleControl) getControl());
    }

    /** @return Return the console action. */
    private ConsoleAction getConsoleAction () {
        return (getConsoleControl().getConsoleAction());
    }
}
