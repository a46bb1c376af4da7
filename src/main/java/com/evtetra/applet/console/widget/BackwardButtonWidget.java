package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleControl;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The navigation backward (left arrow) button that can be clicked.
 */
public class BackwardButtonWidget extends ButtonWidget {

    /**
     * Create a backward navigation button.
     *
     * @param control The parent control.
     */
    public BackwardButtonWidget (ConsoleControl control) {
        super (control);
    }

    /** @return The navigation file name. */
    public String getName () {
        // The class hash code is the key into the appearance for this button's image name and
        // bounds, so the same key must be used by both getters.
        return getAppearance().getFileName (BackwardButtonWidget.class.hashCode());
    }

    /** @return The navigation bounds. */
    public Rectangle getBounds () {
        return getAppearance().getBounds (BackwardButtonWidget.class.hashCode());
    }

    /** Request navigation. */
    public void click () {
        // Navigation is delegated to the control's action; nothing changes locally, and the frame
        // reset happens in mouseReleased after this returns.
        getControl().getAction().backward ();
    }

    /**
     * Render the button.
     *
     * @param graphics The graphics context.
     */
    public void render (Graphics graphics) {
        super.render (graphics);
    }
}
