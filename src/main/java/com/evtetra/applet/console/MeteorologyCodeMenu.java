/*
 * Builds the meteorological parameter menu, where each item passes a parameter code to the
 * listener as its action command. Most labels are looked up with MeteorologyParameter.getName. The
 * "None" and wind items use labels given directly.
 */
package com.evtetra.applet.console;

import com.evtetra.universal.meteorology.MeteorologyParameter;

import java.awt.Menu;
import java.awt.event.ActionListener;

//=========================================================================================  
public class MeteorologyCodeMenu extends ActionMenu {

	//=========================================================================================  
	private MeteorologyCodeMenu(ActionListener actionListener, String code) {
		// The label is derived from the code, so this constructor suits parameters that have a
		// registered name.
		super(actionListener, MeteorologyParameter.getName(code), code);
	}
	
	//=========================================================================================  
	private MeteorologyCodeMenu(ActionListener actionListener, String label, String code) {
		super(actionListener, label, code);
	}

	
	//=========================================================================================    
	public static Menu getMenu(ActionListener actionListener) {
		Menu menu = new Menu("Meteorological parameter");
		//
		menu.add(new MeteorologyCodeMenu(actionListener, "None", ""));
		// Wind is given an explicit label instead of the name lookup used for the items below.
		menu.add(new MeteorologyCodeMenu(actionListener, "Wind speed & direction", MeteorologyParameter.WIND));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.PRMSL));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.HTSGW));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.WVHGT));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.WVPER));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.SWDIR));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.SWELL));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.SWPER));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.DIRPW));
		menu.add(new MeteorologyCodeMenu(actionListener, MeteorologyParameter.PERPW));
		return menu;
	}
}
