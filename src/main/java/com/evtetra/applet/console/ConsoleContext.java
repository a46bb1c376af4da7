/*
 * Runs a console applet. init creates a PaintControl and a MouseControl with which widgets are
 * registered. start and stop toggle the active flag that resize and skin check. getAppearance
 * lazily builds and caches the layout through the subclass's getAppearance(int, int). connect logs
 * in through the AppletServerServlet service, keeps the returned AppletTrackResponse and then
 * calls the subclass's track. Track tables and zone menus are derived from that response and
 * cached until disconnect, while profiles and map views read it on each call. init must run before
 * any method that touches the two controls.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.base.widget.MouseControl;
import com.evtetra.applet.base.widget.MouseWidget;
import com.evtetra.applet.base.widget.PaintControl;
import com.evtetra.applet.base.widget.PaintWidget;
import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.Index;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Key;
import com.evtetra.universal.base.MapProfileLite;
import com.evtetra.universal.base.MenuItem;
import com.evtetra.universal.base.ProfileLite;
import com.evtetra.universal.base.Row;
import com.evtetra.universal.base.Table;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.graphics.Appearance;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.CursorControl;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.WidgetAppearance;
import com.evtetra.universal.net.Request;
import com.evtetra.universal.net.Response;
import com.evtetra.universal.net.ServiceConnection;
import com.evtetra.universal.service.applet.AppletTrackRequest;
import com.evtetra.universal.service.applet.AppletTrackResponse;
import com.evtetra.universal.widget.ThreadWidget;
import com.evtetra.universal.widget.Widget;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class  ConsoleContext
	extends ParamApplet
	{
	/**
	 * Authorization indexes, where a lower value reaches more tracks. getTracks serves any index
	 * at or above the user's own and includes tracks whose index is at or below the one asked for.
	 */
	public static final int  MASTER     = 0;
	public static final int  ASSISTANT  = 1;
	public static final int  VIEW       = 2;

	/**
	 * Time offset applied when login receives no response.
	 */
	private static final Integer  UTC = 0;

	private static final String  EMPTY = "";

	private ConsoleAppearance  consoleAppearance = null;

	private MouseControl mouseControl = null;
	private PaintControl paintControl = null;

	private AppletTrackResponse  appletTrackResponse = null;

	/**
	 * Track tables keyed by the Integer authorization index passed to getTracks; disconnect
	 * empties it.
	 */
	private final Hashtable  tables = new Hashtable();

	private Table  userShowZonesTable = null;
	private Table  industryShowZonesTable = null;

	/**
	 * Computed lazily by getInstanceNumber and printed in every debug line.
	 */
	private Integer  instanceNumber = null;


	public  abstract Appearance  getAppearance(int X, int Y);

	public  abstract void  track();


	/**
	 * Creates the controls that the other methods rely on. MouseControl is built on the
	 * PaintControl, so the paint control must exist first.
	 */
	public  void  init()
		{
		debug(20, "--------------------", "init", null);

		setBackground(getBackground());
		setLayout(new BorderLayout());

		paintControl = new PaintControl((Control) this);
		mouseControl = new MouseControl(paintControl);

		add(paintControl, BorderLayout.CENTER);
		}


	public  void  start()
		{
		debug(20, "context", "start", "enter");

		setActive(true);	

		debug(15, "context", "getCodeBase()", getCodeBase().toString());

		debug(20, "context", "start", "exit");
		}


	public  void  stop()
		{
		debug(20, "context", "stop", "enter");

		setActive(false);
		
		debug(20, "context", "stop", "exit");
		}


	public  void  destroy()
		{
		remove(paintControl);
		debug(20, "--------------------", "destroy", null);
		}


	/**
	 * A widget without an appearance is not registered with either control. A widget implementing
	 * both interfaces goes to both. A thread widget's thread is launched here, once it is built.
	 */
	public  void  add(Widget widget)
		{
		if (widget instanceof ThreadWidget)
			{
			new Thread((ThreadWidget) widget).start();
			}
		if (widget instanceof PaintWidget)
			{
			if (widget.getWidgetAppearance() != null)
				{
				paintControl.addPaintWidget((PaintWidget) widget);
				}
			}
		if (widget instanceof MouseWidget)
			{
			if (widget.getWidgetAppearance() != null)
				{
				mouseControl.addMouseWidget((MouseWidget) widget);
				}
			}
		}


	public void repaint(Rectangle rectangle)
		{
		paintControl.repaint(rectangle);
		}

/*
 * Every change of bounds drops the cached appearance and resizes the controls.
 */
	public void setBounds(int x, int y, int width, int height)
		{
		super.setBounds(x, y, width, height);
		resize(width, height);
		resize();
		}


	/**
	 * Dropping the cached appearance makes the next getAppearance rebuild it from the current
	 * size. While inactive, the controls are not resized.
	 */
	public synchronized void resize()
		{
		consoleAppearance = null;
		if (isActive())
			{
			mouseControl.resize();
			paintControl.resize();
			}
		}


	/**
	 * Works like resize but asks the paint control to reload instead of resizing either control.
	 */
	public synchronized void skin()
		{
		consoleAppearance = null;
		if (isActive())
			{
			paintControl.reload();
			}
		}


	/**
	 * Synchronized with resize and skin so the cache cannot be cleared partway through a rebuild.
	 * Before layout the size can be 0 by 0; in that case the preferred 640 by 480 is used and
	 * applied to the component. The cast requires the subclass to return a ConsoleAppearance.
	 */
	public synchronized Appearance getAppearance()
		{
		if (consoleAppearance == null)
			{
			debug(7, "context", "getAppearance", "constructing");
			Dimension dimension = getSize();
			if (dimension.width == 0 || dimension.height == 0)
				{
				dimension = getPreferredSize();
				resize(dimension.width, dimension.height);
				}
			consoleAppearance = (ConsoleAppearance) getAppearance(dimension.width, dimension.height);
			debug(7, "context", "getAppearance", "constructed");
			}
		return(consoleAppearance);
		}


	public  Dimension  getPreferredSize()
		{
		return(new Dimension(640, 480));
		}


	public  Point  getPressedPoint()
		{
		return(mouseControl.getPressedPoint());
		}


	public  Point  getMovedPoint()
		{
		return(mouseControl.getMovedPoint());
		}


	public  Response  service(Request request)
		throws IOException,
		ClassNotFoundException
		{

		ServiceConnection  serviceConnection;
		
		serviceConnection = new ServiceConnection(getClientlet());
		return(serviceConnection.service("AppletServerServlet", request));
		}


	/**
	 * The mouse control is held busy for the whole login and track call, and the finally block
	 * returns it to idle even if either step throws. The response is stored before track runs, so
	 * track can already read it through getTracks and the other accessors.
	 */
	public  void  connect()
		throws IOException,
		ClassNotFoundException
		{
		mouseControl.busy();
		try
			{
			appletTrackResponse = login();
			track();
			}
		finally
			{
			mouseControl.idle();
			}
		}


	/**
	 * Returns false when there is no connection. Otherwise it clears the response, the tables
	 * built from it and the clientlet session.
	 */
	public  boolean  disconnect()
		{
		if (appletTrackResponse == null)
			{
			return(false);
			}
		appletTrackResponse = null;
		tables.clear();
		userShowZonesTable = null;
		industryShowZonesTable = null;
		getClientlet().setSession(null);
		return(true);
		}


	public  boolean  isConnected()
		{
		return(!(appletTrackResponse == null));
		}


	/**
	 * The request carries this applet's instance number, track keys and map profile name, plus the
	 * history and access flags. The session, time offset and login details are passed to the
	 * clientlet and DateTime before setTrackKeys. The session value itself is masked in the debug
	 * log.
	 */
	private  AppletTrackResponse  login()
		throws IOException,
		ClassNotFoundException
		{
		Integer  authorizationIndex;
		AppletTrackRequest  appletTrackRequest;
		AppletTrackResponse  appletTrackResponse;
		Integer  timeOffset;
		String  userName;
		String  password;
		String  session;

		appletTrackRequest =
			new  AppletTrackRequest(
			getInstanceNumber(),
			getTrackKeys(),
			getMapProfileName(),
			isHistory(),
			isCommunicationsAccess(),
			isMeteorologyAccess());
		debug(15, "login", "track", "begin");
		appletTrackResponse = (AppletTrackResponse) service(appletTrackRequest);
		debug(15, "login", "track", "end");
		// With no response the login falls back to authorization index VIEW, empty credentials and
		// UTC. The returned value is still that missing response, so isConnected stays false.
		if (Is.bottom(appletTrackResponse))
			{
			authorizationIndex  = VIEW;
			userName            = EMPTY;
			password            = EMPTY;
			session             = EMPTY;
			timeOffset          = UTC;
			}
		else
			{
			authorizationIndex = appletTrackResponse.getAuthorizationIndex();
			userName = appletTrackResponse.getUserName();
			password = appletTrackResponse.getPassword();
			session = appletTrackResponse.getSessionIdentifier();
			timeOffset = appletTrackResponse.getTimeOffset();
			}
		debug(15, "login", "session", session == null ? null : "<hidden>");
		debug(15, "login", "traceApplication", getTraceApplication());
		debug(15, "login", "userName", userName);
		debug(15, "login", "authorizationIndex", authorizationIndex.toString());
		debug(15, "login", "timeOffset", timeOffset.toString());
		getClientlet().setSession(session);
		DateTime.setTimeOffset(timeOffset);
		getClientlet().setLogin(getTraceApplication(), userName, password, timeOffset);
		setTrackKeys();
		return(appletTrackResponse);
		}


	/**
	 * Computed once from hashCode. Masking with a positive constant keeps the value non-negative
	 * and no larger than the mask, and adding 1 means it is never 0.
	 */
	public  Integer  getInstanceNumber()
		{
		if (instanceNumber == null)
			{
			instanceNumber = (hashCode() & 0x3B9AC9FF) + 1;
			}
		return(instanceNumber);
		}


	/**
	 * Integer.MAX_VALUE marks the disconnected state, so getTracks returns an empty table for
	 * every smaller index.
	 */
	public  int  getAuthorizationIndex()
		{
		if (appletTrackResponse == null)
			{
			return(Integer.MAX_VALUE);
			}
		return(appletTrackResponse.getAuthorizationIndex());
		}


	/**
	 * A request below the user's own index gets a fresh empty table that is not cached. Example: a
	 * user at ASSISTANT (1) asking for MASTER (0) gets nothing. Asking for VIEW (2) gets every
	 * track with index 0, 1 or 2; that table is built once and then served from the cache.
	 */
	public  Table  getTracks(int authorizationIndex)
		{
		Integer  key;
		Table    value;
		Enumeration  enumeration;
		Track  track;

		if (authorizationIndex < getAuthorizationIndex())
			{
			return(new Table());
			}
		key = authorizationIndex;
		value = (Table) tables.get(key);
		if (value == null)
			{
			value = new Table();
			enumeration = appletTrackResponse.getTrackIndex().elements();
			while (enumeration.hasMoreElements())
				{
				track = (Track) enumeration.nextElement();
				if (track.getAuthorizationIndex() <= authorizationIndex)
					{
/*
 * We only consider tracks that meet the minimum authorization level.
 */
					value.put(track);
					}
				}
			tables.put(key, value);
			}
		return(value);
		}


	/**
	 * Copies each row of the index into the table, in enumeration order.
	 */
	private  void  put(Table table, Index index)
		{
		Row  row;
		Enumeration  enumeration;

		enumeration = index.elements();
		while (enumeration.hasMoreElements())
			{
			row = (Row) enumeration.nextElement();
			table.put(row);
			}
		}


	/**
	 * Built on the first call and reused until disconnect. The first entry is an "All my zones"
	 * menu item whose value is the key formed from the user name and the all-zones name, followed
	 * by the user's own zone rows. Needs a connection, because it reads the response directly.
	 */
	public  Table  getUserShowZonesTable()
		{
		Index  index;
		Key    key;
		MenuItem   menuItem;
		String value;

		if (userShowZonesTable == null)
			{
			userShowZonesTable = new Table();

			index = appletTrackResponse.getUserShowZonesRowIndex();

			key = new Key(appletTrackResponse.getUserName(), Global.ALL_ZONES_ZONE_NAME);
			value = key.toString();
			menuItem = new MenuItem("All my zones", value);
			userShowZonesTable.put(menuItem);

			if (!index.isEmpty())
				{
				put(userShowZonesTable, index);
				}
			}
		return(userShowZonesTable);
		}


	/**
	 * Uses the same caching as the user table but has no leading menu item. An empty index leaves
	 * the table empty.
	 */
	public  Table  getIndustryShowZonesTable()
		{
		Index  index;

		if (industryShowZonesTable == null)
			{
			industryShowZonesTable = new Table();
			index = appletTrackResponse.getIndustryShowZonesRowIndex();

			if (!index.isEmpty())
				{
				put(industryShowZonesTable, index);
				}
			}
		return(industryShowZonesTable);
		}


	/**
	 * Needs a connection, because it reads the response's track index directly.
	 */
	public  Track  getTrack(String assetIdentifier)
		{
		Key  key;

		key = new Key(assetIdentifier);
		return((Track) appletTrackResponse.getTrackIndex().get(key));
		}


	/**
	 * Returns null when no track matches the identifier, instead of reading its profile.
	 */
	public  ProfileLite  getProfile(String assetIdentifier)
		{
		Track  track;

		track = getTrack(assetIdentifier);
		if (track == null)
			{
			return(null);
			}
		return(track.getProfile());
		}


	public  MapProfileLite  getMapProfile()
		{
		return(appletTrackResponse.getMapProfile());
		}


	/**
	 * An explicit area takes precedence. Without one, a frame selects the response's area for that
	 * frame; with no frame, the map profile's latitude, longitude and scale are used.
	 */
	public  View  getMapView()
		{
		if (getArea() == null)
			{
			if (Is.bottom(getFrame()))
				{
				return(getMapView(new Area(
					getMapProfile().getMapLatitude().doubleValue(),
					getMapProfile().getMapLongitude().doubleValue(),
					getMapProfile().getMapScale().doubleValue())));
				}
			else
				{
				return(getMapView(appletTrackResponse.getFrameArea(getFrame())));
				}
			}
		else
			{
			return(getMapView(getArea()));
			}
		}


	/**
	 * If any of latitude, longitude or scale is NaN, the view falls back to Area.WORLD. In both
	 * cases the view is sized to the center widget of the current appearance, so the appearance is
	 * built here if it is not cached.
	 */
	private  View  getMapView(Area area)
		{
		View  view;

		if (Double.isNaN(area.latitude)
		 || Double.isNaN(area.longitude)
		 || Double.isNaN(area.scale))
			{
			view = new View(
				getAppearance().getBounds(WidgetAppearance.CENTER_WIDGET_ID).width,
				getAppearance().getBounds(WidgetAppearance.CENTER_WIDGET_ID).height,
				Area.WORLD);
			}
		else
			{
			view = new View(
				getAppearance().getBounds(WidgetAppearance.CENTER_WIDGET_ID).width,
				getAppearance().getBounds(WidgetAppearance.CENTER_WIDGET_ID).height,
				area);
			}
		return(view);
		}


	/**
	 * Prints only when the level is at or above the getDebug threshold. Locking System.out keeps
	 * the several print calls of one entry together across threads. Example: debug(15, "login",
	 * "userName", "x") prints the time, " - ", the instance number, then " - login.userName -->
	 * x". With a null message, only "login.userName" follows the instance number.
	 */
	public void  debug(int debugLevel, String className, String key, String message)
		{
		if (debugLevel >= getDebug())
			{
			synchronized(System.out)
				{
				System.out.print(DateTime.now());
				System.out.print(" - ");
				System.out.print(getInstanceNumber());
				System.out.print(" - ");
				System.out.print(className);
				System.out.print(".");
				if (message == null)
					{
					System.out.println(key);
					}
				else
					{
					System.out.print(key);
					System.out.print(" --> ");
					System.out.println(message);
					}
				}
			}
		}


	/**
	 * Always builds an http URL on the code base's host and port under /images, whatever protocol
	 * the code base uses. A code base with no explicit port yields -1, which URL treats as the
	 * protocol's default port.
	 */
	public  Image  getImage(String imageFileName)
		throws IOException
		{
		waitUntilActive();
		URL  codeBase = getCodeBase();
		URL  imageURL = new URL("http", codeBase.getHost(), codeBase.getPort(), "/images/" + imageFileName);
		System.out.println("Get " + imageURL);
		return(getImage(imageURL));
		}


	/**
	 * The mouse control is the object callers receive as the cursor control.
	 */
	public  CursorControl  getCursorControl()
		{
		return(mouseControl);
		}


	public  PaintControl  getPaintControl()
		{
		return(paintControl);
		}
	}
