/*
 * Builds a window for sending a text message or a command to one tracked asset, to the assets in
 * view, or to the fleet, and for viewing that asset's latest trail information. The Select menu
 * sets the target (assetIdentifier and the title), and the Message, Command and Special menus swap
 * the centre panel. A panel's button gathers arguments from its inputs into a Function and passes
 * it with the target to ConsoleControl.execute, then shows the result in the bottom label. The
 * order of FUNCTIONS ties the parallel arrays of menu items, buttons and panels together through
 * toIndex and toCommand. Each button action runs between busy and idle, and idle re-enables inputs
 * only at master authorization.
 */
package com.evtetra.applet.console;

import com.evtetra.universal.base.Function;
import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.Information;
import com.evtetra.universal.base.ScrollPanel;
import com.evtetra.universal.base.Strings;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.graphics.CursorControl;
import com.evtetra.universal.graphics.FontCache;
import com.evtetra.universal.graphics.PoleStarColour;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

public class CommunicationWindow extends Frame implements WindowListener, ActionListener {

   private static final long serialVersionUID = 1;

   /**
    * Screen position of the frame's top-left corner, applied in initialize.
    */
   private static final int X = 100;
   private static final int Y = 100;
   /**
    * Preferred size returned by getPreferredSize, which pack uses when the first panel is shown.
    */
   private static final int WIDTH = 550;
   private static final int HEIGHT = 550;

   /**
    * Longest accepted message in characters, subject plus newline plus body: 20 * 1024 = 20480.
    */
   private static final int MAXIMUM = 20 * 0x400;

   private static final Function[] FUNCTIONS =  // order fixes the indices of menu items, buttons and panels
      { new Function(Global.OUT, null),
	new Function(Global.POLL, null),
	new Function(Global.START, null),
	new Function(Global.STOP, null),
	new Function(Global.RESET, null),
	new Function(Global.TEST, null) };

   private final MenuItem exitMenuItem = getMenuItem("Exit");
   /**
    * Its label includes the track's asset name, so getSelectMenu creates it once track is
    * assigned; track is still null while field initializers run.
    */
   private MenuItem oneMenuItem = null; // needs track
   private final MenuItem viewMenuItem = getMenuItem("Select in view");
   private final MenuItem fleetMenuItem = getMenuItem("Select fleet");
   private final MenuItem inMenuItem = getMenuItem("Received text messages");

   private final Label titleLabel = new Label("", Label.CENTER);
   private final Label informationLabel = new Label("", Label.CENTER); // feedback on actions
   private TextArea outTextArea;
   private TextArea pollTextArea;
   private TextArea testTextArea;

   // fields
   private final TextField outTextField = getTextField(30);
   private final TextField startTextField = getTextField(5);

   /**
    * The panel now in the BorderLayout centre; setPanel swaps it, and null means none has been
    * added yet.
    */
   private Panel currentPanel; // changes occasionally on menu request

   /**
    * Which target the actions address: the track's own identifier, ConsoleAction.IN_VIEW or
    * ConsoleAction.FLEET.
    */
   private String trafficIdentifier;

   private final CursorControl cursorControl = new CursorControl(this);

   private final ConsoleControl consoleControl;
   private final Track track;

   /**
    * The current target, set by the Select actions; it is sent with every executed Function and
    * used by refresh, received messages and elements.
    */
   private String assetIdentifier;

   private ScrollPanel historyTimePanel;

   /**
    * Lazily filled by getMenuItem(int) and getButton(int), one slot per FUNCTIONS index.
    */
   private final MenuItem[] outboundMenuItems = new MenuItem[FUNCTIONS.length];
   private final MenuItem[] specialMenuItems = new MenuItem[FUNCTIONS.length]; // an AWT item stays in one menu only
   private final Button[] outboundButtons = new Button[FUNCTIONS.length];
   /**
    * Index-aligned with FUNCTIONS. RESET reuses the stop layout and TEST the poll layout. This
    * initializer must stay below outTextField and startTextField, because the panel builders add
    * those fields and would otherwise receive null. It also sets outTextArea, pollTextArea and
    * testTextArea before the constructor body runs.
    */
   private final Panel[] outboundPanels = 
      { getOutPanel(toIndex(Global.OUT)),
	getPollPanel(toIndex(Global.POLL)),
	getStartPanel(toIndex(Global.START)),
	getStopPanel(toIndex(Global.STOP)),
	getStopPanel(toIndex(Global.RESET)),
	getPollPanel(toIndex(Global.TEST)) };

   /**
    * The call order matters. initialize sets assetIdentifier to the track, so the two refresh
    * calls match the vessel and fill the text areas and label. actionMenuItem then installs the
    * message panel; currentPanel is still null at that point, so the frame is packed.
    */
   CommunicationWindow (ConsoleControl control, Track vessel) {
      super("Communication window");
      consoleControl = control;
      track = vessel;
      initialize();
      refresh(vessel);
      refresh(vessel, null);
      actionMenuItem(Global.OUT); // default
   }

   public Dimension getPreferredSize() {
      return new Dimension(WIDTH, HEIGHT);
   }

   /**
    * Closing from the File menu and closing the window both end here; the frame is hidden and its
    * native resources released.
    */
   public void kill() {
      setVisible(false);
      dispose();
   }

   public void windowOpened(WindowEvent event) {}
   public void windowClosing(WindowEvent event) {
      kill();
   }
   public void windowClosed(WindowEvent event) {}
   public void windowIconified(WindowEvent event) {}
   public void windowDeiconified(WindowEvent event) {}
   public void windowActivated(WindowEvent event) {}
   public void windowDeactivated(WindowEvent event) {}

   /**
    * Only menu items and buttons register this listener; each is then identified by reference in
    * the matching dispatcher.
    */
   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      if (source instanceof MenuItem) {
	 actionMenuItem((MenuItem) source);
      } else if(source instanceof Button) {
	 actionButton((Button) source);
      }
   }

   /**
    * Disables all six buttons, whether or not they are on screen, and makes the message and
    * interval inputs read-only; idle undoes this according to authorization.
    */
   public void busy () {
      for (int index = 0; index < FUNCTIONS.length; index++) {
	 getButton(index).setEnabled(false);
      }
      outTextField.setEditable(false);
      outTextArea.setEditable(false);
      startTextField.setEditable(false);
      cursorControl.busy();
   }

   /**
    * Inputs and buttons are enabled only for the master level, authorization index MASTER or lower.
    */
   public void idle() {
      cursorControl.idle();
      isAssistant();
      boolean master = isMaster();
      for (int index = 0; index < FUNCTIONS.length; index++) {
	 getButton(index).setEnabled(master);
      }
      outTextField.setEditable(master);
      outTextArea.setEditable(master);
      startTextField.setEditable(master);
   }

   private MenuItem getMenuItem (String label) {
      MenuItem item = new MenuItem(label);
      item.addActionListener(this);
      return item;
   }

   /**
    * Creates the item for a FUNCTIONS index on first request, so every later call returns the same
    * object and actionMenuItem can compare by reference.
    */
   private MenuItem getMenuItem (int index) {
      if (outboundMenuItems[index] == null) {
	 outboundMenuItems[index] = getMenuItem(FUNCTIONS[index].getCommandName());
      }
      return outboundMenuItems[index];
   }

   private TextField getTextField (int width) {
      TextField field = new TextField("", width) ;
      field.setFont(FontCache.getFont(FontCache.FIXED));
      field.setEditable(false);
      return field;
   }

   private TextArea getTextArea (int rows, int width, int policy) {
      TextArea area = new TextArea("", rows, width, policy);
      area.setFont(FontCache.getFont(FontCache.FIXED));
      area.setEditable(false);
      return area;
   }

   private Button getButton(String label) {
      Button button = new Button(label);
      button.setForeground(PoleStarColour.PURPLE); // text colour of button
      button.setBackground(PoleStarColour.LIGHT_GREY); // colour of all button
      button.addActionListener(this);
      return button;
   }

   /**
    * Same lazy pattern as getMenuItem(int). The button label is the function's command action,
    * while menu items use its command name.
    */
   private Button getButton(int index) {
      if (outboundButtons[index] == null) {
	 outboundButtons[index] = getButton(FUNCTIONS[index].getCommandAction());
      }
      return outboundButtons[index];
   }

   private String getAssetIdentifier () {
      return track.getAssetIdentifier();
   }

   private Menu getFileMenu() {
      Menu menu = new Menu("File");
      menu.add(exitMenuItem);
      return menu;
   }

   private Menu getSelectMenu() {
      Menu menu = new Menu("Select");
      if (oneMenuItem == null) {
	 oneMenuItem = getMenuItem("Select " + track.getAssetName());
      }
      menu.add(oneMenuItem);
      menu.add(viewMenuItem);
      menu.add(fleetMenuItem);
      return menu;
   }

   private Menu getMessageMenu () {
      Menu menu = new Menu("Message");
      menu.add(getMenuItem(toIndex(Global.OUT)));
      menu.add(inMenuItem);
      return menu;
   }	 

   private Menu getCommandMenu() {
      Menu menu = new Menu("Command");
      menu.add(getMenuItem(toIndex(Global.POLL)));
      menu.add(getMenuItem(toIndex(Global.START)));
      menu.add(getMenuItem(toIndex(Global.STOP)));
      return menu;
   }

   /**
    * Adds one item per Function the track offers, or returns null so setMenuBar adds no Special
    * menu. Each such command must be among FUNCTIONS; otherwise toIndex gives -1, the array access
    * throws, and setMenuBar catches it before any bar is set.
    */
   private Menu getSpecialMenu () {
      Function[] functions = track.getFunctions();
      if (functions.length > 0) {
	 Menu menu = new Menu("Special");
	 for (Function f : functions) {
	    int index = toIndex(f.getCommand());
	    if (specialMenuItems[index] == null) {
	       specialMenuItems[index] = getMenuItem(FUNCTIONS[index].getCommandName());
	    }
	    menu.add(specialMenuItems[index]);
	 }
	 return menu;
      }
      return null;
   }

   private GridBagConstraints getConstraints (int x, int y, int width, int height,
	 double weightx, double weighty, int anchor, int fill, Insets insets,
	 int ipadx, int ipady) {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = x;
      constraints.gridy = y;
      constraints.gridwidth = width;
      constraints.gridheight = height;
      constraints.weightx = weightx;
      constraints.weighty = weighty;
      constraints.anchor = anchor;
      constraints.fill = fill;
      constraints.insets = insets;
      constraints.ipadx = ipadx;
      constraints.ipady = ipady;
      return constraints;
   }

	/**
	 * Rows 0, 1, 3 and 5 hold the title, subject line, body and send button. Only the body has
	 * weight 1.0 in both directions, so it takes all extra space when the window is resized.
	 */
	private Panel getOutPanel (int index) {
	   Panel panel = new Panel();
	   panel.setLayout(new GridBagLayout());
	   Label label = new Label(FUNCTIONS[index].getCommandName(), Label.CENTER);
	   label.setBackground(PoleStarColour.ORANGE);
	   panel.add(label, getConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	   panel.add(getSubjectPanel("Subject : ", outTextField), getConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 15, 0), 0, 0));
	   outTextArea = getTextArea(8, 40, TextArea.SCROLLBARS_BOTH);
	   panel.add(outTextArea, getConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 15), 0, 0));
	   panel.add(getButton(index), getConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 15, 0), 0, 0));
	   return panel;
	}

	/**
	 * Shared by POLL and TEST. The switch stores the area in pollTextArea for index 1 and in
	 * testTextArea for index 5, which matches the order of FUNCTIONS; refresh writes trail text
	 * into both.
	 */
	private Panel getPollPanel (int index) {
	   Panel panel = new Panel();
	   panel.setLayout(new GridBagLayout()); 
	   Label label = new Label(FUNCTIONS[index].getCommandName(), Label.CENTER);
	   label.setBackground(PoleStarColour.ORANGE);
	   panel.add(label, getConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	   TextArea area = getTextArea(8, 40, TextArea.SCROLLBARS_NONE);
	   switch (index) {
	      case 1: pollTextArea = area; break;
	      case 5: testTextArea = area; break;
	      default: break;
	   }
	   panel.add(area, getConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(15, 15, 15, 15), 0, 0));
	   panel.add(getButton(index), getConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 15, 0), 0, 0));
	   return panel;
	}

	/**
	 * The title and button span three columns. "Every" and "minute(s)" carry equal weight, so the
	 * interval field stays centred between them.
	 */
	private Panel getStartPanel (int index) {
	   Panel panel = new Panel();
	   panel.setLayout(new GridBagLayout());
	   Label label = new Label(FUNCTIONS[index].getCommandName(), Label.CENTER);
	   label.setBackground(PoleStarColour.ORANGE);
	   panel.add(label, getConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	   Label every = new Label("Every", Label.RIGHT);
	   panel.add(every, getConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(15, 0, 0, 0), 0, 0));
	   panel.add(startTextField, getConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 10, 0, 10), 0, 0));
	   Label minutes = new Label("minute(s)", Label.LEFT);
	   panel.add(minutes, getConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(15, 0, 0, 15), 0, 0));
	   panel.add(getButton(index), getConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
	   return panel;
	}

	/**
	 * Shared by STOP and RESET. The empty label has full weight and takes the spare space, keeping
	 * the title at the top and the button at the bottom.
	 */
	private Panel getStopPanel(int index) {
	   Panel panel = new Panel();
	   panel.setLayout(new GridBagLayout());
	   Label label = new Label(FUNCTIONS[index].getCommandName(), Label.CENTER);
	   label.setBackground(PoleStarColour.ORANGE);
	   panel.add(label, getConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	   Label dummy = new Label("", Label.CENTER);
	   panel.add(dummy, getConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	   panel.add(getButton(index), getConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 15, 15, 15), 0, 0));
	   return panel;
	}

	private Panel getSubjectPanel(String prompt, TextField field) {
	   Panel panel = new Panel();
	   panel.setLayout(new GridBagLayout());
	   Label subject = new Label(prompt, Label.RIGHT);
	   panel.add(subject, getConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
	   panel.add(field, getConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 15), 0, 0));
	   return panel;
	}

	/**
	 * Prefers the track's own Function for the command, overwriting its arguments, and falls back
	 * to a new Function otherwise; returns null when the arguments are refused.
	 */
	private Function getFunction (String command) {
	   // Null means parseText or parseInterval refused the input and has already written the
	   // reason to informationLabel.
	   String arguments = actionArguments(command);
	   if (arguments == null) {
	      return null;
	   }
	   Function[] functions = track.getFunctions();
	   for (Function f : functions) {
	      // A match changes the track's own Function object, so the new arguments stay on it after
	      // this call.
	      if (f.getCommand().equals(command)) {
		 f.setArguments(arguments);
		 return f;
	      }
	   }
	   return new Function(command, arguments);
	}

	/**
	 * Any exception while building the menus is printed, and no menu bar is installed.
	 */
	private void setMenuBar() {
	   try {
	      MenuBar bar = new MenuBar();
	      bar.add(getFileMenu());
	      bar.add(getSelectMenu());
	      bar.add(getMessageMenu());
	      bar.add(getCommandMenu());
	      Menu special = getSpecialMenu();
	      if (special != null) {
		 bar.add(special);
	      }
	      setMenuBar(bar);
	   } catch(Exception e) {
	      e.printStackTrace();
	   }
	}

	/**
	 * The first call adds the panel and packs to the preferred size. Later calls keep the user's
	 * current size across the swap and call setVisible(true) to show the frame. The constructor's
	 * first call does not make the frame visible.
	 */
	private synchronized void setPanel (Panel panel) {
	   if (currentPanel == null) {
	      add(panel, BorderLayout.CENTER);
	      currentPanel = panel;
	      pack(); // size to contents
	   } else if (currentPanel != panel) {
	      Dimension size = getSize();
	      remove(currentPanel);
	      add(panel, BorderLayout.CENTER);
	      currentPanel = panel;
	      setSize(size);
	      setVisible(true);
	   }
	}

	/**
	 * A lower index means more authority, so taking the larger value applies the stricter of the
	 * console and the track. For example, a console at 1 and a track at 3 give 3.
	 */
	private int getAuthorizationIndex() {
	   return Math.max(consoleControl.getAuthorizationIndex(), track.getAuthorizationIndex());
	}

	private boolean isMaster() {
	   return getAuthorizationIndex() <= ConsoleContext.MASTER;
	}

	private boolean isAssistant() {
	   return getAuthorizationIndex() <= ConsoleContext.ASSISTANT;
	}

	/**
	 * Sets the selection to the track through actionOneMenuItem, so the window starts addressed to
	 * that asset. It finishes with idle to enable the controls that authorization allows.
	 */
	private void initialize() {
	   busy(); // will need idle later
	   informationLabel.setForeground(PoleStarColour.ORANGE);
	   informationLabel.setBackground(PoleStarColour.PURPLE);
	   setLocation(X, Y);
	   setTitle("CommunicationWindow");
	   setMenuBar();
	   setFont(FontCache.getFont(FontCache.LARGE));
	   setForeground(PoleStarColour.BLACK);
	   setBackground(PoleStarColour.LIGHTER_GREY);
	   setLayout(new BorderLayout());
	   titleLabel.setFont(FontCache.getFont(FontCache.HUGE));
	   actionOneMenuItem();
	   add(titleLabel, BorderLayout.NORTH);
	   add(informationLabel, BorderLayout.SOUTH);
	   addWindowListener(this);
	   idle();
	}

	/**
	 * Both areas show the same text, built by Strings from the last trail's information with '\n'.
	 * The areas are cleared when the track has no trail, or when the vessel is not the current
	 * target.
	 */
	public void refresh(Track vessel) { 
	   if (vessel.getAssetIdentifier().equals(assetIdentifier)) {
	      TrailLite trail = vessel.getLastTrail();
	      if (trail == null) {
		 pollTextArea.setText("");
		 testTextArea.setText("");
	      } else {
		 Vector information = trail.getInformation();
		 Strings strings = new Strings('\n', information);
		 String text = strings.toString();
		 pollTextArea.setText(text);
		 testTextArea.setText(text);
	      }
	   } else {
	      pollTextArea.setText("");
	      testTextArea.setText("");
	   }
	   repaint();
	}

	/**
	 * Shows the feedback only when it belongs to the current target; a null Information or another
	 * vessel clears the label.
	 */
	public void refresh(Track vessel, Information information) { 
	   if (vessel.getAssetIdentifier().equals(assetIdentifier)) {
	      if (information == null) {
		 informationLabel.setText("");
	      } else {
		 informationLabel.setText(information.getInformation());
	      }
	   } else {
	      informationLabel.setText("");
	   }
	   repaint();
	}

	private void actionMenuItem (MenuItem menuItem) {
	   if (menuItem == exitMenuItem) {
	      actionExitMenuItem();
	   } else if (menuItem == oneMenuItem) {
	      actionOneMenuItem();
	   } else if (menuItem == viewMenuItem) {
	      actionViewMenuItem();
	   } else if (menuItem == fleetMenuItem) {
	      actionFleetMenuItem();
	   } else if (menuItem == inMenuItem) {
	      actionInMenuItem();
	   } else { // may be command
	      for (int index = 0; index < FUNCTIONS.length; index++) {
		 if (menuItem == getMenuItem(index) || menuItem == specialMenuItems[index]) {
		    actionMenuItem(toCommand(index));
		 }
	      }
	   }
	}

	private void actionExitMenuItem () {
	   kill();
	}

	private void actionOneMenuItem () {
	   titleLabel.setText(track.getAssetName());
	   assetIdentifier = track.getAssetIdentifier();
	}

	private void actionViewMenuItem () {
	   titleLabel.setText("In view");
	   assetIdentifier = ConsoleAction.IN_VIEW;
	}

	private void actionFleetMenuItem () {
	   titleLabel.setText("Fleet");
	   assetIdentifier = ConsoleAction.FLEET;
	}

	/**
	 * Hands the current target to ConsoleAction, which may be the in-view or fleet value rather
	 * than one asset.
	 */
	private void actionInMenuItem () {
	   consoleControl.getConsoleAction().receivedTextMessages(assetIdentifier);
	}

	private void actionMenuItem (String command) {
	   // The start form is prefilled with the track's current interval only when the track itself
	   // is the target; for in-view or fleet the field is left empty.
	   if (Global.START.equals(command)) {
	      if (isOne()) {
		 int interval = track.getInterval();
		 startTextField.setText(Integer.toString(interval));
	      } else {
		 startTextField.setText("");
	      }
	   }
	   setPanel(outboundPanels[toIndex(command)]);
	}

	/**
	 * Synchronized with setPanel on this frame. busy disables the inputs for the duration of the
	 * synchronous execute call, and idle restores them by authorization.
	 */
	private synchronized void actionButton (Button button) {
	   busy();
	   for (int index = 0; index < FUNCTIONS.length; index++) {
	      if (button == getButton(index)) {
		 actionButton(toCommand(index));
	      }
	   }
	   idle();
	}

	private void actionButton (String command) {
	   Function function = getFunction(command);
	   if (function != null) {
	      actionButton(function);
	   }
	}

	/**
	 * Only message and start take user arguments. Every other command gets an empty string, never
	 * null, so getFunction always goes ahead for them.
	 */
	private String actionArguments (String command) {
	   if (Global.OUT.equals(command)) {
	      return parseText(outTextField.getText(), outTextArea.getText());
	   } else if (Global.START.equals(command)) {
	      return parseInterval(startTextField.getText()); 
	   }
	   return "";
	}

	/**
	 * With an empty subject and body the message is just "\n" and is refused. A subject "Hi" with
	 * an empty body gives "Hi\n", which is accepted if it is at most 20480 characters.
	 */
	private String parseText(String subject, String text) {
	   String message = new StringBuffer().append(subject)
	      .append("\n")
	      .append(text).toString();
	   if (message.equals("\n")) {
	      informationLabel.setText("No message to send");
	   } else if (message.length() > MAXIMUM) {
	      informationLabel.setText("The message is too long");
	   } else {
	      return message;
	   }
	   return null;
	}

	/**
	 * "15" returns "15". "0" or "-2" is refused with a message. Empty text or text that does not
	 * parse, such as " 5", throws NumberFormatException and is reported as no interval or as not
	 * an integer.
	 */
	private String parseInterval(String text) {
	   try {
	      Integer integer = new Integer(text);
	      if (integer.intValue() <= 0) {
		 informationLabel.setText("The interval must be an integer");
	      } else {
		 return integer.toString();
	      }
	   } catch(NumberFormatException e) {
	      if (startTextField.getText().equals("")) {
		 informationLabel.setText("No interval specified");
	      } else {
		 informationLabel.setText("The interval must be an integer");
	      }
	   }
	   return null;
	}

	/**
	 * The label shows whatever execute returns. The message subject and body are cleared after
	 * every command, whatever the result.
	 */
	private void actionButton (Function function) {
	   informationLabel.setText("Please wait...");
	   String result = consoleControl.execute(assetIdentifier, function);
	   informationLabel.setText(result);
	   outTextField.setText("");
	   outTextArea.setText("");
	}

	/**
	 * Returns -1 for a command not in FUNCTIONS; callers then index arrays with it.
	 */
	private int toIndex(String command) {
	   for (int index = 0; index < FUNCTIONS.length; index++) {
	      if (FUNCTIONS[index].getCommand().equals(command)) {
		 return index;
	      }
	   }
	   return -1;
	}

	/**
	 * An index outside FUNCTIONS returns null instead of throwing.
	 */
	private String toCommand(int index) {
	   try {
	      return FUNCTIONS[index].getCommand();
	   } catch(Exception e) {}
	   return null;
	}

	/**
	 * Compares references, not contents. It is true when assetIdentifier holds the same String
	 * object the track returns, as after actionOneMenuItem.
	 */
	private boolean isOne() {
	   return track.getAssetIdentifier() == assetIdentifier;
	}

	/**
	 * Delegates to ConsoleAction for the given type, scoped to the current target.
	 */
	public Enumeration elements (int type) {
	   ConsoleAction action = consoleControl.getConsoleAction();
	   return action.elements(type, assetIdentifier);
	}
}
