package com.evtetra.applet.console.widget;

import com.evtetra.applet.base.widget.TextImageWidget;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.graphics.FontCache;
import com.evtetra.universal.graphics.TextBox;

import java.awt.Color;
import java.awt.Rectangle;

/** Widget for displaying application title. */
public class TitleWidget extends TextImageWidget {

	/** Constructs the title widget. */
	public TitleWidget(ConsoleControl control) {
		super(control, FontCache.LARGE, null, Color.white, TextBox.MIDDLE);
	}

	/** @inheritDoc */
	public String getName() {
		// A file name registered for this class replaces the default name.
		String fileName = getAppearance().getFileName(TitleWidget.class.hashCode());
		return fileName == null ? "TitleWidget" : fileName;
	}

	public Rectangle getBounds() {
		return getAppearance().getBounds(TitleWidget.class.hashCode());
	}

	/**
	 * The built-in title has no file to edit, so it lists none.
	 */
	public String[] getFileNames() {
		//if it's a default widget, then don't show in list of files to edit
		if (getName().equals("TitleWidget")) {
			return new String[0];
		}
		return new String[] { getName() };
	}

}
