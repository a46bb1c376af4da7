/*
 * STAND-IN for the applet server, which is another program (it commands the tracking devices and
 * renders the charts) and cannot be had here. It answers the console's own protocol on 127.0.0.1
 * with answers computed from a data file and from each request, and serves src/main/webapp.
 * Start: AppletServer PORT DATA_FILE
 */
package standin;

import com.evtetra.universal.base.AppearanceProfileLite;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Fields;
import com.evtetra.universal.base.Function;
import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.InLite;
import com.evtetra.universal.base.Index;
import com.evtetra.universal.base.Information;
import com.evtetra.universal.base.Key;
import com.evtetra.universal.base.Map;
import com.evtetra.universal.base.MapProfileLite;
import com.evtetra.universal.base.MenuItem;
import com.evtetra.universal.base.Parameters;
import com.evtetra.universal.base.PointOfInterest;
import com.evtetra.universal.base.PointOfInterestOverlayData;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.base.Region;
import com.evtetra.universal.base.Scaler;
import com.evtetra.universal.base.LatitudeScaler;
import com.evtetra.universal.base.LongitudeScaler;
import com.evtetra.universal.base.ShowProfileLite;
import com.evtetra.universal.base.Sortable;
import com.evtetra.universal.base.Strings;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.base.Unbundler;
import com.evtetra.universal.base.UnitsProfileLite;
import com.evtetra.universal.base.WaypointLite;
import com.evtetra.universal.base.ZoneOverlayData;
import com.evtetra.universal.base.ZoneVerticesWrapper;
import com.evtetra.universal.cyclone.CycloneInformation;
import com.evtetra.universal.cyclone.CycloneOverlayData;
import com.evtetra.universal.meteorology.MeteorologyOverlayData;
import com.evtetra.universal.meteorology.MeteorologyParameter;
import com.evtetra.universal.meteorology.MeteorologyValues;
import com.evtetra.universal.net.Request;
import com.evtetra.universal.service.applet.*;
import com.evtetra.universal.service.watch.WatchUpdateRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import javax.imageio.ImageIO;

public class AppletServer {

	/** Every request received, in order, for whoever started the stand-in. */
	public final List<Request> requests = new Vector<Request>();

	/** The URI of every AppletServerServlet request, in order. */
	public final List<String> uris = new Vector<String>();

	/** Every file path served from src/main/webapp, in order. */
	public final List<String> files = new Vector<String>();

	private final List<String[]> data = new ArrayList<String[]>();
	private final Hashtable<String, String> sessions = new Hashtable<String, String>();
	private final Hashtable<String, MapProfileLite> savedProfiles = new Hashtable<String, MapProfileLite>();
	private final Hashtable<Integer, List<WatchUpdateRequest>> queues = new Hashtable<Integer, List<WatchUpdateRequest>>();
	private final HttpServer server;

	public static void main(String[] args) throws IOException {
		new AppletServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Applet server stand-in on http://127.0.0.1:" + args[0] + "/");
	}

	/**
	 * The data file has one record a line, fields separated by '|', the record type first (see
	 * stubs/sample.txt); date-times are ISO instants.
	 */
	public AppletServer(int port, File dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile.toPath())) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				data.add(line.split("\\|", -1));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Hashtable<String, String> query = decode(exchange.getRequestURI().getRawQuery());
			if (path.startsWith("/servlet/AppletServerServlet")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
				// As a servlet does, the form body's parameters are read with the query's.
				uris.add(exchange.getRequestURI().toString());
				query.putAll(decode(body));
				Object response = answer(query, read(query.get("form_action")));
				reply(exchange, response == null ? 0 : 1, response == null ? new Object[0] : new Object[] { response });
			} else if (path.startsWith("/servlet/WatchClientServlet")) {
				List<WatchUpdateRequest> queue = queue(Integer.valueOf(query.get("instance_number")));
				synchronized (queue) {
					reply(exchange, queue.size(), queue.toArray());
					queue.clear();
				}
			} else {
				File file = new File("src/main/webapp", path);
				if (path.contains("..") || !file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					files.add(path);
					exchange.sendResponseHeaders(200, file.length());
					exchange.getResponseBody().write(Files.readAllBytes(file.toPath()));
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		}
		exchange.close();
	}

	private static Hashtable<String, String> decode(String query) {
		Hashtable<String, String> parameters = new Hashtable<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0) {
					parameters.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return parameters;
	}

	private static Request read(String hex) throws IOException, ClassNotFoundException {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return (Request) new ObjectInputStream(new GZIPInputStream(new java.io.ByteArrayInputStream(bytes))).readObject();
	}

	private static void reply(HttpExchange exchange, int count, Object[] objects) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(Global.MAGIC);
		ObjectOutputStream output = new ObjectOutputStream(bytes);
		output.writeInt(count);
		for (Object object : objects) {
			output.writeObject(object);
		}
		output.flush();
		exchange.sendResponseHeaders(200, bytes.size());
		OutputStream body = exchange.getResponseBody();
		bytes.writeTo(body);
	}

	private List<WatchUpdateRequest> queue(Integer instanceNumber) {
		synchronized (queues) {
			return queues.computeIfAbsent(instanceNumber, key -> new ArrayList<WatchUpdateRequest>());
		}
	}

	private void queue(Integer instanceNumber, String assetIdentifier, Sortable... sortables) {
		List<WatchUpdateRequest> queue = queue(instanceNumber);
		synchronized (queue) {
			queue.add(new WatchUpdateRequest(assetIdentifier, sortables));
		}
	}

	private List<String[]> records(String type) {
		List<String[]> records = new ArrayList<String[]>();
		for (String[] record : data) {
			if (record[0].equals(type)) {
				records.add(record);
			}
		}
		return records;
	}

	/** The records of a type whose second field is the name: a user's, an asset's, a parameter's. */
	private List<String[]> records(String type, String name) {
		List<String[]> records = new ArrayList<String[]>();
		for (String[] record : records(type)) {
			if (record[1].equals(name)) {
				records.add(record);
			}
		}
		return records;
	}

	private String[] record(String type, String name) {
		List<String[]> records = records(type, name);
		return records.isEmpty() ? null : records.get(0);
	}

	private static DateTime dateTime(String value) {
		return new DateTime(Instant.parse(value).getEpochSecond());
	}

	private static double number(String value) {
		return Double.parseDouble(value);
	}

	private Object answer(Hashtable<String, String> query, Request request) throws IOException {
		requests.add(request);
		String userName = sessions.get(String.valueOf(query.get("session_identifier")));
		if (request instanceof AppletTrackRequest) {
			return login(query.get("user_name"), query.get("password"), (AppletTrackRequest) request);
		} else if (request instanceof AppletMapRequest) {
			return new AppletMapResponse(map((AppletMapRequest) request));
		} else if (request instanceof AppletFunctionRequest) {
			AppletFunctionRequest functionRequest = (AppletFunctionRequest) request;
			Function function = functionRequest.getFunction();
			for (String assetIdentifier : functionRequest.getAssetIdentifiers()) {
				if (Global.POLL.equals(function.getCommand()) || Global.TEST.equals(function.getCommand())) {
					List<String[]> positions = records("position", assetIdentifier);
					queue(functionRequest.getInstanceNumber(), assetIdentifier, trail(DateTime.now(), positions.get(positions.size() - 1)));
				} else {
					queue(functionRequest.getInstanceNumber(), assetIdentifier,
						new Information(1, function.getCommand(), "acknowledged " + function.getArguments()));
				}
			}
			return new AppletFunctionResponse();
		} else if (request instanceof AppletHistoryRequest) {
			AppletHistoryRequest historyRequest = (AppletHistoryRequest) request;
			for (String assetIdentifier : historyRequest.getAssetIdentifiers()) {
				Vector<Sortable> sortables = new Vector<Sortable>();
				for (String[] position : records("history", assetIdentifier)) {
					if (dateTime(position[2]).after(historyRequest.getDateTime())) {
						sortables.add(trail(dateTime(position[2]), position));
					}
				}
				for (String[] waypoint : records("waypoint", assetIdentifier)) {
					if (dateTime(waypoint[2]).after(historyRequest.getDateTime())) {
						sortables.add(new WaypointLite(dateTime(waypoint[2]), null, waypoint[5], null, number(waypoint[3]), number(waypoint[4]), 1));
					}
				}
				queue(historyRequest.getInstanceNumber(), assetIdentifier, sortables.toArray(new Sortable[0]));
			}
			return new AppletHistoryResponse();
		} else if (request instanceof AppletProfileRequest) {
			savedProfiles.put(userName, ((AppletProfileRequest) request).getMapProfile());
			return new AppletProfileResponse();
		} else if (request instanceof AppletLogRequest) {
			AppletLogRequest logRequest = (AppletLogRequest) request;
			System.out.println("LOG " + logRequest.getType() + " " + logRequest.getClassName() + ": " + logRequest.getComment());
			return new AppletLogResponse();
		}
		return null;
	}

	/** position|asset|date-time|latitude|longitude|speed|heading, at the date-time given. */
	private static TrailLite trail(DateTime dateTime, String[] position) {
		return new TrailLite(dateTime, number(position[3]), number(position[4]), number(position[5]), number(position[6]),
			null, 0, null, null, null, 0, 0, 0);
	}

	/** user|name|password|authorization index|latitude|longitude|scale|home-in scale|map type */
	private MapProfileLite mapProfile(String[] user) {
		MapProfileLite saved = savedProfiles.get(user[1]);
		if (saved != null) {
			return saved;
		}
		return new MapProfileLite("Default", number(user[7]), number(user[4]), number(user[5]), number(user[6]),
			640, 480, 24.0, 168.0, user[8], true, true, null, 0);
	}

	private AppletTrackResponse login(String userName, String password, AppletTrackRequest request) {
		String[] user = record("user", userName);
		if (user == null || !user[2].equals(password)) {
			return null;
		}
		String session = UUID.randomUUID().toString();
		sessions.put(session, userName);
		MapProfileLite mapProfile = mapProfile(user);
		ProfileLite profile = new ProfileLite(
			new AppearanceProfileLite("Default", "STANDARD", 0x00d200, 3600.0, 0xffa500, 7200.0, 0xff0000, 86400.0, 0x808080, 0xffff00),
			new ShowProfileLite("Default", true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true,
				true, true, true, true, true, true, true, true, true, true, true, true, true),
			new UnitsProfileLite("Default", "NAUTICAL MILES", "KNOTS", "METERS", "VOLTS", "CELSIUS", "DEGREES", "NAUTICAL MILES",
				"MILLIBARS", "KNOTS", "DEGREES", "METERS", "SECONDS"),
			mapProfile);
		Index<Track> tracks = new Index<Track>();
		String[] trackKeys = new Strings(request.getTrackKeys()).toArray();
		/* asset|identifier|name|owner|authorization index|hyperlink|functions|speed limit (knots) */
		for (String[] asset : records("asset")) {
			boolean tracked = false;
			for (String trackKey : trackKeys) {
				Key key = Key.getKey(Unbundler.toString(new Fields(trackKey).toArray()[0]));
				tracked |= key.equals(Key.FLEET) || key.equals(new Key("vessel", asset[1]));
			}
			if (asset[3].equals(userName) && tracked) {
				Vector<Function> functions = new Vector<Function>();
				for (String command : asset[6].split(" ")) {
					functions.add(new Function(command, ""));
				}
				List<String[]> positions = records("position", asset[1]);
				Track track = new Track(asset[1], asset[2], asset[5], new Parameters(), Integer.parseInt(asset[4]), profile, 0,
					number(asset[7]), functions.toArray(new Function[0]), dateTime(positions.get(0)[2]), null, false);
				for (String[] position : positions) {
					track.getTrailSort().put(trail(dateTime(position[2]), position));
				}
				tracks.put(track);
				/* message|asset|date-time|text: inbound text messages, sent through the watch as live updates */
				for (String[] message : records("message", asset[1])) {
					queue(request.getInstanceNumber(), asset[1], new InLite(asset[1] + "/" + message[2], dateTime(message[2]), message[3], 0));
				}
			}
		}
		return new AppletTrackResponse(userName, password, 0, session, Integer.valueOf(user[3]), mapProfile, tracks,
			zoneGroups(userName), zoneGroups(Global.INDUSTRY_ZONES_USER_NAME));
	}

	/** zonegroup|owner|label|name: the owner's groups as menu items whose value is the group's key. */
	private Index<MenuItem> zoneGroups(String owner) {
		Index<MenuItem> index = new Index<MenuItem>();
		for (String[] group : records("zonegroup")) {
			if (group[1].equals(owner)) {
				index.put(new MenuItem(group[2], new Key(owner, group[3]).toString()));
			}
		}
		return index;
	}

	private static byte[] png(int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(color);
		graphics.fillRect(0, 0, width, height);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	private Map map(AppletMapRequest request) throws IOException {
		Region region = request.getRegion();
		int width = request.getWidth(), height = request.getHeight();
		byte[] base = request.getMapType() == null ? null : png(width, height, new Color(0xb4d2ee));
		Map map = new Map(region, base, null, null);
		String zoneGroup = request.getZoneGroupIdentifier();
		/* zone|owner|group name|zone name|background colour|foreground colour|lat:lon,lat:lon,... */
		for (String[] zone : records("zone")) {
			if (zoneGroup != null && (zoneGroup.equals(new Key(zone[1], zone[2]).toString())
					|| zoneGroup.equals(new Key(zone[1], Global.ALL_ZONES_ZONE_NAME).toString()))) {
				map.addOverlayData(new ZoneOverlayData(ZoneVerticesWrapper.INSTANCE.unmarshal(zone[6]),
					(int) Long.parseLong(zone[4], 16), (int) Long.parseLong(zone[5], 16), zone[3], ""));
			}
		}
		if (request.isPointsOfInterest()) {
			/* poi|name|latitude|longitude|comment */
			Vector<PointOfInterest> points = new Vector<PointOfInterest>();
			for (String[] point : records("poi")) {
				Position position = new Position(number(point[2]), number(point[3]));
				boolean inside = region.left < region.right ? position.longitude >= region.left && position.longitude <= region.right
					: position.longitude >= region.left || position.longitude <= region.right;
				if (inside && position.latitude <= region.top && position.latitude >= region.bottom) {
					points.add(new PointOfInterest(point[1], point[4], "STANDARD", 0xff000000, 0xffffff00, position));
				}
			}
			map.addOverlayData(new PointOfInterestOverlayData(points));
		}
		String code = request.getMeteorologyParameter();
		String[] value = record("meteorology", code);
		if (MeteorologyParameter.CYCLONE.equals(code)) {
			/* cyclone|name|latitude|longitude|observation date-time|course|speed|pressure|wind|gust|type */
			Vector<CycloneInformation> items = new Vector<CycloneInformation>();
			for (String[] cyclone : records("cyclone")) {
				items.add(new CycloneInformation(new Position(number(cyclone[2]), number(cyclone[3])), dateTime(cyclone[4]), cyclone[1],
					number(cyclone[5]), number(cyclone[6]), number(cyclone[7]), number(cyclone[8]), number(cyclone[9]), cyclone[10], "ACT", "WTNT"));
			}
			map.addOverlayData(new CycloneOverlayData(png(width, height, new Color(0x30ff0000, true)), items, items, CycloneOverlayData.SMALL_SCALE));
		} else if (value != null) {
			/* meteorology|code|value: one value over the whole region, on a grid of 10 pixel cells; the
			   value is the translation, so raw values of 0 hold any value; a code with no record has no overlay */
			short[][] values = new short[height / 10 + 1][width / 10 + 1];
			double latitudeStep = (region.top - region.bottom) / height * 10, longitudeStep = (region.right - region.left) / width * 10;
			DateTime now = DateTime.now();
			map.addOverlayData(new MeteorologyOverlayData(png(width, height, new Color(0, true)), now,
				new DateTime(now.getSeconds() + 3600L * request.getForecastHour()), latitudeStep / 2,
				new MeteorologyValues[] { new MeteorologyValues(code, 1, number(value[2]), values) }, new Scaler(1, 0, 10), new Scaler(1, 0, 10),
				new LatitudeScaler(region.top, -latitudeStep), new LongitudeScaler(region.left, longitudeStep)));
		}
		return map;
	}
}
