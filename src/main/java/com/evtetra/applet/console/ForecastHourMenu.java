/*
 * Turns a fixed list of forecast hours into AWT menu items and display labels. Each item's action
 * command is the hour as a decimal string, and its label comes from getLabel. The isValid method
 * checks membership in the list. The getDescriptions method builds labels once, in the same order
 * as FORECAST_HOURS.
 */
package com.evtetra.applet.console;

import java.awt.Menu;
import java.awt.event.ActionListener;

//=========================================================================================  
public class ForecastHourMenu extends ActionMenu {

	/**
	 * Index i of getDescriptions labels FORECAST_HOURS[i], so both arrays share one order.
	 */
	public static final int[] FORECAST_HOURS = {
		12, 18,			// Hours ahead
		24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 	// Days ahead
		132, 144, 156, 168, 180, 192, 204, 216, 228, 240
	};
	
	public static String[] DESCRIPTIONS = null;
	
	//=========================================================================================  
	private ForecastHourMenu(ActionListener actionListener, int value) {
		super(actionListener, getLabel(value), Integer.toString(value));
	}
	
	//=========================================================================================  
	public static boolean isValid(int value) {
		for (int validValue : FORECAST_HOURS) {
			if (validValue == value) {
				return true;
			}
		}
		return false;
	}

	//=========================================================================================    
	public static Menu getMenu(ActionListener actionListener) {
		Menu menu = new Menu("Forecast hour");
		for (int forecastHour : FORECAST_HOURS) {
			menu.add(new ForecastHourMenu(actionListener, forecastHour));
		}
		return menu;
	}
	
	//=========================================================================================	
	public static String[] getDescriptions() {
		// The array is built on the first call only; later calls return that same public static
		// array.
		if (DESCRIPTIONS == null) {
			DESCRIPTIONS = new String[FORECAST_HOURS.length];
			for (int i = 0; i < DESCRIPTIONS.length; i++) {
				DESCRIPTIONS[i] = getLabel(FORECAST_HOURS[i]);
			}
		}
		return DESCRIPTIONS;
	}
	
	//=========================================================================================  
	private static String getLabel(int value) {
		// Multiples of 24 are shown in days: 48 gives "2 day forecast", while 30 gives "30 hour
		// forecast".
		if ((value % 24) == 0) {
			return Integer.toString(value/24) + " day forecast";
		}
		else {
			return Integer.toString(value) + " hour forecast";
		}
	}

}
