package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleAppearance;
import com.evtetra.applet.console.ConsoleControl;

import java.awt.Rectangle;

/** Button widget along the top border that pans the map up. */
public class TopWidget extends ButtonWidget {

	/** Constructs the button widget. */
	public TopWidget(ConsoleControl control) {
		super(control);
	}

	public String getName() {
		// The name comes from the appearance's file name for this widget's identifier.
		return getAppearance().getFileName(getWidgetAppearanceIdentifier());
	}

	public Rectangle getBounds() {
		return getAppearance().getBounds(getWidgetAppearanceIdentifier());
	}

	//PAINT METHODS

	/** Returns <code>true</code> if this widget should <code>render</code> clickability. */
	public boolean isClickable() {
		// Clickable only when the console appearance enables border buttons.
		return ((ConsoleAppearance) getAppearance()).isUseBorderButtons();
	}

	//ACTION METHODS

	/** Pans the map up. */
	public void click() {
		// A step of -1 in y pans the map up.
		getControl().getAction().pan(0, -1);
	}

}
