/*
 * Builds the "Map style" menu, whose single item sends the tag "SEA" as its action command to the
 * given listener.
 */
package com.evtetra.applet.console;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

//=========================================================================================  
public class MapTypeMenu extends MenuItem {

	
	//=========================================================================================  
	private MapTypeMenu(ActionListener actionListener, String tag, String label) {
		super(label);
		// The listener receives the tag, not the label, so the displayed text can change without
		// affecting handling.
		setActionCommand(tag);
		addActionListener(actionListener);
	}

	
	//=========================================================================================    
	public static Menu getMenu(ActionListener actionListener) {
		Menu menu = new Menu("Map style");
		menu.add(new MapTypeMenu(actionListener, "SEA", "Sea chart"));
		return menu;
	}
}
