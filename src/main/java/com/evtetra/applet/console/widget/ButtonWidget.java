package com.evtetra.applet.console.widget;

import com.evtetra.applet.base.widget.ImageWidget;
import com.evtetra.applet.base.widget.MouseWidget;
import com.evtetra.universal.graphics.Control;

import java.awt.Point;

/**
 * The Weather Console button widget can be clicked and has 3 graphical states.
 * <ol>
 * <li> raised
 * <li> highlighted whenever the mouse cursor is moving over that button
 * <li> inset whenever the mouse has been pressed down on that button.
 * </ol>
 */
public abstract class ButtonWidget extends ImageWidget implements MouseWidget {

    /**
     * Create a buttons widget.
     *
     * @param control The parent control.
     */
    public ButtonWidget (Control control) {
        super (control);
    }

    /** @return true if this is a clickable button. */
    public boolean isClickable () {
        return (true);
    }

    /** @return a raised, highlight and inset file name. */
    public String[] getFileNames () {
        // The order raise, highlight, inset fixes frame indexes 0, 1 and 2, which the mouse
        // handlers below rely on.
        if (this.isClickable ()) {
            return (new String[]{ getName() + "raise",
                getName() + "highlight",
                getName() + "inset" });
        }
        // A non clickable button has only frame 0, which is why every other frame change is
        // guarded by isClickable.
        return (new String[]{ getName() });
    }

    /** Does nothing.
     * @param pressed Last mouse pressed location information.
     * @param dragged Current mouse dragged location information. */

    public void mouseDragged (Point pressed, Point dragged) {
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

    /** Does nothing.
     * @param clicked The mouse popup information. */
    public void mousePopup (Point clicked) {
    }

    /** When the mouse has moved over the widget then the widget gets highlighted. */
    public void mouseEntered () {
        if (isClickable ()) {
            setFrame (1);
        }
    }

    /** Does nothing.
     * @param moved The mouse moved information. */
    public void mouseMoved (Point moved) {
    }

    /** When the mouse leaves the widget the image frame is reset to frame zero. */
    public void mouseExited () {
        // Not guarded, because frame 0 exists whether or not the button is clickable.
        setFrame (0);
    }

    /** Does nothing. */
    public void mousePopupPressed () {
    }

    /** Does nothing. */
    public void mousePopupReleased () {
    }

    /** When the mouse is pressed then the image frame changes to frame two (the index is zero based). */
    public void mousePressed () {
        if (isClickable ()) {
            setFrame (2);
        }
    }

    /** When the mouse has been released then click() is called and the widget frame is set to one. */
    public void mouseReleased () {
        debug (10, "mouseReleased", "click");
        // click runs before the frame returns to highlight, so a click that changes the view sees
        // the inset state until it returns.
        if (isClickable ()) {
            click ();
            setFrame (1);
        }
    }

    /** Normally request navigation. */
    public abstract void click ();

    /** @return True if the widget is enabled. */
    public boolean isEnabled () {
        return (super.isEnabled ());
    }

    /**
     * Log a debugging message if that level has been set.
     *
     * @param level  The debug level of this message.
     * @param method The name of the method (example: "render").
     * @param info   The debug information to be logged.
     */
    public void debug (int level, String method, String info) {
        super.debug (level, method, info);
    }
}
