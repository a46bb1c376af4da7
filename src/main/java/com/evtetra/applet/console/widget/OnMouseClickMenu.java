package com.evtetra.applet.console.widget;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

/**
 * The on mouse click menu. There is a menu item for each of the options that
 * tells what action to perform when the mouse is clicked upon the map window.
 */
public class OnMouseClickMenu extends MenuItem {

    /**
     * Create a menu item for the perform.
     *
     * @param listener the listener that gets forwarded events.
     * @param perform the action perform.
     */
    private OnMouseClickMenu (ActionListener listener, String perform) {
        super (perform);
        // The action command is the option text, so the listener can pass it directly to
        // setPerform.
        setActionCommand (perform);
        addActionListener (listener);
    }

    /**
     * @param listener the listener that gets forwarded events.
     * @return an On Mouse Click menu.
     */
    public static Menu getMenu (ActionListener listener) {
        Menu menu = new Menu ("On mouse click");
        menu.add (new OnMouseClickMenu (listener, OnMouseClick.SHOW_INFORMATION));
        menu.add (new OnMouseClickMenu (listener, OnMouseClick.ACCUMULATE_DISTANCE));
        // Item order follows the constants; the labels are also the values matched in
        // OnMouseClick.
        menu.add (new OnMouseClickMenu (listener, OnMouseClick.SHOW_POSITION));
        return (menu);
    }
}
