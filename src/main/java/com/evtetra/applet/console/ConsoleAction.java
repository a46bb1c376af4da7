/*
 * Turns console menu choices and map navigation calls into changes on the map widget, server
 * requests, browser windows and speech bubbles. actionPerformed dispatches on the menu type of the
 * event source. ActionMenu commands mostly act on the track nearest the point last pressed on the
 * map, while TreeMenu commands carry an asset identifier after a command prefix. Server calls go
 * through consoleControl.service and then mark the watch server as needing an update, and
 * updateAsset merges incoming data into a track before redrawing. Apart from a counter that cycles
 * speech bubbles, all state is reached through the shared ConsoleControl.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.base.widget.MapCanvas;
import com.evtetra.applet.base.widget.PaintWidget;
import com.evtetra.applet.console.widget.MapWidget;
import com.evtetra.applet.console.widget.OnMouseClickMenu;
import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.Bundler;
import com.evtetra.universal.base.Compare;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Function;
import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.InLite;
import com.evtetra.universal.base.Information;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Key;
import com.evtetra.universal.base.MapProfileLite;
import com.evtetra.universal.base.Parameters;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.Sortable;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.base.WaypointLite;
import com.evtetra.universal.graphics.Action;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.meteorology.MeteorologyParameter;
import com.evtetra.universal.service.applet.AppletFunctionRequest;
import com.evtetra.universal.service.applet.AppletFunctionResponse;
import com.evtetra.universal.service.applet.AppletHistoryRequest;
import com.evtetra.universal.service.applet.AppletHistoryResponse;
import com.evtetra.universal.service.applet.AppletProfileRequest;
import com.evtetra.universal.service.applet.AppletProfileResponse;

import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Serves both as the AWT listener for console menus and as the map's Action target, so the
 * backward, forward, pan, zoom and setError calls from the map arrive here as well.
 */
public class ConsoleAction implements ActionListener, Action
{
	/**
	 * NONE, IN_VIEW and FLEET are special values that elements accepts in place of an asset
	 * identifier; any other string is looked up as a single asset.
	 */
	public static final String NONE = "NONE";
	
	public static final String IN_VIEW = "IN_VIEW";
	
	public static final String FLEET = Key.FLEET.toString();
	
	private final ConsoleControl consoleControl;
	
	/**
	 * Grows by one each time setSpeech() shows a nearby position and is taken modulo the number of
	 * nearby positions to pick which one; it is never reset.
	 */
	private int speechCount;
	
	public ConsoleAction(ConsoleControl consoleControl)
	{
		this.consoleControl = consoleControl;
		
		speechCount = 0;
	}
		
	/**
	 * The title is touched only when the identifier really changes: it shows the new track's asset
	 * name, or is cleared when getTrack returns null for the new identifier.
	 */
	private void changeAssetIdentifier(String oldAssetIdentifier, String newAssetIdentifier)
	{
		if (!Compare.equals(oldAssetIdentifier, newAssetIdentifier))
		{
			Track track = consoleControl.getTrack(newAssetIdentifier);

			if (track == null)
			{
				consoleControl.getTitleWidget().setLines(null);
			}
			else
			{
				consoleControl.getTitleWidget().setLines(new String[] {track.getAssetName()});
			}
		}
	}
	
	private String getAssetIdentifier()
	{
		return getConsoleMapCanvas().getAssetIdentifier();
	}
	
	private String getZoneGroupIdentifier()
	{
		return getConsoleMapCanvas().getZoneGroupIdentifier();
	}
	
	@Override
	public void backward()
	{
		// Any rubber rectangle is cleared before the map steps back, so a selection drawn on the
		// old area is not left on screen.
		consoleControl.getRubberRectangleWidget().clearRectangle();
		
		// The identifier is read both before and after the map widget steps back, so the title is
		// refreshed only when the step changed the shown asset.
		String assetIdentifier = getAssetIdentifier();
		
		consoleControl.debug(10, "action", "backward", assetIdentifier);
		
		consoleControl.getMapWidget().backward();
		
		changeAssetIdentifier(assetIdentifier, getAssetIdentifier());
	}
	
	@Override
	public void forward()
	{
		consoleControl.getRubberRectangleWidget().clearRectangle();
		
		String assetIdentifier = getAssetIdentifier();
		
		consoleControl.getMapWidget().forward();
		
		changeAssetIdentifier(assetIdentifier, getAssetIdentifier());
	}
	
	/**
	 * Updates the title, tells the map widget which asset to show and whether history is wanted,
	 * then asks the server for history back to DateTime.BANG. The server call is made whatever the
	 * flag, so the TreeMenu NONE choice, which passes FLEET and false, still requests history for
	 * the fleet.
	 */
	public void history(String assetIdentifier, boolean history)
	{
		changeAssetIdentifier(getAssetIdentifier(), assetIdentifier);
		
		consoleControl.getMapWidget().forwardAssetIdentifier(assetIdentifier, history);

		callHistory(assetIdentifier, DateTime.BANG);
	}
	
	/**
	 * Expands the identifier at VIEW authority, sends one request for every selected track and
	 * then records the new start date on each. For example, a track whose history starts later
	 * than BANG is included, and once its date is set to BANG a second call leaves it out. The
	 * response is not read; an exception is printed and leaves the dates unchanged.
	 */
	private void callHistory(String assetIdentifier, DateTime historyDateTime)
	{
		try
		{
			Vector vector = new Vector();
			
			Vector<Track> tracks = new Vector<Track>();
			
			Enumeration enumeration = elements(ConsoleContext.VIEW, assetIdentifier);
			
			// Only request history for tracks whose loaded history starts later than requested
			while (enumeration.hasMoreElements())
			{
				Track track = (Track) enumeration.nextElement();
				
				if (track.getHistoryDateTime().after(historyDateTime))
				{
					tracks.addElement(track);
					
					vector.addElement(track.getAssetIdentifier());
				}
			}

			if (!vector.isEmpty())
			{
				// The Vector is copied into an array because the request takes a String array.
				String[] assetIdentifiers = new String[vector.size()];

				vector.copyInto(assetIdentifiers);

				AppletHistoryRequest request = new AppletHistoryRequest
				(consoleControl.getInstanceNumber(), assetIdentifiers, historyDateTime);

				AppletHistoryResponse response = (AppletHistoryResponse)
					consoleControl.service(request);
				
				// The history dates move back only once the server has taken the request, so a
				// failed request is made again next time.
				for (Track track : tracks)
				{
					track.setHistoryDateTime(historyDateTime);
				}

				// Marks the watch server as needing an update once the request has been accepted.
				consoleControl.getWatchServer().setUpdateRequired();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
	public void poll(String assetIdentifier)
	{
		// A poll is sent as the Global.POLL function with an empty argument, through the same path
		// as any other function.
		execute(assetIdentifier, new Function(Global.POLL, ""));
	}
	
	private void enterPosition(String assetIdentifier)
	{
		// Opens EnterPositionServlet in a new browser window, with the asset and the select form
		// action as request parameters.
		Parameters parameters = new Parameters();
		
		parameters.put("form_action", "select");
		
		parameters.put("asset_identifier", assetIdentifier);
		
		showDocument("EnterPositionServlet", parameters);
	}
	
	public void receivedTextMessages(String assetIdentifier)
	{
		// Opens the inbound message history for the asset in a new window. Because showDocument
		// handles its own errors, the message-waiting flag below is cleared and the map redrawn
		// even when the window failed to open; for an unknown asset only the window is opened.
		Parameters parameters = new Parameters();
		
		parameters.put("form_action", "link");
		
		parameters.put("asset_identifier", assetIdentifier);
		
		showDocument("ViewInboundMessageHistoryServlet", parameters);
		
		Track track = consoleControl.getTrack(assetIdentifier);
		
		if (track != null)
		{
			track.setMessageWaiting(false);
			
			mapUpdate();
		}
	}
	
	/**
	 * Expands the identifier at MASTER authority (NONE gives an empty array, IN_VIEW the tracks in
	 * view, FLEET all tracks), shows progress in the information widget and returns the final
	 * message text. Any exception, including one from the expansion, yields the "failed to
	 * transfer" message; the response itself is not read.
	 */
	public String execute(String assetIdentifier, Function function)
	{
		try
		{
			String[] assetIdentifiers = getAssetIdentifiers(ConsoleContext.MASTER, assetIdentifier);
			
			setInformation(function.getInformation("being transferred"));
			
			AppletFunctionRequest request = new AppletFunctionRequest
			(consoleControl.getInstanceNumber(), assetIdentifiers, function);
			
			AppletFunctionResponse response = (AppletFunctionResponse)
				consoleControl.service(request);
			
			consoleControl.getWatchServer().setUpdateRequired();
			
			return setInformation(function.getInformation("transferred to server"));
		}
		catch (Exception exception)
		{
			return setInformation(function.getInformation("failed to transfer"));
		}
	}
	
	/**
	 * This and the next few action methods only forward one setting to the map widget, which
	 * applies it to the map.
	 */
	private void actionArea(Area area)
	{
		consoleControl.getMapWidget().forwardArea(area);
	}

	public void actionShowNames(boolean showNames)
	{
		consoleControl.getMapWidget().forwardShowNames(showNames);
	}

	private void actionConnectTrails(boolean connectTrails)
	{
		consoleControl.getMapWidget().forwardConnectTrails(connectTrails);
	}
		
	public void actionMapType(String mapType)
	{
		consoleControl.getMapWidget().forwardMapType(mapType);
	}
	
	private void actionMeteorologyCode(String meteorologyCode)
	{
		consoleControl.getMapWidget().forwardMeteorologyCode(meteorologyCode);
	}
	
	private void actionForecastHour(int forecastHour)
	{
		consoleControl.getMapWidget().forwardForecastHour(forecastHour);
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			Object source = event.getSource();
			
			if (source instanceof MenuItem)
			{
				MenuItem menu = (MenuItem) source;
				
				// Menu item commands are logged before dispatch, whatever menu type they belong
				// to.
				consoleControl.debug(10, "action", "actionPerformed", menu.getActionCommand());
			}
			
			if (source instanceof ForecastHourMenu)
			{
				action((ForecastHourMenu) source);
			}
			else if (source instanceof MeteorologyCodeMenu)
			{
				action((MeteorologyCodeMenu) source);
			}
			else if (source instanceof MapTypeMenu)
			{
				action((MapTypeMenu) source);
			}
			else if (source instanceof TreeMenu)
			{
				action((TreeMenu) source);
			}
			else if (source instanceof ShowZonesMenu)
			{
				action((ShowZonesMenu) source);
			}
			else if (source instanceof OnMouseClickMenu)
			{
				action((OnMouseClickMenu) source);
			}
			else if (source instanceof ActionMenu)
			{
				action((ActionMenu) source);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
	private void action(ForecastHourMenu menu)
	{
		String command = menu.getActionCommand();
		
		// A command that is not a whole number throws here, and the exception is caught in
		// actionPerformed, so the forecast hour stays as it was.
		int forecastHour = Integer.parseInt(command);
		
		actionForecastHour(forecastHour);
		
		setInformation(menu.getLabel());
	}
	
	private void action(MeteorologyCodeMenu menu)
	{
		String command = menu.getActionCommand();

		// A command that Is.bottom accepts is passed on as null rather than as a meteorology code.
		String meteorologyCode = (Is.bottom(command)) ? null : command;

		actionMeteorologyCode(meteorologyCode);

		setInformation(menu.getLabel());
	}
	
	private void action(MapTypeMenu menu)
	{
		String mapType = menu.getActionCommand();
		
		actionMapType(mapType);
		
		setInformation(menu.getLabel());
	}
	
	// Tree menu commands are the action label followed by the target asset identifier
	private void action(TreeMenu menu)
	{
		String command = menu.getActionCommand();
		
		// Examples: SHOW_HISTORY followed by NONE gives history(FLEET, false), followed by FLEET
		// gives history(FLEET, true), and followed by anything else passes the suffix as the asset
		// identifier. The other branches strip their own prefix in the same way.
		if (command.startsWith(ActionMenu.SHOW_HISTORY))
		{
			int index = ActionMenu.SHOW_HISTORY.length();
			
			String argument = command.substring(index);
			
			if (NONE.equals(argument))
			{
				history(FLEET, false);
			}
			else if (FLEET.equals(argument))
			{
				history(FLEET, true);
			}
			else
			{
				String assetIdentifier = argument;
						
				history(assetIdentifier, true);				
			}
		}
		else if (command.startsWith(ActionMenu.REQUEST_POSITION))
		{
			int index = ActionMenu.REQUEST_POSITION.length();
			
			String assetIdentifier = command.substring(index);
			
			poll(assetIdentifier);
		}
		else if (command.startsWith(ActionMenu.ENTER_POSITION))
		{
			int index = ActionMenu.ENTER_POSITION.length();
			
			String assetIdentifier = command.substring(index);

			enterPosition(assetIdentifier);
		}
		else if (command.startsWith(ActionMenu.RECEIVED_TEXT_MESSAGES))
		{
			int index = ActionMenu.RECEIVED_TEXT_MESSAGES.length();
			
			String assetIdentifier = command.substring(index);
			
			receivedTextMessages(assetIdentifier);
		}
		else if (command.startsWith(ActionMenu.COMMUNICATION_WINDOW))
		{
			int index = ActionMenu.COMMUNICATION_WINDOW.length();
			
			String assetIdentifier = command.substring(index);
			
			communicationWindow(assetIdentifier);
		}
	}
	
	private void action(ShowZonesMenu menu)
	{
		String command = menu.getActionCommand();
		
		// The command is expected to begin with SHOW_ZONES; what follows is either NONE, which
		// passes null, or a zone group identifier.
		int index = ActionMenu.SHOW_ZONES.length();

		String argument = command.substring(index);

		if (ConsoleAction.NONE.equals(argument))
		{
			actionShowZones(null);
		}
		else
		{
			String zoneGroupIdentifier = argument;

			actionShowZones(zoneGroupIdentifier);
		}
	
	}
	
	private void action(OnMouseClickMenu menu)
	{
		// The command is stored as the action to perform on later mouse clicks; it is not checked
		// here.
		consoleControl.getOnMouseClick().setPerform(menu.getActionCommand());
	}
	
	private void action(ActionMenu menu)
	{
		// Commands must match exactly, and unknown commands are ignored. Most handlers act on the
		// track nearest the pressed point, or on the pressed position itself.
		String command = menu.getActionCommand();
			
		if (ActionMenu.SHOW_INFORMATION.equals(command))
		{
			information();
		}
		else if (ActionMenu.HYPERLINK.equals(command))
		{
			hyperlink();
		}
		else if (ActionMenu.SHOW_HISTORY.equals(command))
		{
			history();
		}
		else if (ActionMenu.REQUEST_POSITION.equals(command))
		{
			poll();
		}
		else if (ActionMenu.ENTER_POSITION.equals(command))
		{
			enterPosition();
		}
		else if (ActionMenu.RECEIVED_TEXT_MESSAGES.equals(command))
		{
			receivedTextMessages();
		}
		else if (ActionMenu.HOME_IN.equals(command))
		{
			home();
		}
		else if (ActionMenu.PAN_HERE.equals(command))
		{
			pan();
		}
		else if (ActionMenu.SAVE_PROFILE.equals(command))
		{
			saveProfile();
		}
		else if (ActionMenu.SHOW_NAMES.equals(command))
		{
			actionShowNames(true);
		}
		else if (ActionMenu.HIDE_NAMES.equals(command))
		{
			actionShowNames(false);
		}
		else if (ActionMenu.CONNECT_TRAILS.equals(command))
		{
			actionConnectTrails(true);
		}
		else if (ActionMenu.DISCONNECT_TRAILS.equals(command))
		{
			actionConnectTrails(false);
		}
		else if (ActionMenu.METEOROLOGY_TABLE.equals(command))
		{
			meteorologyTable();
		}
		else if (ActionMenu.CYCLONE_TABLE.equals(command))
		{
			cycloneTable();
		}
		else if (ActionMenu.COMMUNICATION_WINDOW.equals(command))
		{
			communicationWindow();
		}
		else if (ActionMenu.WORLD_MAP.equals(command))
		{
			worldMap();
		}		
		else if (ActionMenu.CYCLONE_GRAPHICS.equals(command))
		{
			stormGraphics();
		}
		else if (ActionMenu.PRINT.equals(command))
		{
			print();
		}
		else if (ActionMenu.NEXT_SKIN.equals(command))
		{
			consoleControl.skin();
		}
		else if (ActionMenu.SHOW_ZONE_NAMES.equals(command))
		{
			actionShowZoneNames(true);
		}
		else if (ActionMenu.HIDE_ZONE_NAMES.equals(command))
		{
			actionShowZoneNames(false);
		}
		else if (ActionMenu.SHOW_POINTS_OF_INTEREST.equals(command))
		{
			actionShowPointsOfInterest(true);
		}
		else if (ActionMenu.HIDE_POINTS_OF_INTEREST.equals(command))
		{
			actionShowPointsOfInterest(false);
		}
	}
	
	public void print()
	{
		// The information text is set once printComponent returns, with no check of its outcome.
		PrinterUtilities.printComponent(consoleControl);
		
		setInformation("Printing Complete");
	}
	
	public void information()
	{
		setSpeech();
	}
	
	/**
	 * A missing nearest track or hyperlink throws inside the try, so it lands in the same fallback
	 * as a bad URL or a failed launch.
	 */
	private void hyperlink()
	{
		try
		{
			String hyperlink = getNearestTrack().getConsoleHyperlink();

			// A local executable link is launched directly, anything else opens in a browser window
			if (hyperlink.startsWith("file:///") && hyperlink.endsWith(".exe"))
			{
				String executable = hyperlink.substring(8);

				Runtime.getRuntime().exec(new String[] {executable});
			}
			else
			{
				URL url = new URL(hyperlink);

				consoleControl.getAppletContext().showDocument(url, "_blank");
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			
			try
			{
				// The fallback page is /index.html on the host the applet code came from; if this
				// also fails, nothing more is done.
				URL url = new URL(consoleControl.getCodeBase().getProtocol(), consoleControl.getCodeBase().getHost(), consoleControl.getCodeBase().getPort(), "/index.html");
				
				consoleControl.getAppletContext().showDocument(url, "_blank");
			}
			catch (Exception exception2)
			{
			}
		}
	}
	
	private void history()
	{
		history(getNearestTrack().getAssetIdentifier(), true);
	}
	
	private void poll()
	{
		poll(getNearestTrack().getAssetIdentifier());
	}
	
	private void enterPosition()
	{
		enterPosition(getNearestTrack().getAssetIdentifier());
	}
	
	private void receivedTextMessages()
	{
		receivedTextMessages(getNearestTrack().getAssetIdentifier());
	}
	
	public void home(Track track)
	{
		// Centres the map on the track's last trail at the home-in scale from the map profile; a
		// track with no trail leaves the map unchanged.
		Position position = track.getLastTrail();
		
		if (position != null)
		{
			double scale = consoleControl.getMapProfile().getHomeInScale();
			
			actionArea(new Area(position, scale));
		}
	}
	
	private void home()
	{
		home(getNearestTrack());
	}
	
	private void pan()
	{
		pan(getPressedPosition());
	}
	
	@Override
	public void pan(int panX, int panY)
	{
		// The pan point is turned into a map position through the current view, and the map is
		// recentred there at the same scale.
		Point panPoint = getPanPoint(panX, panY);
		
		pan(getView().getPosition(panPoint));
	}
	
	private void pan(Position position)
	{
		double scale = getView().scale;
		
		actionArea(new Area(position, scale));
	}
	
	/**
	 * Shifts from the map centre by the centre divided by the pan value. Example: an 800 by 600
	 * map with panX 2 and panY 0 gives centre (400, 300) and shift (200, 0), so the point is (600,
	 * 300); a negative value shifts left or up, and zero means no shift on that axis.
	 */
	private Point getPanPoint(int panX, int panY)
	{
		java.awt.Rectangle map = consoleControl.getMapWidget().getBounds();
		
		int centerX = map.width / 2;
		int centerY = map.height / 2;
		
		int shiftX = (panX == 0) ? 0 : centerX / panX;
		int shiftY = (panY == 0) ? 0 : centerY / panY;
		
		return new Point(centerX + shiftX, centerY + shiftY);	
	}
	
	/**
	 * Sends a copy of the stored profile with the centre, scale, map type, names and trails flags
	 * taken from the canvas as it is now. The meteorology code and forecast hour are copied from
	 * the stored profile, not from the canvas. Any exception shows "Unable to save profile"; the
	 * response is not read.
	 */
	public void saveProfile()
	{
		try
		{
			setInformation("Saving profile...");
			
			MapProfileLite profile = consoleControl.getMapProfile();
			
			ConsoleMapCanvas consoleMapCanvas = getConsoleMapCanvas();
			
			View view = consoleMapCanvas.getView();
			
			AppletProfileRequest request = new AppletProfileRequest
			(
				new MapProfileLite
				(
					profile.getName(),
					profile.getHomeInScale(),
					new Double(view.latitude),
					new Double(view.longitude),
					new Double(view.scale),
					profile.getMapWidth(),
					profile.getMapHeight(),
					profile.getMapHistory(),
					profile.getHistoryLimit(),
					consoleMapCanvas.getMapType(),
					new Boolean(consoleMapCanvas.isShowNames()),
					new Boolean(consoleMapCanvas.isConnectTrails()),
					profile.getMeteorologyCode(),
					profile.getForecastHour()
		 		)
		 	);
			
			AppletProfileResponse response = (AppletProfileResponse)
				consoleControl.service(request);
			
			setInformation("Profile saved");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			
			setInformation("Unable to save profile");
		}
	}
	
	private void meteorologyTable()
	{
		// The position under the last pressed point is sent to the servlet as latitude and
		// longitude text formatted by Bundler.
		Position position = getPressedPosition();
		
		String latitude = Bundler.toString(position.latitude);
		
		String longitude = Bundler.toString(position.longitude);
		
		Parameters parameters = new Parameters();
		
		parameters.put("latitude", latitude);
		
		parameters.put("longitude", longitude);
		
		showDocument("MeteorologyPositionServlet", parameters);
	}
	
	private void cycloneTable()
	{
		showDocument("CycloneServlet", new Parameters());
	}
	
	/**
	 * Builds the servlet URL through the clientlet and opens it in a new window. On failure it
	 * calls setError, which swaps the whole console over to the error widget rather than only
	 * reporting a message.
	 */
	private void showDocument(String servletName, Parameters parameters)
	{
		try
		{
			URL url = consoleControl.getClientlet().getURL(servletName, parameters);
			
			consoleControl.getAppletContext().showDocument(url, "_blank");
		}
		catch (Exception exception)
		{
			setError(servletName, exception);
		}
	}
	
	public void communicationWindow(String assetIdentifier)
	{
		communicationWindow(consoleControl.getTrack(assetIdentifier));
	}
	
	public void communicationWindow()
	{
		communicationWindow(getNearestTrack());
	}
	
	private void communicationWindow(Track track)
	{
		// Only one communication window is kept: the old one is killed before the new one is
		// stored and shown. The track is passed as given, even when the lookup returned null.
		if (consoleControl.getCommunicationWindow() != null)
		{
			consoleControl.getCommunicationWindow().kill();
		}
		
		consoleControl.setCommunicationWindow(new CommunicationWindow(consoleControl, track));
		
		consoleControl.getCommunicationWindow().setVisible(true);
	}
	
	public void worldMap()
	{
		// A null area is handed to the map widget as the world map choice.
		actionArea(null);
	}
	
	private void stormGraphics()
	{
		// Switches the map's meteorology overlay to the cyclone parameter and reports it in the
		// information widget.
		actionMeteorologyCode(MeteorologyParameter.CYCLONE);
		
		setInformation("Cyclone graphics");
	}

	@Override
	public void zoom(java.awt.Rectangle rectangle)
	{
		// The dragged screen rectangle is turned into a map area through the current view and
		// applied to the map.
		actionArea(getView().getArea(rectangle));
	}

	public View getView()
	{
		return getConsoleMapCanvas().getView();
	}

	public Position getPressedPosition()
	{
		// The pressed and moved points are screen points; the current view turns them into map
		// positions, so the results change whenever the view does.
		return getView().getPosition(consoleControl.getPressedPoint());
	}

	public Position getMovedPosition()
	{
		return getView().getPosition(consoleControl.getMovedPoint());
	}

	public Vector getNearestPositions()
	{
		return getConsoleMapCanvas().getNearestPositions(getPressedPosition());
	}

	public void setTitle(String value)
	{
		consoleControl.getTitleWidget().setLines(new String[] {value});
	}

	@Override
	public void setError(String name, Exception exception)
	{
		try
		{
			exception.printStackTrace();

			consoleControl.debug(20, "action", "setError", name);

			consoleControl.getErrorWidget().setException(exception);

			consoleControl.getErrorWidget().setEnabled(true);
			consoleControl.getMapBackgroundWidget().setEnabled(false);
			consoleControl.getMapWidget().setEnabled(false);
			consoleControl.getRubberRectangleWidget().setEnabled(false);
			consoleControl.getSpeechBubbleWidget().setEnabled(false);
			consoleControl.getOnMouseClick().setEnabled(false);
			consoleControl.getForwardButtonWidget().setEnabled(false);
			consoleControl.getBackwardButtonWidget().setEnabled(false);
			consoleControl.getTitleWidget().setEnabled(false);
			consoleControl.getInformationWidget().setEnabled(false);
			consoleControl.getWatchServer().setEnabled(false);
			
			if (exception != null)
			{
				exception.printStackTrace();
			}
		}
		catch (Exception anotherException)
		{
			anotherException.printStackTrace();
		}
	}

	public String setInformation(String value)
	{
		// Returns whatever the control returns, which lets execute pass the final message on to
		// its caller.
		return consoleControl.setInformation(value);
	}

	/**
	 * Each item is routed by type: trails are attached to the track and sorted, waypoints sorted,
	 * incoming messages flag the track and may show a bubble, and Information text goes to the
	 * information widget and a bubble. Items of other types, or an unknown asset, are ignored, but
	 * the map is redrawn in every case.
	 */
	public void updateAsset(String assetIdentifier, Sortable[] sortables)
	{
		Track track = consoleControl.getTrack(assetIdentifier);

		if (track != null)
		{
			for (Sortable sortable: sortables)
			{
				if (sortable instanceof TrailLite)
				{
					TrailLite trail = (TrailLite) sortable;

					trail.setTrack(track);

					track.getTrailSort().put(trail);

					setSpeech(trail);
				}
				else if (sortable instanceof WaypointLite)
				{
					track.getWaypointSort().put(sortable);
				}
				else if (sortable instanceof InLite)
				{
					InLite in = (InLite) sortable;

					track.setMessageWaiting(true);

					setSpeech(track, in);
				}
				else if (sortable instanceof Information)
				{
					Information information = (Information) sortable;

					setInformation(information.getInformation());

					setSpeech(track, information);
				}
			}
		}

		mapUpdate();
	}

	private void setSpeech(TrailLite trail)
	{
		// Only the newest trail of a track, and only if recent, gets a speech bubble
		if (trail.getTrack().getLastTrail() == trail)
		{
			// Passing 1 of 1 leaves out the "n of m" header. The communication window below is
			// refreshed for the newest trail even when no bubble is shown.
			if (trail.getTrack().getProfile().getShow().isShowSpeechBubble() && trail.getDateTime().behind() < 600)
			{
				setSpeech(1, 1, trail);
			}

			CommunicationWindow communicationWindow = consoleControl.getCommunicationWindow();

			if (communicationWindow != null)
			{
				communicationWindow.refresh(trail.getTrack());
			}
		}
	}

	private void setSpeech(Track track, InLite in)
	{
		// A message bubble appears only for tracks at MASTER authority whose profile shows
		// bubbles, and it uses the message's own colour scheme.
		if (track.getAuthorizationIndex() == ConsoleContext.MASTER && track.getProfile().getShow().isShowSpeechBubble())
		{
			Point bubblePoint = getView().getPoint(track.getLastTrail());
			int colorScheme = in.getColorScheme();
			Vector speech = in.getInformation(track);
			setSpeech(bubblePoint, colorScheme, speech);
		}
	}

	private void setSpeech(Track track, Information information)
	{
		// At MASTER authority the communication window is refreshed even when the profile hides
		// bubbles; below MASTER nothing happens at all.
		if (track.getAuthorizationIndex() == ConsoleContext.MASTER)
		{
			if (track.getProfile().getShow().isShowSpeechBubble())
			{
				Point bubblePoint = getView().getPoint(track.getLastTrail());

				int colorScheme = Global.PROFILE_COLOR_SCHEME;

				Vector speech = information.getInformation(track);

				setSpeech(bubblePoint, colorScheme, speech);
			}

			CommunicationWindow communicationWindow = consoleControl.getCommunicationWindow();

			if (communicationWindow != null)
			{
				communicationWindow.refresh(track, information);
			}
		}
	}

	public void setSpeech(Track track)
	{
		setSpeech(1, 1, track.getLastTrail());
	}

	// Cycles through the positions near the pressed point on each call
	private void setSpeech()
	{
		// Example: with three nearby positions and speechCount at 4, index 4 % 3 = 1 is shown as
		// "2 of 3" and the counter moves to 5. With none, nulls are passed to the speech bubble
		// widget.
		Vector vector = getNearestPositions();

		int size = vector.size();

		if (size == 0)
		{
			setSpeech(null, 0, null);
		}
		else
		{
			int index = speechCount++ % size;

			Position position = (Position) vector.elementAt(index);

			setSpeech(index + 1, size, position);
		}
	}

	private void setSpeech(int number, int size, Position position)
	{
		Point bubblePoint = getView().getPoint(position);

		int colorScheme = position.getColorScheme();

		Vector speech = position.getInformation();

		// The "n of m" header goes at the front of the position's information lines only when
		// there is more than one candidate.
		if (size > 1)
		{
			StringBuffer buffer = new StringBuffer();

			buffer.append(number);
			buffer.append(" of ");
			buffer.append(size);

			speech.insertElementAt(buffer.toString(), 0);
		}

		setSpeech(bubblePoint, colorScheme, speech);
	}

	private void setSpeech(Point bubblePoint, int colorScheme, Vector speech)
	{
		consoleControl.getSpeechBubbleWidget().setSpeech(bubblePoint, colorScheme, speech);
	}

	public void mapUpdate()
	{
		// Asks the map widget to render again in DRAW mode after data or flags have changed.
		consoleControl.getMapWidget().setRender(PaintWidget.DRAW, "update");
	}

	public String[] getAssetIdentifiers(int authorizationIndex, String assetIdentifier)
	{
		// Collects the asset identifier of each track that elements selects, in enumeration order.
		Vector vector = new Vector();

		Enumeration enumeration = elements(authorizationIndex, assetIdentifier);

		while (enumeration.hasMoreElements())
		{
			Track track = (Track) enumeration.nextElement();

			vector.addElement(track.getAssetIdentifier());
		}

		String[] assetIdentifiers = new String[vector.size()];

		vector.copyInto(assetIdentifiers);

		return assetIdentifiers;
	}

	/**
	 * NONE selects nothing, IN_VIEW selects the tracks whose last trail lies in the current view,
	 * FLEET selects all tracks that the control returns for the authority index, and any other
	 * value is a single asset. That single asset is included only when its authorization index
	 * does not exceed the one given.
	 */
	public Enumeration elements(int authorizationIndex, String assetIdentifier)
	{
		if (NONE.equals(assetIdentifier))
		{
			return new Vector().elements();
		}
		else if (IN_VIEW.equals(assetIdentifier))
		{
			return trackElements(authorizationIndex, getView());
		}
		else if (FLEET.equals(assetIdentifier))
		{
			return consoleControl.getTracks(authorizationIndex).elements();
		}
		else
		{
			Vector tracks = new Vector();

			Track track = consoleControl.getTrack(assetIdentifier);

			if (track.getAuthorizationIndex() <= authorizationIndex)
			{
				tracks.addElement(track);
			}

			return tracks.elements();
		}
	}

	public Track getNearestTrack()
	{
		return getConsoleMapCanvas().getNearestTrack(getPressedPosition());
	}
	
	public ConsoleMapCanvas getConsoleMapCanvas()
	{
		// The map widget's canvas must be a ConsoleMapCanvas, or the cast throws
		// ClassCastException.
		MapWidget mapWidget = consoleControl.getMapWidget();
		
		MapCanvas mapCanvas = mapWidget.getMapCanvas();
		
		return (ConsoleMapCanvas) mapCanvas;
	}
	
	private Enumeration trackElements(int authorizationIndex, View view)
	{
		// Tracks with no trail yet are left out, since there is no position to test against the
		// view.
		Vector tracks = new Vector();

		Enumeration enumeration = consoleControl.getTracks(authorizationIndex).elements();

		while (enumeration.hasMoreElements())
		{
			Track track = (Track) enumeration.nextElement();

			TrailLite trail = track.getLastTrail();

			if (trail != null && view.contains(trail))
			{
				tracks.addElement(track);
			}
		}

		return tracks.elements();
	}

	public void log(Class theClass, String type, String comment)
	{
		// Messages are logged under the full class name of the class passed in.
		consoleControl.getLogWidget().logMessage(theClass.getName(), type, comment);
	}
	
	public void actionShowZones(String zoneGroupIdentifier)
	{
		// A null zone group identifier comes from the NONE choice in the zones menu.
		consoleControl.getMapWidget().forwardShowZones(zoneGroupIdentifier);
	}
	
	public void actionShowZoneNames(boolean showZoneNames)
	{
		consoleControl.getMapWidget().forwardShowZoneNames(showZoneNames);
	}
	
	public void actionShowPointsOfInterest(boolean showPointsOfInterest)
	{
		consoleControl.getMapWidget().forwardShowPointsOfInterest(showPointsOfInterest);
	}
}
