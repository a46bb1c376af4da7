/*
 * Text-and-image widget, middle-aligned in the given font, whose image name and bounds come from
 * the appearance under this class's hash code.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.TextBox;

import java.awt.Rectangle;

public class InformationWidget extends TextImageWidget {
	
	
	public InformationWidget(Control cc, int fontIndex) {
            super(cc, fontIndex, null, null, TextBox.MIDDLE);
	}
	
	public String getName() {
            String s = getAppearance().getFileName(InformationWidget.class.hashCode());
            // With no configured file, the name falls back to "InformationWidget". getFileNames
            // treats that name as meaning no image, so nothing is loaded.
            if (s == null) {
                s = "InformationWidget";
            }
            
            return s;
	}
	
	public Rectangle getBounds() {
            return getAppearance().getBounds(InformationWidget.class.hashCode());
	}
	
	public String[] getFileNames() {
            String name = getName();
            if (name.equals("InformationWidget")) return new String[0];
            
            return new String[] { name };
	}
}
