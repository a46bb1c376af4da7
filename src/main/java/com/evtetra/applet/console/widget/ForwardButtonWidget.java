package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleControl;

import java.awt.Rectangle;

/**
 * Forward weather map navigation button (right arrow).
 */
public class ForwardButtonWidget extends ButtonWidget {

    /**
     * Create a forward navigation button.
     *
     * @param control The parent control.
     */
    public ForwardButtonWidget (ConsoleControl control) {
        super (control);
    }

    /** @return The navigation file name. */
    public String getName () {
        // Same key scheme as the backward button; the two differ only in the class used as key.
        return getAppearance().getFileName (ForwardButtonWidget.class.hashCode());
    }

    /** @return The bounds for this widget. */
    public Rectangle getBounds () {
        return getAppearance().getBounds (ForwardButtonWidget.class.hashCode());
    }

    /** Request navigation. */
    public void click () {
        // Forward only has an effect after a backward step, since any new map composition clears
        // the forward history.
        getControl().getAction().forward ();
    }
}
