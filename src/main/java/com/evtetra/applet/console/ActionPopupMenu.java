/*
 * Builds the console's right-click PopupMenu from the map canvas's display settings and the
 * ConsoleControl's access rights and track tables, then shows it at a point. Menus are cached by a
 * Key of seven map settings, so flipping a toggle such as names or trails switches to a menu whose
 * toggle label matches the new state. show swaps which cached menu is attached to the
 * ConsoleControl before displaying it, because AWT shows a popup only over the component it was
 * added to or one inside it. Every item's listener is the ConsoleAction.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.console.widget.OnMouseClickMenu;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Key;
import com.evtetra.universal.base.Table;

import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.util.Hashtable;

/**
 *  The ActionPopupMenu class provides a popup menu for the console.
 *
 **/
public class ActionPopupMenu
{
	/**
	 * Source of the map state, access flags and track tables read while building, and the
	 * component the visible menu is attached to.
	 */
	private final ConsoleControl   consoleControl;
	/**
	 * Menu currently added to consoleControl; null until the first show.
	 */
	private PopupMenu              popupMenu = null;
	/**
	 * Maps a Key of the seven map settings to the menu built for them; entries are never removed
	 * here, so each distinct combination is built once.
	 */
	private final Hashtable        popupMenus = new Hashtable();

/**
 *
 * @param     consoleControl the ConsoleControl.
 *
 **/
	public ActionPopupMenu (ConsoleControl consoleControl)
	{
		this.consoleControl = consoleControl;
	}

	/**
	 * Reads the seven settings from the map canvas and returns the cached menu for them, building
	 * and storing one on a miss.
	 */
	private PopupMenu getPopupMenu() throws NoSuchMethodException
	{
		ConsoleAction             action;
		ConsoleMapCanvas          map;
		boolean                   fleet, history, showNames, connectTrails, showZoneNames, showPointsOfInterest;
		String                    zoneGroupIdentifier;
		Key                       key;
		PopupMenu                 popupMenu;

		action                     = consoleControl.getConsoleAction();
		map                        = action.getConsoleMapCanvas();
		fleet                      = map.isFleet();
		history                    = map.isHistory();
		showNames                  = map.isShowNames();
		connectTrails              = map.isConnectTrails();
		zoneGroupIdentifier        = map.getZoneGroupIdentifier();
		showZoneNames              = map.isShowZoneNames();
		showPointsOfInterest       = map.isShowPointsOfInterest();

		// The key holds exactly the values passed to the builder below.
		key                        = new Key(fleet, history, showNames, connectTrails, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
		popupMenu                  = (PopupMenu)popupMenus.get(key);
		if (popupMenu == null)
		{
			popupMenu                  = getPopupMenu(fleet, history, showNames, connectTrails, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
			popupMenus.put(key, popupMenu);
		}
		return popupMenu;
	}

	/**
	 * Adds items in a fixed order with separators between groups; the flags decide which optional
	 * items appear and which label of each toggle pair is used.
	 */
	private PopupMenu getPopupMenu (boolean fleet, boolean history, boolean showNames, boolean connectTrails, String zoneGroupIdentifier, boolean showZoneNames, boolean showPointsOfInterest) throws NoSuchMethodException
	{
		ConsoleAction             action;
		String                    string;
		PopupMenu                 popupMenu;
		Table                     tracksMaster, tracksView;
		MenuItem                  menuItem, subMenu;
		Table                     userShowZonesTable, industryShowZonesTable;
		boolean                   addShowZonesMenu, addTreeMenu;

		popupMenu                          = new PopupMenu();
		popupMenu.setLabel("Menu");

		action                             = consoleControl.getConsoleAction();
		popupMenu.add(new ActionMenu(action, ActionMenu.SHOW_INFORMATION));
		popupMenu.add(new ActionMenu(action, ActionMenu.HYPERLINK));
		if (consoleControl.isStandalone())
		{
			popupMenu.add(new ActionMenu(action, ActionMenu.PRINT));
			popupMenu.add(new ActionMenu(action, ActionMenu.NEXT_SKIN));
		}

		if (consoleControl.isShowNameLabels())
		{
			// The label names the opposite of the current state: with showNames true the item
			// reads "Hide names".
			string                             = showNames ? ActionMenu.HIDE_NAMES : ActionMenu.SHOW_NAMES;
			popupMenu.add(new ActionMenu(action, string));
		}

		// Trail connection is offered only while history is shown; otherwise the item to show
		// history takes its place.
		if (history)
		{
			string                             = connectTrails ? ActionMenu.DISCONNECT_TRAILS : ActionMenu.CONNECT_TRAILS;
			popupMenu.add(new ActionMenu(action, string));
		}
		else
		{
			popupMenu.add(new ActionMenu(action, ActionMenu.SHOW_HISTORY));
		}

		tracksMaster                       = consoleControl.getTracks(ConsoleContext.MASTER);
		tracksView                         = consoleControl.getTracks(ConsoleContext.VIEW);

		// Position and message items act on master tracks, so at least one must exist.
		if (tracksMaster.size() >= 1)
		{
			if (consoleControl.isCommunicationsAccess())
			popupMenu.add(new ActionMenu(action, ActionMenu.REQUEST_POSITION));
			popupMenu.add(new ActionMenu(action, ActionMenu.ENTER_POSITION));
			popupMenu.add(new ActionMenu(action, ActionMenu.RECEIVED_TEXT_MESSAGES));
		}

		if (consoleControl.isCommunicationsAccess())
		popupMenu.add(new ActionMenu(action, ActionMenu.COMMUNICATION_WINDOW));

		// Per-track tree submenus need a choice: with one view track only the flat items appear,
		// with two or more the tree is added.
		addTreeMenu                        = tracksView.size() > 1;
		if (addTreeMenu)
		{
			popupMenu.addSeparator();
			popupMenu.add(TreeMenu.INSTANCE.getMenu(action, ActionMenu.SHOW_HISTORY, tracksView));
			// Master tree submenus need fleet mode and more than one master track.
			if (fleet && (tracksMaster.size() > 1))
			{
				if (consoleControl.isCommunicationsAccess())
				popupMenu.add(TreeMenu.INSTANCE.getMenu(action, ActionMenu.REQUEST_POSITION, tracksMaster));
				popupMenu.add(TreeMenu.INSTANCE.getMenu(action, ActionMenu.ENTER_POSITION, tracksMaster));
				popupMenu.add(TreeMenu.INSTANCE.getMenu(action, ActionMenu.RECEIVED_TEXT_MESSAGES, tracksMaster));
			}
			if (consoleControl.isCommunicationsAccess())
			popupMenu.add(TreeMenu.INSTANCE.getMenu(action, ActionMenu.COMMUNICATION_WINDOW, tracksView));
		}

		popupMenu.addSeparator();

		subMenu                            = OnMouseClickMenu.getMenu(action);
		popupMenu.add(subMenu);

		popupMenu.addSeparator();
		popupMenu.add(new ActionMenu(action, ActionMenu.WORLD_MAP));
		popupMenu.add(new ActionMenu(action, ActionMenu.PAN_HERE));
		popupMenu.add(new ActionMenu(action, ActionMenu.HOME_IN));

		userShowZonesTable                 = consoleControl.getUserShowZonesTable();
		industryShowZonesTable             = consoleControl.getIndustryShowZonesTable();

		// Zone items appear when either the user or the industry zone table is not bottom by
		// Is.bottom.
		addShowZonesMenu                   = (!Is.bottom(userShowZonesTable)) || (!Is.bottom(industryShowZonesTable));
		if (addShowZonesMenu)
		{
			menuItem                           = ShowZonesMenu.INSTANCE.getMenu(action, ActionMenu.SHOW_ZONES, userShowZonesTable, industryShowZonesTable);
			popupMenu.add(menuItem);

			string                             = showZoneNames ? ActionMenu.HIDE_ZONE_NAMES : ActionMenu.SHOW_ZONE_NAMES;
			popupMenu.add(new ActionMenu(action, string));
		}

		string                             = showPointsOfInterest ? ActionMenu.HIDE_POINTS_OF_INTEREST : ActionMenu.SHOW_POINTS_OF_INTEREST;
		popupMenu.add(new ActionMenu(action, string));

		popupMenu.add(MapTypeMenu.getMenu(action));

		if (consoleControl.isMeteorologyAccess())
		{
			popupMenu.addSeparator();
			popupMenu.add(MeteorologyCodeMenu.getMenu(action));
			popupMenu.add(ForecastHourMenu.getMenu(action));
			popupMenu.add(new ActionMenu(action, ActionMenu.CYCLONE_GRAPHICS));
			popupMenu.add(new ActionMenu(action, ActionMenu.METEOROLOGY_TABLE));
			popupMenu.add(new ActionMenu(action, ActionMenu.CYCLONE_TABLE));
		}

		// Saving a profile is offered only at authorization index MASTER or ASSISTANT.
		if (consoleControl.getAuthorizationIndex() <= ConsoleContext.ASSISTANT)
		{
			popupMenu.addSeparator();
			popupMenu.add(new ActionMenu(action, ActionMenu.SAVE_PROFILE));
		}

		return popupMenu;
	}

/**
 *
 * @param     point the popup point.
 *
 **/
	public void show (Point point) throws NoSuchMethodException
	{
		if (popupMenu == null)
		{
			popupMenu = getPopupMenu();
			consoleControl.add(popupMenu);
		}
		else if (popupMenu != getPopupMenu())
		{
			// The old menu is detached before the new one is added, so only the menu for the
			// current state stays on the component; the comparison is by reference, so a cached
			// menu for an unchanged state is left in place.
			consoleControl.remove(popupMenu);
			popupMenu  = getPopupMenu();
			consoleControl.add(popupMenu);
		}

		// The point's coordinates are taken relative to consoleControl, the menu's origin.
		popupMenu.show(consoleControl, point.x, point.y);
	}

}
