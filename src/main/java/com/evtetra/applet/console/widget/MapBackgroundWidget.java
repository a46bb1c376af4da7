package com.evtetra.applet.console.widget;

import com.evtetra.applet.base.widget.TextWidget;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.graphics.FontCache;
import com.evtetra.universal.graphics.TextBox;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * The light gray background widget behind the map.
 */
public class MapBackgroundWidget extends TextWidget {

    /**
     * Create a map back ground widget.
     *
     * @param control The parent control.
     */
    public MapBackgroundWidget (ConsoleControl control) {
        // The map area's identifier is the same appearance entry that MapWidget uses, so the
        // background shares the map's bounds.
        super (control, FontCache.LARGE, Color.lightGray, null, TextBox.MIDDLE);
        setWidgetAppearanceIdentifier (WidgetAppearance.CENTER_WIDGET_ID);
    }

    /** @return The widget name. */
    public String getName () {
        return ("mapbackground");
    }

    /** @return The map bounds. */
    public Rectangle getBounds () {
        // Reads the identifier set in the constructor rather than a class hash code.
        return (getAppearance().getBounds (getWidgetAppearanceIdentifier ()));
    }
}
