/*
 * Drives one logged-in standalone console through the user's jobs and checks two things: the
 * requests that the local applet server records, and what the console draws. The fixture is
 * started once for the whole class, so every test shares one console, its view and the server's
 * request log. A test takes a mark of the log's size before it acts and reads only the requests
 * from that mark on, which keeps earlier tests' requests out of its assertions. Helpers such as
 * home and loaded wait for a new map request, a base image and an idle cursor before a test looks
 * at the view. Pixel checks render the console off screen, and some of them compare only the low
 * 24 colour bits.
 */
package com.evtetra.applet;

import static com.evtetra.applet.ConsoleFixture.choose;
import static com.evtetra.applet.ConsoleFixture.component;
import static com.evtetra.applet.ConsoleFixture.item;
import static com.evtetra.applet.ConsoleFixture.lines;
import static com.evtetra.applet.ConsoleFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetra.applet.console.ActionMenu;
import com.evtetra.applet.console.CommunicationWindow;
import com.evtetra.applet.console.ConsoleAction;
import com.evtetra.applet.console.MeteorologyCodeMenu;
import com.evtetra.applet.console.PrinterUtilities;
import com.evtetra.applet.console.ShowZonesMenu;
import com.evtetra.applet.console.TreeMenu;
import com.evtetra.applet.console.widget.OnMouseClick;
import com.evtetra.applet.console.widget.OnMouseClickMenu;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.ZoneOverlayData;
import com.evtetra.universal.base.PointOfInterestOverlayData;
import com.evtetra.universal.cyclone.CycloneOverlayData;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.meteorology.MeteorologyOverlayData;
import com.evtetra.universal.service.applet.AppletFunctionRequest;
import com.evtetra.universal.service.applet.AppletHistoryRequest;
import com.evtetra.universal.service.applet.AppletLogRequest;
import com.evtetra.universal.service.applet.AppletMapRequest;
import com.evtetra.universal.service.applet.AppletProfileRequest;
import com.evtetra.universal.service.applet.AppletTrackRequest;

import java.awt.Button;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** One test a job of the console (../shared/jobs.md), against one console logged in as alice. */
public class ConsoleJobsTest {

	/**
	 * Shared by every test, so the view one test leaves behind is where the next one starts; most
	 * tests call home first to put the view in a known place.
	 */
	private static ConsoleFixture fixture;
	private static StandaloneApplet console;

	/**
	 * Runs once: loggedIn returns only when the console is connected and ready and has a base
	 * image, so every test starts with a drawn map.
	 */
	@BeforeClass
	public static void start() throws Exception {
		fixture = ConsoleFixture.loggedIn();
		console = fixture.console;
	}

	/**
	 * Stops and destroys the console, disposes of its frame and stops the server; without it the
	 * frame and the server's port stay open after the class.
	 */
	@AfterClass
	public static void stop() {
		fixture.stop();
	}

	private static View view() {
		return console.getView();
	}

	private static ConsoleAction action() {
		return console.getConsoleAction();
	}

	/** Goes to the area as home in does, waiting for the map of its view. */
	private static void home(String assetIdentifier) {
		// The mark is taken before homeIn, so loaded waits for the map that this home in asks for
		// and not for one asked for earlier.
		int mark = fixture.mark();
		console.homeIn(assetIdentifier);
		loaded(mark);
	}

	/** Waits for the map asked for from the mark on. */
	private static void loaded(int mark) {
		// All three must hold: a map request from the mark on, a base image, and a cursor that is
		// no longer busy. Checking the request alone could let a test read the view before the
		// console has finished with the new map.
		waitFor("the map", () -> !fixture.requests(mark, AppletMapRequest.class).isEmpty()
			&& console.getMapWidget().getMapCanvas().getBaseImage() != null && !console.getCursorControl().isBusy());
	}

	private static Track track(String assetIdentifier) {
		return console.getTrack(assetIdentifier);
	}

	@Test
	public void loginReadsTheSkinAndTheTracks() {
		// TrackApplet.properties: the map is the 600x400 centre inside 20-pixel borders.
		assertEquals(new Rectangle(20, 40, 600, 400), console.getAppearance().getBounds(1));
		// The skin's properties file must have been fetched from the server during the login.
		assertTrue(fixture.server.files.contains("/applets/TrackApplet.properties"));
		// Mark 0 is the start of the server's log, so this is the first track request, the
		// login's.
		AppletTrackRequest request = fixture.request(0, AppletTrackRequest.class);
		assertEquals(console.getInstanceNumber(), request.getInstanceNumber());
		// The login's password rides in the request's body, not in its URL.
		assertFalse(fixture.server.uris.get(0), fixture.server.uris.get(0).contains("password"));
		// The data has three asset rows; getTracks(2) returns all of them and getTracks(0) returns
		// two of them.
		assertEquals(3, console.getTracks(2).size());
		assertEquals(2, console.getTracks(0).size());
		assertEquals("Sea Breeze", track("A1").getAssetName());
		// A1 has two position rows, and the last trail is the later of them, at latitude 50.60.
		assertEquals(50.60, track("A1").getLastTrail().latitude, 1e-9);
	}

	@Test
	public void theMapShowsTheAssetsAtTheirLastPositions() throws Exception {
		home("A1");
		// Mark 0 and index 0 give the first map request of the run, the login's. The map type
		// comes from the user row and the 600x400 size from the skin's map bounds.
		AppletMapRequest request = fixture.requests(0, AppletMapRequest.class).get(0);
		assertEquals("SEA", request.getMapType());
		assertEquals(600, request.getWidth());
		assertEquals(400, request.getHeight());
		BufferedImage image = fixture.render();
		// The point (25, 45) lies just inside the map area, which starts at (20, 40), and is taken
		// as the colour of open sea.
		int sea = image.getRGB(25, 45);
		// Each asset must paint something other than sea at its projected last position; A3's last
		// position is the same point as A1's, 50.60, -1.45.
		for (String assetIdentifier : new String[] { "A1", "A3" }) {
			Point point = fixture.point(track(assetIdentifier).getLastTrail());
			assertNotEquals(assetIdentifier, sea, image.getRGB(point.x, point.y));
		}
	}

	@Test
	public void livePositionsMoveTheAssetAndMessagesWait() throws Exception {
		home("A1");
		console.requestPosition("A1");
		// The poll makes the server report a fresh position, so the last trail becomes one less
		// than 60 behind now, unlike the data's older rows.
		waitFor("the polled position", () -> track("A1").getLastTrail().getDateTime().behind() < 60);
		waitFor("a bubble", () -> fixture.speech() != null && fixture.speech().contains("Sea Breeze"));
		// The data's inbound message for A2 comes through the watch after the login.
		waitFor("the message", () -> track("A2").isMessageWaiting());
	}

	@Test
	public void afterAReconnectWatchUpdatesReachTheFleetMapAndTheProfileSaved() throws Exception {
		home("A2");
		int mark = fixture.mark();
		// An ActionMenu built with a code runs that action when chosen. Choosing it here is the
		// user's save-profile command.
		choose(new ActionMenu(action(), ActionMenu.SAVE_PROFILE));
		AppletProfileRequest saved = fixture.request(mark, AppletProfileRequest.class);
		// The saved profile carries the current view's latitude and the scale of 0.5 from the user
		// row.
		assertEquals(view().latitude, saved.getMapProfile().getMapLatitude(), 1e-9);
		assertEquals(0.5, saved.getMapProfile().getMapScale(), 1e-9);
		assertEquals("Profile saved", fixture.information());
		// The mark is taken before the disconnect, so the next track request found after it is the
		// re-login.
		int login = fixture.mark();
		console.disconnect();
		fixture.request(login, AppletTrackRequest.class);
		waitFor("the login", () -> console.isConnected());
		// After the reconnect the console still has the profile's scale of 0.5.
		assertEquals(0.5, console.getMapProfile().getMapScale(), 1e-9);
		console.requestPosition("A1");
		waitFor("the polled position", () -> track("A1").getLastTrail().getDateTime().behind() < 60);
		// Finds A1 in the track list that the fleet map is drawn from.
		Track drawn = null;
		for (Object track : java.util.Collections.list(console.getTracks(2).elements())) {
			if (((Track) track).getAssetIdentifier().equals("A1")) {
				drawn = (Track) track;
			}
		}
		// Compares with ==, not equals: the drawn track must be the same object that getTrack
		// returns. If they were different objects, the polled position would update a track that
		// the map never draws.
		assertTrue(drawn == track("A1"));
	}

	@Test
	public void aRubberRectangleZoomsAndTheButtonsGoBackAndForward() throws Exception {
		home("A1");
		double scale = view().scale;
		// The view is a position, its centre, so this is the map centre in console pixels.
		Point center = fixture.point(view());
		int mark = fixture.mark();
		// Dragging 60 by 40 pixels out of the 600 by 400 map marks a much smaller area, so the new
		// scale must be under half the old one.
		fixture.drag(center, new Point(center.x + 60, center.y + 40));
		loaded(mark);
		AppletMapRequest request = fixture.request(mark, AppletMapRequest.class);
		double zoomed = view().scale;
		assertTrue(zoomed < scale / 2);
		// The requested region's top-to-bottom span must shrink with it, to less than twice the
		// old scale.
		assertTrue(request.getRegion().top - request.getRegion().bottom < 2 * scale);
		Rectangle backward = console.getBackwardButtonWidget().getBounds();
		// A click 5 pixels inside the button. Back must restore exactly the earlier scale, and
		// forward then exactly the zoomed one.
		fixture.click(new Point(backward.x + 5, backward.y + 5));
		assertEquals(scale, view().scale, 1e-9);
		Rectangle forward = console.getForwardButtonWidget().getBounds();
		fixture.click(new Point(forward.x + 5, forward.y + 5));
		assertEquals(zoomed, view().scale, 1e-9);
	}

	@Test
	public void panningCentresTheViewAndKeepsTheScale() throws Exception {
		home("A1");
		double latitude = view().latitude, longitude = view().longitude, scale = view().scale;
		int mark = fixture.mark();
		// pan(1, 0) moves the view east: the longitude grows, the latitude moves by less than 0.01
		// and the scale stays the same.
		console.pan(1, 0);
		loaded(mark);
		assertTrue(view().longitude > longitude);
		assertEquals(latitude, view().latitude, 0.01);
		assertEquals(scale, view().scale, 1e-9);
		// The appearance looks up a widget's bounds with the widget class's hashCode as the key.
		Rectangle right = console.getAppearance().getBounds(com.evtetra.applet.console.widget.RightWidget.class.hashCode());
		double east = view().longitude;
		int border = fixture.mark();
		// A click 50 pixels down inside the right border also pans east.
		fixture.click(new Point(right.x + 5, right.y + 50));
		loaded(border);
		assertTrue(view().longitude > east);
		// A point 0.1 degrees south and west of the centre. Pressing there sets the point used by
		// the menu, and PAN_HERE centres on it to within 0.02 degrees without changing the scale.
		Position target = new Position(view().latitude - 0.1, view().longitude - 0.1);
		fixture.press(fixture.point(target));
		choose(new ActionMenu(action(), ActionMenu.PAN_HERE));
		assertEquals(target.latitude, view().latitude, 0.02);
		assertEquals(target.longitude, view().longitude, 0.02);
		assertEquals(scale, view().scale, 1e-9);
	}

	@Test
	public void homeInAndWorldMap() throws Exception {
		home("A2");
		// Home in centres exactly on A2's last position, 50.00, -2.70, at the profile's scale of
		// 0.5.
		assertEquals(50.00, view().latitude, 1e-9);
		assertEquals(-2.70, view().longitude, 1e-9);
		assertEquals(0.5, view().scale, 1e-9);
		Point drawn = fixture.point(track("A2").getLastTrail());
		// FLEET is not an asset, so the console asks for one in the title instead of moving.
		console.homeIn(ConsoleAction.FLEET);
		assertEquals("Please select an asset", lines(console.getTitleWidget()));
		choose(new ActionMenu(action(), ActionMenu.WORLD_MAP));
		// The world map is a scale of at least 90, far wider than 0.5.
		assertTrue(view().scale >= 90);
		// The world map covers the zoomed view with the placeholder's sea, away from the assets.
		waitFor("the sea where A2 was", () -> (fixture.render().getRGB(drawn.x, drawn.y) & 0xffffff) == 0x2e6e9e);
	}

	@Test
	public void showInformationCyclesThroughTheAssetsNearby() throws Exception {
		home("A1");
		// Asks by identifier, with no press on the map.
		console.showInformation("A2");
		assertTrue(fixture.speech().contains("Kittiwake"));
		// A1 and A3 share that point, so two assets are nearby. Choosing SHOW_INFORMATION twice
		// must show "1 of 2" and "2 of 2" as the first line, in either order but not the same one
		// twice.
		fixture.press(fixture.point(track("A1").getLastTrail()));
		choose(new ActionMenu(action(), ActionMenu.SHOW_INFORMATION));
		String first = fixture.speech().get(0).toString();
		choose(new ActionMenu(action(), ActionMenu.SHOW_INFORMATION));
		String second = fixture.speech().get(0).toString();
		assertTrue(first + second, Arrays.asList("1 of 2", "2 of 2").containsAll(Arrays.asList(first, second)));
		assertNotEquals(first, second);
	}

	@Test
	public void showHistoryDrawsTheOlderPositions() throws Exception {
		home("A1");
		int mark = fixture.mark();
		console.showHistory("A1");
		// The history request names A1 and nothing else.
		AppletHistoryRequest request = fixture.request(mark, AppletHistoryRequest.class);
		assertArrayEquals(new String[] { "A1" }, request.getAssetIdentifiers());
		// At least four trails: the two position rows plus the two history rows, and A1's single
		// waypoint.
		waitFor("the history", () -> track("A1").getTrailSort().size() >= 4 && track("A1").getWaypointSort().size() == 1);
		assertTrue(action().getConsoleMapCanvas().isHistory());
		// Within the asset's speed limit, the segment between the two older positions is drawn.
		Point from = fixture.point(new Position(50.30, -2.40)), to = fixture.point(new Position(50.45, -2.05));
		// The midpoint of the segment between the two history positions. With trails connected a
		// line crosses it; without, only sea shows there.
		Point middle = new Point((from.x + to.x) / 2, (from.y + to.y) / 2);
		waitFor("the trail line", () -> drawn(middle));
		choose(new ActionMenu(action(), ActionMenu.DISCONNECT_TRAILS));
		assertFalse(action().getConsoleMapCanvas().isConnectTrails());
		waitFor("no trail line", () -> !drawn(middle));
		choose(new ActionMenu(action(), ActionMenu.CONNECT_TRAILS));
		assertTrue(action().getConsoleMapCanvas().isConnectTrails());
		// "NONE" is no asset, so it turns history off.
		console.showHistory("NONE");
		assertFalse(action().getConsoleMapCanvas().isHistory());
	}

	/** The colours that the rendered console shows in the area. */
	private static java.util.Set<Integer> colours(Rectangle area) {
		BufferedImage image = fixture.render();
		java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
		// Collects each pixel's colour without its top byte, so the sets compare plain RGB values.
		for (int x = area.x; x < area.x + area.width; x++) {
			for (int y = area.y; y < area.y + area.height; y++) {
				colours.add(image.getRGB(x, y) & 0xffffff);
			}
		}
		return colours;
	}

	/** Whether anything but the stand-in's sea is drawn at the point or beside it. */
	private static boolean drawn(Point point) {
		// The square is the 3 by 3 pixels centred on the point. It counts as drawn unless every
		// one of them is the single sea colour 0xb4d2ee.
		return !colours(new Rectangle(point.x - 1, point.y - 1, 3, 3)).equals(java.util.Collections.singleton(0xb4d2ee));
	}

	@Test
	public void requestPositionPollsTheAsset() throws Exception {
		// With no such asset, the title prompts for one and no poll is sent.
		console.requestPosition("NONE");
		assertEquals("Please select an asset", lines(console.getTitleWidget()));
		int mark = fixture.mark();
		// The tree menu for REQUEST_POSITION over getTracks(0) has an item per asset name;
		// choosing Kittiwake polls A2.
		choose(item(TreeMenu.INSTANCE.getMenu(action(), ActionMenu.REQUEST_POSITION, console.getTracks(0)), "Kittiwake"));
		AppletFunctionRequest request = fixture.request(mark, AppletFunctionRequest.class);
		assertEquals("POLL", request.getFunction().getCommand());
		assertArrayEquals(new String[] { "A2" }, request.getAssetIdentifiers());
		assertEquals("Poll transferred to server", fixture.information());
		waitFor("the polled position", () -> track("A2").getLastTrail().getDateTime().behind() < 60);
	}

	@Test
	public void theServersPagesAreShown() throws Exception {
		home("A1");
		// Setting the flag lets the test check that viewing received messages clears it.
		track("A1").setMessageWaiting(true);
		fixture.press(fixture.point(track("A1").getLastTrail()));
		// Only the pages shown after this count are checked, so the five actions below must give
		// exactly five pages, in order.
		int shown = fixture.shown.size();
		choose(item(TreeMenu.INSTANCE.getMenu(action(), ActionMenu.ENTER_POSITION, console.getTracks(0)), "Sea Breeze"));
		choose(item(TreeMenu.INSTANCE.getMenu(action(), ActionMenu.RECEIVED_TEXT_MESSAGES, console.getTracks(0)), "Sea Breeze"));
		choose(new ActionMenu(action(), ActionMenu.METEOROLOGY_TABLE));
		choose(new ActionMenu(action(), ActionMenu.CYCLONE_TABLE));
		choose(new ActionMenu(action(), ActionMenu.HYPERLINK));
		List<java.net.URL> urls = fixture.shown.subList(shown, fixture.shown.size());
		assertEquals(5, urls.size());
		// The server pages carry the session as a ;jsessionid= path parameter and their arguments
		// in the query.
		assertTrue(urls.get(0).getFile().startsWith("/servlet/EnterPositionServlet;jsessionid="));
		assertTrue(urls.get(0).getQuery().contains("asset_identifier=A1"));
		assertTrue(urls.get(1).getFile().startsWith("/servlet/ViewInboundMessageHistoryServlet;jsessionid="));
		// Opening the received messages clears the message-waiting flag.
		assertFalse(track("A1").isMessageWaiting());
		assertTrue(urls.get(2).getFile().startsWith("/servlet/MeteorologyPositionServlet;jsessionid="));
		assertTrue(urls.get(2).getQuery().contains("latitude="));
		assertTrue(urls.get(3).getFile().startsWith("/servlet/CycloneServlet;jsessionid="));
		// HYPERLINK opens A1's own link from its asset row, exactly as written in the data.
		assertEquals("http://127.0.0.1:9/a1.html", urls.get(4).toString());
	}

	private static CommunicationWindow window(String assetIdentifier) {
		// Opens the asset's communication window, then fetches the window the console now holds.
		console.communicationWindow(assetIdentifier);
		return console.getCommunicationWindow();
	}

	private static void press(CommunicationWindow window, String label) throws Exception {
		Button button = component(window, Button.class, label);
		// Calls the window's handler on the event thread, with the button as source and its label
		// as the command, as a real button press would.
		java.awt.EventQueue.invokeAndWait(() -> window.actionPerformed(new java.awt.event.ActionEvent(button, 0, label)));
	}

	private static Menu menu(MenuBar bar, String label) {
		// Finds a menu by its label; gives null when no menu has it.
		for (int index = 0; index < bar.getMenuCount(); index++) {
			if (bar.getMenu(index).getLabel().equals(label)) {
				return bar.getMenu(index);
			}
		}
		return null;
	}

	@Test
	public void theCommunicationWindowSendsAndRefuses() throws Exception {
		CommunicationWindow window = window("A1");
		Label information = (Label) ConsoleFixture.field(window, "informationLabel");
		MenuBar bar = window.getMenuBar();
		// The item counts follow A1's functions, OUT POLL START STOP RESET TEST.
		assertEquals(2, menu(bar, "Message").getItemCount());
		assertEquals(3, menu(bar, "Command").getItemCount());
		Menu special = menu(bar, "Special");
		assertEquals(6, special.getItemCount());
		int mark = fixture.mark();
		// With subject and text empty, the window refuses and sends nothing. Of the steps below,
		// only the second Message, the valid Start and the Poll reach the server: three requests
		// in all.
		press(window, "Message");
		assertEquals("No message to send", information.getText());
		component(window, TextField.class, null).setText("Subject");
		component(window, TextArea.class, null).setText("Text");
		press(window, "Message");
		choose(item(special, "Start regular position reporting"));
		component(window, TextField.class, null).setText("x");
		// A non-integer interval is refused before any request is made.
		press(window, "Start");
		assertEquals("The interval must be an integer", information.getText());
		component(window, TextField.class, null).setText("15");
		press(window, "Start");
		// Selecting the fleet widens the poll to both of the user's assets with POLL, in the order
		// A2, A1.
		choose(item(menu(bar, "Select"), "Select fleet"));
		choose(item(menu(bar, "Command"), "Poll for position report"));
		press(window, "Poll");
		List<AppletFunctionRequest> requests = fixture.requests(mark, AppletFunctionRequest.class);
		assertEquals(3, requests.size());
		assertEquals("OUT", requests.get(0).getFunction().getCommand());
		// The subject and text travel as one argument, joined by a newline.
		assertEquals("Subject\nText", requests.get(0).getFunction().getArguments());
		assertArrayEquals(new String[] { "A1" }, requests.get(0).getAssetIdentifiers());
		assertEquals("START", requests.get(1).getFunction().getCommand());
		assertEquals("15", requests.get(1).getFunction().getArguments());
		assertEquals("POLL", requests.get(2).getFunction().getCommand());
		assertEquals(Arrays.asList("A2", "A1"), Arrays.asList(requests.get(2).getAssetIdentifiers()));
		assertEquals("Poll transferred to server", information.getText());
		// After a reconnect the asset's track is a new object, its identifier an equal string of its own.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A serialization round trip gives a copy whose identifier is a different but equal
		// string. refresh must still accept the copy as the same asset and show its last time in
		// the poll area.
		new ObjectOutputStream(bytes).writeObject(track("A1"));
		Track copy = (Track) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		CommunicationWindow one = window("A1");
		one.refresh(copy);
		TextArea poll = (TextArea) ConsoleFixture.field(one, "pollTextArea");
		assertTrue(poll.getText().contains(copy.getLastTrail().getDateTime().toString()));
	}

	@Test
	public void namesAndZoneNamesAreShownOrHidden() throws Exception {
		home("A1");
		// Renders once with names shown, then waits until some pixel of a new render differs.
		BufferedImage named = fixture.render();
		choose(new ActionMenu(action(), ActionMenu.HIDE_NAMES));
		assertFalse(console.isShowNames());
		waitFor("a redraw", () -> !Arrays.equals(pixels(named), pixels(fixture.render())));
		choose(new ActionMenu(action(), ActionMenu.SHOW_NAMES));
		assertTrue(console.isShowNames());
		choose(new ActionMenu(action(), ActionMenu.HIDE_ZONE_NAMES));
		assertFalse(console.isShowZoneNames());
		choose(new ActionMenu(action(), ActionMenu.SHOW_ZONE_NAMES));
		assertTrue(console.isShowZoneNames());
	}

	private static int[] pixels(BufferedImage image) {
		// Every pixel of the image, row by row, in one array.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void zonesAndPointsOfInterestAreRequestedAndDrawn() throws Exception {
		home("A1");
		int mark = fixture.mark();
		// The zone menu is built from the user's and the industry's zone group tables.
		Menu menu = ShowZonesMenu.INSTANCE.getMenu(action(), ActionMenu.SHOW_ZONES, console.getUserShowZonesTable(), console.getIndustryShowZonesTable());
		// The user table's first entry is the all-zones group.
		assertEquals("All my zones", ((com.evtetra.universal.base.MenuItem) console.getUserShowZonesTable().first()).getLabel());
		choose(item(menu, "All my zones"));
		AppletMapRequest zones = fixture.request(mark, AppletMapRequest.class);
		// Choosing it asks for the user's identifier followed by ".*", and the console keeps that
		// value.
		assertEquals("alice.*", zones.getZoneGroupIdentifier());
		assertEquals("alice.*", console.getZoneGroupIdentifier());
		// Only one zone overlay: the data's other zone belongs to the industry group, which was
		// not chosen.
		waitFor("the zone", () -> overlays(ZoneOverlayData.class) == 1);
		int points = fixture.mark();
		choose(new ActionMenu(action(), ActionMenu.SHOW_POINTS_OF_INTEREST));
		assertTrue(fixture.request(points, AppletMapRequest.class).isPointsOfInterest());
		assertTrue(console.isShowPointsOfInterest());
		waitFor("the points", () -> overlays(PointOfInterestOverlayData.class) == 1);
		// Choosing None clears the zone group; hiding the points afterwards leaves the map as the
		// next test expects.
		choose(item(menu, "None"));
		assertNull(console.getZoneGroupIdentifier());
		choose(new ActionMenu(action(), ActionMenu.HIDE_POINTS_OF_INTEREST));
	}

	private static int overlays(Class<?> type) {
		int count = 0;
		// Counts instances of the type across the dynamic and the binary overlays; either list may
		// be null.
		for (Object list : new Object[] { console.getMapWidget().getMapCanvas().getDynamicOverlays(), console.getMapWidget().getMapCanvas().getBinaryOverlays() }) {
			if (list != null) {
				for (Object overlay : (List<?>) list) {
					count += type.isInstance(overlay) ? 1 : 0;
				}
			}
		}
		return count;
	}

	@Test
	public void theMapTypeIsRequested() {
		home("A1");
		int mark = fixture.mark();
		// SEA is already the map type, yet setting it must still ask for a map.
		console.setMapType("SEA");
		assertEquals("SEA", fixture.request(mark, AppletMapRequest.class).getMapType());
	}

	@Test
	public void meteorologyAndCyclonesAreRequestedOnceAndDrawn() throws Exception {
		home("A1");
		int mark = fixture.mark();
		// Choosing wind asks for a map with the WIND parameter and yields one weather overlay.
		choose(item(MeteorologyCodeMenu.getMenu(action()), "Wind speed & direction"));
		AppletMapRequest wind = fixture.request(mark, AppletMapRequest.class);
		assertEquals("WIND", wind.getMeteorologyParameter());
		waitFor("the weather", () -> overlays(MeteorologyOverlayData.class) == 1);
		int hour = fixture.mark();
		// Choosing the second forecast hour asks for a map for that hour.
		console.setForecastHour(console.getForecastHours()[1]);
		assertEquals(console.getForecastHours()[1], fixture.request(hour, AppletMapRequest.class).getForecastHour());
		// Information for the map centre includes the forecast line.
		fixture.press(fixture.point(view()));
		choose(new ActionMenu(action(), ActionMenu.SHOW_INFORMATION));
		assertTrue(fixture.speech().toString(), fixture.speech().toString().contains("Forecast: "));
		int cyclone = fixture.mark();
		choose(new ActionMenu(action(), ActionMenu.CYCLONE_GRAPHICS));
		assertEquals("CYCLONE", fixture.request(cyclone, AppletMapRequest.class).getMeteorologyParameter());
		waitFor("the storm", () -> overlays(CycloneOverlayData.class) == 1);
		// Hiding and showing names makes the console ask for maps again; the sleep gives those
		// requests time to arrive.
		choose(new ActionMenu(action(), ActionMenu.HIDE_NAMES));
		choose(new ActionMenu(action(), ActionMenu.SHOW_NAMES));
		Thread.sleep(500);
		List<AppletMapRequest> later = fixture.requests(cyclone, AppletMapRequest.class);
		// Every map request after the cyclone's first one goes without a meteorology parameter,
		// yet one cyclone overlay stays, so the storm is not asked for again.
		for (AppletMapRequest request : later.subList(1, later.size())) {
			assertNull(request.getMeteorologyParameter());
		}
		assertEquals(1, overlays(CycloneOverlayData.class));
		// Turns the weather off for the tests after this one.
		choose(item(MeteorologyCodeMenu.getMenu(action()), "None"));
	}

	@Test
	public void theOnClickModes() throws Exception {
		home("A1");
		choose(item(OnMouseClickMenu.getMenu(action()), OnMouseClick.SHOW_POSITION));
		assertEquals(OnMouseClick.SHOW_POSITION, console.getOnMouseClickAction());
		fixture.click(fixture.point(view()));
		// The information must contain the first five characters of the centre's text form.
		assertTrue(fixture.information(), fixture.information().contains(view().toString().substring(0, 5)));
		console.onMapClick(OnMouseClick.ACCUMULATE_DISTANCE);
		// The two clicks are 0.1 degrees of latitude apart on one meridian. That is 6 minutes of
		// latitude, and so 6 nautical miles.
		fixture.click(fixture.point(new Position(50.5, -1.5)));
		fixture.click(fixture.point(new Position(50.6, -1.5)));
		assertEquals("Distance: 6 nautical miles", fixture.information());
		console.onMapClick(OnMouseClick.SHOW_INFORMATION);
		fixture.click(fixture.point(track("A1").getLastTrail()));
		// A1 and A3 share that point, so either name may be shown.
		assertTrue(fixture.speech().toString(), fixture.speech().contains("Sea Breeze") || fixture.speech().contains("Tern"));
	}

	@Test
	public void printDrawsTheConsoleOntoThePage() throws Exception {
		BufferedImage page = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
		// A new TYPE_INT_RGB image starts all black, so any drawing at (300, 240) changes this
		// pixel.
		int pixel = page.getRGB(300, 240);
		// Page 0 exists and page 1 does not: the console prints on a single page.
		assertEquals(Printable.PAGE_EXISTS, new PrinterUtilities(console).print(page.getGraphics(), new PageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, new PrinterUtilities(console).print(page.getGraphics(), new PageFormat(), 1));
		assertNotEquals(pixel, page.getRGB(300, 240));
	}

	@Test
	public void nextSkinReadsTheImagesAgain() throws Exception {
		// Only the files served after this count are checked.
		int files = fixture.server.files.size();
		console.resetAppearance();
		choose(new ActionMenu(action(), ActionMenu.NEXT_SKIN));
		// The next skin must fetch the logo and the properties file again, rather than reuse what
		// the first skin read.
		waitFor("the skin", () -> fixture.server.files.subList(files, fixture.server.files.size()).contains("/images/applets/track/logo.gif"));
		assertTrue(fixture.server.files.subList(files, fixture.server.files.size()).contains("/applets/TrackApplet.properties"));
	}

	@Test
	public void theLogReachesTheServer() {
		// The first log request of the run is an INFO entry that begins with the Java version.
		AppletLogRequest log = fixture.request(0, AppletLogRequest.class);
		assertEquals("INFO", log.getType());
		assertTrue(log.getComment().startsWith("Java Version: ("));
	}

	@Test
	public void thePageQueriesAnswerWithTheRunningConsole() throws Exception {
		home("A1");
		assertTrue(console.isReady());
		assertEquals(console.getForecastHours().length, console.getForecastHourDescriptions().length);
		assertTrue(Arrays.asList(console.getMeteorologyParameterCodes()).contains("WIND"));
		assertEquals(console.getMeteorologyParameterCodes().length, console.getMeteorologyParameterDescriptions().length);
		// A2, at 50.00, -2.70, is not in the view around A1, so the list holds only A1 and A3,
		// joined by the separator.
		assertEquals("A1,A3", console.getAssetIdentifiersInView(","));
		console.setTitleWidgetText("Fleet view");
		assertEquals("Fleet view", lines(console.getTitleWidget()));
		// The title's image may still be loading after an earlier test reloaded the skin.
		waitFor("the title's text on its placeholder", () -> colours(console.getTitleWidget().getBounds()).size() >= 2);
	}
}
