/*
 * Text widget that shows a fixed message in large, centred yellow text, chosen by setException
 * from the kind of failure it is given. It takes its bounds from the CENTER_WIDGET_ID slot in the
 * appearance and is created disabled.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.FontCache;
import com.evtetra.universal.graphics.TextBox;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.InvalidClassException;

public class ErrorWidget extends TextWidget {
	
        /**
         * Shown for ClassNotFoundException and InvalidClassException, which arise when a class
         * can't be loaded or a serialized class doesn't match the local one.
         */
        private static final String[] CLASS_ERROR = new String[] {
            "This applet is out of date.",
            "Please clear your cache."
        };

        private static final String[] APPLET_ERROR = new String[] {
            "A transient error has occurred.",
            "Please refresh."
        };

        /**
         * Shown when setException gets null, so null selects this notice rather than an error
         * message.
         */
        private static final String[] DISCONTINUED = new String[] {
            "This tracking applet has been discontinued.",
            "For further information about the tracking",
            "services offered by Examplecorp, please",
            "visit our www.tracking-services.example web site." 
        };
	
        
	public ErrorWidget(Control control) {
            super(control, FontCache.LARGE, Color.yellow, null, TextBox.MIDDLE);
            
            setWidgetAppearanceIdentifier(WidgetAppearance.CENTER_WIDGET_ID);
            setEnabled(false);
	}
	
	public String getName() {
            return "error";
	}
	
	public Rectangle getBounds() {
            return getAppearance().getBounds(getWidgetAppearanceIdentifier());
	}
	
	public void setException(Exception e) {
            if (e == null) {
                setLines(DISCONTINUED);
            } else {
                // A non-null exception is printed to standard error before the message is picked,
                // and any exception type not tested below gets the transient-error text.
                e.printStackTrace();
                if (e instanceof ClassNotFoundException || e instanceof InvalidClassException) {
                    setLines(CLASS_ERROR);
                } else {
                    setLines(APPLET_ERROR);
                }
            }
	}
}
