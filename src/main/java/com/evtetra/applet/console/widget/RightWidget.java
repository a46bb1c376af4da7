package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleAppearance;
import com.evtetra.applet.console.ConsoleControl;

import java.awt.Rectangle;

/**
 * Right scroll button on the map.
 */
public class RightWidget extends ButtonWidget {

    /**
     * Create a right scroll widget.
     *
     * @param control The parent control.
     */
    public RightWidget (ConsoleControl control) {
        super (control);
    }

    /** @return Return the name of the widget. */
    public String getName () {
        return (getAppearance().getFileName (RightWidget.class.hashCode()));
    }

    /** @return Return the widget bounds. */
    public Rectangle getBounds () {
        return (getAppearance().getBounds (RightWidget.class.hashCode()));
    }

    /** @return true if widget can be clicked. */
    public boolean isClickable () {
        return (((ConsoleAppearance) getAppearance()).isUseBorderButtons ());
    }

    /** Request panning. */
    public void click () {
        getControl().getAction().pan (1, 0);
    }
}
