/*
 * Shows one background image whose file name and bounds the appearance supplies, both looked up
 * with this class's hash code as the key. The file name also serves as the widget's name.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Control;

import java.awt.Rectangle;

public class BackgroundWidget extends ImageWidget {
	
	
	public BackgroundWidget(Control cc) {
            super(cc);
	}
	
	public String[] getFileNames() {
            return new String[]{ getName() };
	}
	
	public Rectangle getBounds() {
            return getAppearance().getBounds(BackgroundWidget.class.hashCode());
	}
	
	public String getName() {
            return getAppearance().getFileName(BackgroundWidget.class.hashCode());
	}
}
