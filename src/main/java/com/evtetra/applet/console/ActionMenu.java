/*
 * Defines the labels of the console's menu items and a MenuItem that wires one of them to an
 * ActionListener. Each public constant is a visible label, and the private fragments are joined to
 * form them, so SHOW_ + ZONE_ + NAMES yields "Show zone names". With the two-argument constructor
 * the label also serves as the action command, so a listener can tell items apart by comparing the
 * command with these same constants.
 */
package com.evtetra.applet.console;

import java.awt.MenuItem;
import java.awt.event.ActionListener;

/**
 *  The ActionMenu class defines a particular actionable menu item for the
 * console.
 *
 **/
public class ActionMenu extends MenuItem
{
	/**
	 * MenuItem is Serializable, so a fixed serial version keeps the serialized form stable.
	 */
	private static final long    serialVersionUID = 1;

	/**
	 * Both prefixes end in a space so they join the nouns below directly, as in "Hide " + "names".
	 */
	private static final String  HIDE_              = "Hide ";
	private static final String  SHOW_              = "Show ";
	private static final String   NAMES              = "names";
	private static final String   POINTS_OF_INTEREST = "points of interest";
	private static final String   POSITION           = "position";
	private static final String   TABLE              = "table";
	private static final String   TRAILS             = "trails";
	private static final String   ZONE_              = "zone ";
	private static final String   ZONES              = "zones";

	/**
	 * Public labels double as action commands; the paired Show/Hide and Connect/Disconnect labels
	 * let one item name the action a click would take.
	 */
	public static final String   REQUEST_POSITION           =  "Request position";
	public static final String   ENTER_POSITION             =  "Enter position";
	public static final String   RECEIVED_TEXT_MESSAGES     =  "Received text messages";
	public static final String   SHOW_INFORMATION           =  "Show information";
	public static final String   HYPERLINK                  =  "Hyperlink";
	public static final String   SHOW_HISTORY               =  "Show history";
	public static final String   HOME_IN                    =  "Home in";
	public static final String   PAN_HERE                   =  "Pan here";
	public static final String   SAVE_PROFILE               =  "Save profile";
	public static final String   SHOW_NAMES                 =  SHOW_ + NAMES;
	public static final String   HIDE_NAMES                 =  HIDE_ + NAMES;
	public static final String   CONNECT_TRAILS             =  "Connect " + TRAILS;
	public static final String   DISCONNECT_TRAILS          =  "Disconnect " + TRAILS;
	public static final String   METEOROLOGY_TABLE          =  "Meteorology " + TABLE;
	public static final String   CYCLONE_TABLE              =  "Cyclone " + TABLE;
	public static final String   COMMUNICATION_WINDOW       =  "Communication window";
	public static final String   WORLD_MAP                  =  "World map";
	public static final String   CYCLONE_GRAPHICS           =  "Cyclone graphics";
	public static final String   PRINT                      =  "Print...";
	public static final String   NEXT_SKIN                  =  "Next skin";
	public static final String   SHOW_ZONES                 =  SHOW_ + ZONES;
	public static final String   HIDE_ZONES                 =  HIDE_ + ZONES;
	public static final String   SHOW_ZONE_NAMES            =  SHOW_ + ZONE_ + NAMES;
	public static final String   HIDE_ZONE_NAMES            =  HIDE_ + ZONE_ + NAMES;
	public static final String   SHOW_POINTS_OF_INTEREST    =  SHOW_ + POINTS_OF_INTEREST;
	public static final String   HIDE_POINTS_OF_INTEREST    =  HIDE_ + POINTS_OF_INTEREST;

/**
 *  Construct the ActionMenu object.
 *
 **/
	protected ActionMenu()
	{
	}

/**
 *
 * @param     actionListener the click actionListener.
 * @param     labelString the label string.
 * @param     commandString the command string.
 *
 **/
	protected ActionMenu (ActionListener actionListener, String labelString, String commandString)
	{
		// The label goes to MenuItem while the command is set separately, so the text shown and
		// the command sent can differ.
		super(labelString);
		setActionCommand(commandString);
		addActionListener(actionListener);
	}

/**
 *
 * @param     actionListener the click actionListener.
 * @param     labelString the label string.
 *
 **/
	public ActionMenu (ActionListener actionListener, String labelString)
	{
		// Reusing the label as the command means ActionEvent.getActionCommand returns the label
		// text, e.g. "Pan here".
		this(actionListener, labelString, labelString);
	}
}
