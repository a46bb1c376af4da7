/*
 * Selects the ThinApplet properties resource as the console's appearance source.
 */
package com.evtetra.applet;

public class ThinApplet extends ConsoleApplet {
	
	
	public ThinApplet() {
	}
	

	public String getAppearanceProperties() {
            return "ThinApplet";
	}
}
