package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ActionPopupMenu;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The map widget renders the map image based on the settings maintained in the base class.
 */
public class MapWidget extends MapControl {

    /** The pop-up menu. */
    private final ActionPopupMenu actionPopupMenu;

    /**
     * Create a map widget.
     *
     * @param control The control that drives interactions with the user.
     */
    public MapWidget (ConsoleControl control) {
        super (control);
        // The map area's identifier ties the map to the same appearance entry as the background
        // and click widgets.
        setWidgetAppearanceIdentifier (WidgetAppearance.CENTER_WIDGET_ID);
        actionPopupMenu = new ActionPopupMenu (control);
    }

    /** @return Return the map widget name. */
    public String getName () {
        return ("map");
    }

    /** @return Return the bounds. */
    public Rectangle getBounds () {
        // Uses the map area's identifier directly; it must stay equal to the identifier set in the
        // constructor.
        return (getAppearance().getBounds (WidgetAppearance.CENTER_WIDGET_ID));
    }

    /**
     * Draw the map image while connected.
     *
     * @param graphics The graphics object.
     */
    public void render (Graphics graphics) {
        debug (4, "render", "enter (Map Widget)");
        ConsoleControl control = (ConsoleControl) getControl();
        // Nothing is drawn while disconnected, leaving the background visible.
        if (control.isConnected ()) {
            Image image = getDrawnImage ();
            if (image != null) {
                Rectangle bounds = getBounds ();
                // Drawn at the bounds origin with no scaling, so the image is expected to match
                // the bounds size.
                graphics.drawImage (image, bounds.x, bounds.y, null);
            }
        }
        debug (4, "render", "exit");
    }

    /** @return Return the file names. */
    public String[] getFileNames () {
        // Empty because the map image comes from getDrawnImage, not from files.
        return (new String[]{});
    }

    /** Does nothing.
     * @param last mouse pressed location information.
     * @param dragged current mouse dragged location information. */
    public void mouseDragged (Point last, Point dragged) {
    }

    /** Does nothing.
     * @param pressed Current mouse pressed location information.
     * @param released Current mouse released location information. */
    public void mouseDropped (Point pressed, Point released) {
    }

    /** Does nothing.
     * @param clicked The mouse clicked information. */
    public void mouseClicked (Point clicked) {
    }

    /** Show the popup menu at the clicked point if the popup menu is enabled.
     * @param clicked The mouse popup information. */
    public void mousePopup (Point clicked) {
        ConsoleControl control = (ConsoleControl) getControl();
        // Right clicks are ignored entirely when the popup menu is disabled.
        if (control.isEnablePopupMenu ()) {
            try {
                actionPopupMenu.show (clicked);
            } catch (NoSuchMethodException exception) {
                // A failed popup is only printed and does not stop input handling.
                exception.printStackTrace ();
            }
        }
    }

    /** Does nothing. */
    public void mouseEntered () {
    }

    /** Does nothing.
     * @param moved Current mouse moved location information. */
    public void mouseMoved (Point moved) {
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
}
