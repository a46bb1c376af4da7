package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleAppearance;
import com.evtetra.applet.console.ConsoleControl;

import java.awt.Rectangle;

/**
 * Bottom bar on map that contains a scrolling button.
 */
public class BottomWidget extends ButtonWidget {

    /**
     * Create a bottom widget.
     *
     * @param control The parent control.
     */
    public BottomWidget (ConsoleControl control) {
        super (control);
    }

    /** @return The widget file name. */
    public String getName () {
        // Keyed by the class hash code, as the other border buttons are, so each subclass reads
        // its own appearance entry.
        return getAppearance().getFileName (BottomWidget.class.hashCode());
    }

    /** @return The widget bounds. */
    public Rectangle getBounds () {
        return getAppearance().getBounds (BottomWidget.class.hashCode());
    }

    /** @return true is widget can be clicked. */
    public boolean isClickable () {
        // When border buttons are off, the base class offers a single image and ignores highlight
        // and press.
        return (((ConsoleAppearance) getAppearance()).isUseBorderButtons ());
    }

    /** Request panning. */
    public void click () {
        // Positive y pans one step downward; LeftWidget, RightWidget and this use unit steps on
        // one axis only.
        getControl().getAction().pan (0, 1);
    }
}
