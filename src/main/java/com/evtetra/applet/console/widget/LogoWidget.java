package com.evtetra.applet.console.widget;

import com.evtetra.applet.base.widget.ImageWidget;
import com.evtetra.universal.graphics.Control;

import java.awt.Rectangle;

/**
 * Logo and copyright widget.
 */
public class LogoWidget extends ImageWidget {

    /**
     * Create a logo widget.
     *
     * @param control The parent control.
     */
    public LogoWidget (Control control) {
        super (control);
    }

    /** @return The logo file name. */
    public String[] getFileNames () {
        // One name only: the logo has no highlight or pressed frames and does not take mouse
        // input.
        return (new String[]{ getName() });
    }

    /** @return The logo bounds. */
    public Rectangle getBounds () {
        // Bounds and file name share the class hash code as the appearance key.
        return getAppearance().getBounds (LogoWidget.class.hashCode());
    }

    /** @return The logo file name. */
    public String getName () {
        return getAppearance().getFileName (LogoWidget.class.hashCode());
    }
}
