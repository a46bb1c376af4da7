package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleAppearance;
import com.evtetra.applet.console.ConsoleControl;

import java.awt.Rectangle;

/**
 * Left scrolling button.
 */
public class LeftWidget extends ButtonWidget {

    /**
     * Create a left scrolling widget.
     *
     * @param control The parent control.
     */
    public LeftWidget (ConsoleControl control) {
        super (control);
    }

    /** @return Return the file name. */
    public String getName () {
        return getAppearance().getFileName (LeftWidget.class.hashCode());
    }

    /** @return Return the widget bounds. */
    public Rectangle getBounds () {
        return getAppearance().getBounds (LeftWidget.class.hashCode());
    }

    /** @return true if the widget can be clicked. */
    public boolean isClickable () {
        // The clickable state follows the appearance, so it can change between calls without
        // recreating the widget.
        return (((ConsoleAppearance) getAppearance()).isUseBorderButtons ());
    }

    /** Request panning. */
    public void click () {
        // One step to the left, the mirror of RightWidget's (1, 0).
        getControl().getAction().pan (-1, 0);
    }
}
