package com.evtetra.applet;

import static org.junit.Assert.fail;

import com.evtetra.universal.base.Position;
import com.evtetra.universal.net.Request;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import standin.AppletServer;

/**
 * Starts the applet server's stand-in on a free port with a small data file, and the stand-alone
 * console against it, as the README's commands do; then drives the console as a user does.
 */
public class ConsoleFixture {

	/**
	 * One record per line, with fields separated by '|'. The tests' expected values come from
	 * these records: A1 and A3 end at the same point, 50.60 -1.45, and A1 has two history
	 * positions and one waypoint.
	 */
	public static final String DATA = String.join("\n",
		"user|alice|secret|0|50.3|-2.0|3|0.5|SEA",
		"asset|A1|Sea Breeze|alice|0|http://127.0.0.1:9/a1.html|OUT POLL START STOP RESET TEST|30",
		"asset|A2|Kittiwake|alice|0||OUT POLL|30",
		"asset|A3|Tern|alice|1||POLL|30",
		"position|A1|2026-12-01T08:00:00Z|50.55|-1.75|11|95",
		"position|A1|2026-12-01T10:00:00Z|50.60|-1.45|12|80",
		"position|A2|2026-12-01T09:30:00Z|50.00|-2.70|6|200",
		"position|A3|2026-12-01T09:45:00Z|50.60|-1.45|9|140",
		"history|A1|2026-11-30T08:00:00Z|50.30|-2.40|10|60",
		"history|A1|2026-11-30T20:00:00Z|50.45|-2.05|10|70",
		"waypoint|A1|2026-12-02T08:00:00Z|50.75|-1.10|Cowes",
		"message|A2|2026-12-01T09:40:00Z|Nets aboard",
		"zonegroup|alice|Abbey moorings|abbey",
		"zonegroup|industryzones|Traffic lanes|lanes",
		"zone|alice|abbey|Abbey|400000ff|ff0000ff|50.66:-2.05,50.72:-1.95,50.68:-1.88",
		"zone|industryzones|lanes|Eastbound lane|40ff8000|ffff8000|50.20:-2.50,50.30:-1.00,50.25:-1.00",
		"poi|Needles|50.66|-1.59|Lighthouse",
		"meteorology|WIND|7.5",
		"cyclone|ALPHA|50.0|-1.9|2026-12-01T06:00:00Z|45|12|98000|40|50|STORM");

	public final AppletServer server;
	public final StandaloneApplet console;
	/** The pages that the console asked the browser to show. */
	public final List<URL> shown = new Vector<URL>();

	public ConsoleFixture(String data, String... parameters) throws Exception {
		// The data file is deleted when the JVM exits.
		File file = File.createTempFile("standin", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes("UTF-8"));
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new AppletServer(port, file);
		// Records the pages the console asks for instead of printing them, so tests can read them
		// from the shown list.
		console = new StandaloneApplet() {
			public void init() {
				super.init();
				// Before the login, so map rotation takes no step of its own: a test takes them.
				getMapRotationWidget().setEnabled(false);
			}
			public void showDocument(URL url, String target) {
				shown.add(url);
			}
		};
		String[] arguments = new String[parameters.length + 1];
		// The codebase comes first, followed by the caller's name=value parameters.
		arguments[0] = "codebase=http://127.0.0.1:" + port + "/";
		System.arraycopy(parameters, 0, arguments, 1, parameters.length);
		console.launch(arguments);
	}

	/** Starts with the test data as alice, waiting for the login and the first map. */
	public static ConsoleFixture loggedIn(String... parameters) throws Exception {
		String[] arguments = new String[parameters.length + 2];
		arguments[0] = "user_name=alice";
		arguments[1] = "password=secret";
		System.arraycopy(parameters, 0, arguments, 2, parameters.length);
		ConsoleFixture fixture = new ConsoleFixture(DATA, arguments);
		// The first map has arrived once the console is connected and ready and the canvas has a
		// base image.
		waitFor("the first map", () -> fixture.console.isConnected() && fixture.console.isReady()
			&& fixture.console.getMapWidget().getMapCanvas().getBaseImage() != null);
		return fixture;
	}

	public void stop() {
		console.stop();
		console.destroy();
		Window window = (Window) console.getParent();
		window.dispose();
		server.stop();
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		// Polls every 50 ms for at most 20 seconds; fail throws, which ends the wait.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException exception) {
				// waitFor declares no checked exceptions, so an interrupt is rethrown unchecked.
				throw new RuntimeException(exception);
			}
		}
	}

	/** The requests of a type that the stand-in received from the mark on. */
	public <T> List<T> requests(int mark, Class<T> type) {
		List<T> list = new Vector<T>();
		// Scans a copy of the requests, starting at the index that mark() returned.
		Request[] requests = server.requests.toArray(new Request[0]);
		for (int index = mark; index < requests.length; index++) {
			if (type.isInstance(requests[index])) {
				list.add(type.cast(requests[index]));
			}
		}
		return list;
	}

	/** Waits for the first request of a type from the mark on. */
	public <T> T request(int mark, Class<T> type) {
		waitFor(type.getSimpleName(), () -> !requests(mark, type).isEmpty());
		// The earliest matching request after the mark.
		return requests(mark, type).get(0);
	}

	public int mark() {
		// The number of requests so far; requests(mark, ...) then sees only those that come later.
		return server.requests.size();
	}

	public static Object field(Object object, String name) {
		// Walks up the superclasses, because getDeclaredField finds only a class's own fields. A
		// field in a subclass hides a superclass field of the same name. If no class has the
		// field, IllegalArgumentException is thrown.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException exception) {
			} catch (IllegalAccessException exception) {
				throw new RuntimeException(exception);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** The lines a text widget shows. */
	public static String lines(Object widget) {
		String[] lines = (String[]) field(widget, "lines");
		// A widget with no lines gives null, not an empty string.
		return lines == null ? null : String.join("\n", lines);
	}

	public String information() {
		return lines(console.getInformationWidget());
	}

	public Vector<?> speech() {
		return (Vector<?>) field(console.getSpeechBubbleWidget(), "speech");
	}

	/** The point of the console where a position shows on the map. */
	public Point point(Position position) {
		Rectangle bounds = console.getMapWidget().getBounds();
		Point point = console.getView().getPoint(position);
		// getPoint is relative to the map widget, so the widget's origin is added to get console
		// coordinates.
		return new Point(bounds.x + point.x, bounds.y + point.y);
	}

	private void mouse(int id, Point point, boolean popup) throws Exception {
		Component component = console.getPaintControl();
		// A single click with no modifiers, dispatched on the event thread; the call waits until
		// the event has been handled.
		MouseEvent event = new MouseEvent(component, id, System.currentTimeMillis(), 0, point.x, point.y, 1, popup);
		EventQueue.invokeAndWait(() -> component.dispatchEvent(event));
	}

	/** Presses where the point is once the console is idle, since a busy console ignores the mouse. */
	public void press(Point point) throws Exception {
		// Needs five polls in a row, 40 ms apart, while the console is not busy, which is at least
		// 200 ms idle. Any busy poll starts the count again.
		for (int idle = 0; idle < 5; idle = console.getCursorControl().isBusy() ? 0 : idle + 1) {
			Thread.sleep(40);
		}
		mouse(MouseEvent.MOUSE_MOVED, point, false);
		mouse(MouseEvent.MOUSE_PRESSED, point, false);
	}

	public void click(Point point) throws Exception {
		press(point);
		mouse(MouseEvent.MOUSE_RELEASED, point, false);
	}

	public void drag(Point from, Point to) throws Exception {
		press(from);
		mouse(MouseEvent.MOUSE_DRAGGED, to, false);
		mouse(MouseEvent.MOUSE_RELEASED, to, false);
	}

	/** Chooses a menu item as a user does: its listeners get the action event. */
	public static void choose(MenuItem item) throws Exception {
		// The listeners are called directly on the event thread, so the item need not belong to a
		// shown menu.
		ActionEvent event = new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand());
		EventQueue.invokeAndWait(() -> {
			for (ActionListener listener : item.getActionListeners()) {
				listener.actionPerformed(event);
			}
		});
	}

	/** The item with the label, in the menu or its submenus. */
	public static MenuItem item(Menu menu, String label) {
		for (int index = 0; index < menu.getItemCount(); index++) {
			MenuItem item = menu.getItem(index);
			// Submenus are searched before the item's own label is checked, so a match inside a
			// submenu wins over the submenu's own label.
			MenuItem found = item instanceof Menu ? item((Menu) item, label) : null;
			if (found != null) {
				return found;
			} else if (label.equals(item.getLabel())) {
				return item;
			}
		}
		return null;
	}

	/** The first component of a type in the container or below, with the label when given. */
	public static <T extends Component> T component(Container container, Class<T> type, String label) {
		for (Component component : container.getComponents()) {
			// A label matches only a Button; with a label given, other components are passed over.
			// The search is depth-first, in component order.
			if (type.isInstance(component) && (label == null || component instanceof Button && label.equals(((Button) component).getLabel()))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = component((Container) component, type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The console as printAll draws it over its background, as the screen shows it. */
	public BufferedImage render() {
		BufferedImage image = new BufferedImage(console.getWidth(), console.getHeight(), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		// The background is filled first, so pixels that printAll leaves unpainted show the
		// console's background.
		graphics.setColor(console.getBackground());
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		console.printAll(graphics);
		return image;
	}
}
