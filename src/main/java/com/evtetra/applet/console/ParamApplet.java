package com.evtetra.applet.console;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.Bundler;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.base.Fields;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Key;
import com.evtetra.universal.base.Strings;
import com.evtetra.universal.base.Unbundler;
import com.evtetra.universal.net.Clientlet;

import java.applet.Applet;
import java.awt.Color;

/**
 * A type of &quot;signed&quot; applet that can be launched stand alone
 * (from the command line), or from a web page; configured using applet
 * parameters embedded in a web page.
 * <p>
 * Configurations include the trace applet server application name,
 * user name and password credentials, time offset, debug level,
 * background color, and initial latitude, longitude, and scale.
 */
public class ParamApplet extends Applet {
    /**
     * Default trace applet server application name;
     * you may change this to match your installation.
     */
    private static final String DEFAULT_TRACE_APPLICATION = "AppletServerServlet";
    /** Default applet server user name. */
    private static final String DEFAULT_USER_NAME = "";
    /** Default applet server password. */
    private static final String DEFAULT_PASSWORD = "";
    /**
     * Default name of the Java Properties file used to configure
     * content of user interface elements in the GUI. 
     * <b>You probably don't want to mess with this unless you know
     * what you are doing.</b>
     * You may change this value to experiment with alternate applet
     * client configurations.
     */
    private static final String DEFAULT_APPEARANCE_PROPERTIES = "TrackApplet";
    /**
     * Default client time, in hours, relative to GMT (server),
     * for the purposes of displaying the current time in the title bar.
     */
    private static final Integer DEFAULT_TIME_OFFSET = new Integer(0);
    /** Default session ID. */
    private static final String DEFAULT_SESSION_IDENTIFIER = "";
    /**
     * Default debug level (9 is quiet).
     * You can set a more chatty level by adding a debug
     * parameter (1-9) to the applet parameters.
     */
    private static final Integer DEFAULT_DEBUG = new Integer(9);
    /**
     * Alternate debug level; use for experimental interfaces (20 is off).
     */
    private static final Integer TEST_DEBUG = new Integer(20);
    /**
     * Default background color, as an RGB value, i.e. '#000000'
     * for black, or '#FFFFFF' for white.
     */
    private static final Color DEFAULT_BACKGROUND = Color.white;
    /**
     * Default initial view, defined by a latitude, longitude,
     * and scale setting.
     */
    private static final Area DEFAULT_AREA = null;
    /**
     * Default history setting.
     */
    private static final Boolean DEFAULT_HISTORY = Boolean.FALSE;
    /** Default communications side access setting. */
    private static final Boolean DEFAULT_COMMUNICATIONS_ACCESS = Boolean.TRUE;
    /** Default meteorology side access setting. */
    private static final Boolean DEFAULT_METEOROLOGY_ACCESS = Boolean.TRUE;
    /** Default bandwidth frame, in minutes (NaN is no frame). */
    private static final Double DEFAULT_FRAME = new Double(Double.NaN);
    /** Default map profile name). */
    private static final String DEFAULT_MAP_PROFILE_NAME = "";
    /**
     * Default map rotation interval.
     * Set this to 0 to disable map rotation.
     */
    private static final Integer DEFAULT_MAP_ROTATION_INTERVAL = new Integer(0);
    /** Default map rotation frames per cycle. */
    private static final Integer DEFAULT_MAP_ROTATION_FRAMES = new Integer(0);
    /** Default popup menu enablement. */
    private static final Boolean DEFAULT_ENABLE_POPUP_MENU = Boolean.TRUE;
    /** Default show name labels enablement. */
    private static final Boolean DEFAULT_SHOW_NAME_LABELS = Boolean.TRUE;
    /**
     * Whether notified to run/active.  True as soon as the applet component
     * is poked by AWT, after which an applet may exchange data with the
     * applet server.
     */
    private boolean notify;
    /**
     * Whether the applet is currently running or active.
     */
    private boolean active;
    /** Trace applet server application name. */
    private String traceApplication;
    /** Applet server user name. */
    private String userName;
    /** Applet server password. */
    private String password;
    /** Name of client applet appearance resource, e.g. &quot;ImplicitApplet&quot;. */
    private String appearanceProperties;
    /**
     * Client time, in hours, relative to GMT (server), for the purposes
     * of displaying the current time in the title bar.
     */
    private Integer timeOffset;
    /** Session identifier; may be a string, e.g. "Riot-Control". */
    private String sessionIdentifier;
    /** Track keys to begin tracking; may be a string, e.g. "Riot-Control". */
    private String trackKeys;
    /** Client identification to pass to server. */
    private Clientlet clientlet;
    /** Debug level, 0 (chattiest) to 9 (quietest). */
    private Integer debug;
    /** Background color, in RGB. */
    private Color background;
    /** Initial view. */
    private Area area;
    /** History setting. */
    private Boolean history;
    /** Communications side access setting. */
    private Boolean communicationsAccess;
    /** Meteorology side access setting. */
    private Boolean meteorologyAccess;
    /** Bandwidth frame, in minutes (NaN is no frame). */
    private Double frame;
    /** Map profile name that controls the map printed. */
    private String mapProfileName;
    /**
     * Map rotation cycle interval, in seconds. 
     * Map rotation is disabled when this number is zero.
     */
    private Integer mapRotationInterval;
    /**
     * Example value: true.
     * Use separate "Hyperlinks" menu.
     */
    private Boolean hyperlinkApplet;
    /** Map rotation frames per cycle. */
    private Integer mapRotationFrames;
    /** Whether to enable popup menu. */
    private Boolean enablePopupMenu;
    /** Whether to show name labels for Voyage and Track objects. */
    private Boolean showNameLabels;
    /** Wakes up threads waiting on this applet. */
    public synchronized void trigger() {
        // Wakes every thread blocked in waitUntilActive so each rechecks isActive; it does not
        // change either flag itself.
        notifyAll();
    }
    /** Notifies events; this takes place when the applet is poked by AWT. */
    public synchronized void addNotify() {
        // The peer is created first, so notify only turns true once AWT has actually realized the
        // component.
        super.addNotify();
        notify = true;
        // Waiters may be blocked on active alone; waking them here lets them proceed if
        // setActive(true) came earlier.
        notifyAll();
    }
    /**
     * Reports whether the applet is active and notify complete;
     * important for knowing when it is safe to attempt to dispatch
     * events to an applet thread that may be starting or shutting down.
     * @return whether safe to proceed and interact with the applet server
     */
    public boolean isActive() {
        // Unsynchronized read of two flags; both must be true, so activation alone is not enough
        // before addNotify has run.
        return active && notify;
    }
    /**
     * Invoked when entering or leaving a critical section (implied sleep point).
     * @param active whether activating an applet or deactivating an applet.
     */
    public synchronized void setActive(boolean active) {
        this.active = active;
        // Wakes waiters whether activating or deactivating; on deactivation they recheck and go
        // back to waiting.
        notifyAll();
    }
    /**
     * Call during critical section (implied sleep point).
     */
    public synchronized void waitUntilActive() {
        // Loops because wait can return spuriously or on an unrelated notifyAll; an interrupt is
        // swallowed and the wait resumes.
        while (!isActive()) {
            try {
                wait();
            } catch (InterruptedException exception) {
            }
        }
    }
    /**
     * Informs client whether to expect an event dispatch thread;
     * an abstract method invoked when this applet is running stand alone.
     * @return whether standalone
     */
    public boolean isStandalone() {
        return false;
    }
    /**
     * Example value: false. The hyperlink applet parameter indicates
     * whether to use a separate "Hyperlinks" menu.
     * @return whether to use a separate &quot;Hyperlinks&quot; menu
     */
    public boolean isHyperlinkApplet() {
        if (hyperlinkApplet == null) {
            // Every lazy getter here caches its first result, so a parameter is read only once per
            // instance; the default here is TRUE, not a named constant.
            hyperlinkApplet = getBoolean("hyperlink", Boolean.TRUE);
        }
        return hyperlinkApplet;
    }
    /**
     * Example value: "AppletService" for production, and "Console"
     * for development (on tomcat running on port 2000).
     * @return trace application name
     */
    public String getTraceApplication() {
        if (traceApplication == null) {
            traceApplication = getString("trace_application", DEFAULT_TRACE_APPLICATION);
        }
        return traceApplication;
    }
    /**
     * Returns the user name, taken from the user name parameter, or else
     * from the identifier parameter; in lower case.
     * @return user name
     */
    private String getUserName() {
        if (userName == null) {
            // The identifier parameter serves only as the fallback for user_name, so user_name
            // wins when both are given.
            String identifier = getString("identifier", DEFAULT_USER_NAME);
            // Lower-cases whichever value is chosen, including the identifier fallback.
            userName = getLower("user_name", identifier);
        }
        return userName;
    }
    /**
     * Returns the password parameter.
     * @return password
     */
    private String getPassword() {
        if (password == null) {
            password = getString("password", DEFAULT_PASSWORD);
        }
        return password;
    }
    /**
     * Example value: &quot;TrackApplet&quot;, for a standard display.
     * Primitives file containing interface settings, i.e. this indicates
     * a primitives file called &quot;TrackApplet.properties&quot;.
     * @return name of client applet appearance resource
     */
    public String getAppearanceProperties() {
        if (appearanceProperties == null) {
            appearanceProperties = getString("appearance_properties", DEFAULT_APPEARANCE_PROPERTIES);
        }
        return appearanceProperties;
    }
    /**
     * Returns hours difference between GMT and client time,
     * positive values are eastward.
     * @return time offset, in hours
     */
    private Integer getTimeOffset() {
        if (timeOffset == null) {
            timeOffset = getInteger("time_offset", DEFAULT_TIME_OFFSET);
        }
        return timeOffset;
    }
    /**
     * Example value: "Riot-Control"
     * @return session identifier
     */
    private String getSessionIdentifier() {
        if (sessionIdentifier == null) {
            sessionIdentifier = getString("session_identifier", DEFAULT_SESSION_IDENTIFIER);
        }
        return sessionIdentifier;
    }
    /**
     * Returns client identification to pass to server.
     * @return client identification
     */
    public Clientlet getClientlet() {
        if (clientlet == null) {
            // The codebase protocol, host and port become the server address, so getCodeBase must
            // be available before the first call.
            clientlet = new Clientlet(getTraceApplication(),
                    getUserName(), getPassword(), getTimeOffset(),
                    getSessionIdentifier(), getCodeBase().getProtocol(),
                    getCodeBase().getHost(), new Integer(getCodeBase().getPort()));
        }
        return clientlet;
    }
    /**
     * Example value: 0 for the chattiest algorithmic debugging,
     * to 9 for quiet (standard operation).
     * @return debug level
     */
    public int getDebug() {
        if (debug == null) {
            // A codebase port of 2000 or above selects the test debug level as default; an
            // explicit debug parameter still wins either way.
            if (getCodeBase().getPort() >= 2000)
                debug = getInteger("debug", TEST_DEBUG);
            else
                debug = getInteger("debug", DEFAULT_DEBUG);
        }
        return debug;
    }
    /**
     * Example value: "#000080" for navy blue,
     * or "#EEEEE0" for ivory.
     * @return background (as Color object)
     */
    public Color getBackground() {
        if (background == null) {
            background = getColor("background", DEFAULT_BACKGROUND);
        }
        return background;
    }
    /**
     * Example value: 35.0;-120.0;60.0
     * @return initial area
     */
    public Area getArea() {
        if (area == null) {
            // Passing null as default lets the map_ prefixed parameters be tried when any of
            // latitude, longitude or scale is missing.
            area = getArea("latitude", "longitude", "scale", null);
            if (area == null) {
                // DEFAULT_AREA is null, so with neither set complete the area stays null and is
                // looked up again on every call.
                area = getArea("map_latitude", "map_longitude", "map_scale", DEFAULT_AREA);
            }
        }
        return area;
    }
    /**
     * Example value: false
     * @return whether popup menu is enabled
     */
    public boolean isEnablePopupMenu() {
        if (enablePopupMenu == null) {
            enablePopupMenu = getBoolean("enable_popup_menu", DEFAULT_ENABLE_POPUP_MENU);
        }
        return enablePopupMenu;
    }
    /**
     * Example value: false
     * @return whether to show name labels for Voyage and Track objects
     */
    public final boolean isShowNameLabels() {
        if (showNameLabels == null) {
            showNameLabels = getBoolean("show_name_labels", DEFAULT_SHOW_NAME_LABELS);
        }
        return showNameLabels;
    }
    /** 
     * Example value: "false".
     * Returns history setting.
     * @return history
     */
    public boolean isHistory() {
        if (history == null) {
            history = getBoolean("history", DEFAULT_HISTORY);
        }
        return history;
    }
    /**
     * Example value: "false".
     * Returns communications side access setting.
     * @return communications side access
     */
    public boolean isCommunicationsAccess() {
        if (communicationsAccess == null) {
            communicationsAccess = getBoolean("communications_access", DEFAULT_COMMUNICATIONS_ACCESS);
        }
        return communicationsAccess;
    }
    /**
     * Example value: "false".
     * Returns meteorology side access setting.
     * @return meteorology side access
     */
    public boolean isMeteorologyAccess() {
        if (meteorologyAccess == null) {
            meteorologyAccess = getBoolean("meteorology_access", DEFAULT_METEOROLOGY_ACCESS);
        }
        return meteorologyAccess;
    }
    /**
     * Example value: 90.0
     * Returns bandwidth frame, in minutes (NaN disables frame).
     * @return bandwidth frame
     */
    public double getFrame() {
        if (frame == null) {
            frame = getDouble("frame", DEFAULT_FRAME);
        }
        // Unboxing cannot fail here because getDouble falls back to a non-null NaN default.
        return frame;
    }
    /**
     * Example value: "Default".
     * Returns map profile name that controls the map printed.
     * @return map profile name
     */
    public String getMapProfileName() {
        if (mapProfileName == null) {
            mapProfileName = getString("map_profile_name", DEFAULT_MAP_PROFILE_NAME);
        }
        return mapProfileName;
    }
    /**
     * Example value: 0 (disabled)
     * Map rotation cycle interval, in seconds.
     * @return map rotation cycle interval
     */
    public Integer getMapRotationInterval() {
        if (mapRotationInterval == null) {
            mapRotationInterval = getInteger("map_rotation_interval", DEFAULT_MAP_ROTATION_INTERVAL);
        }
        return mapRotationInterval;
    }
    /**
     * Example value: 0
     * @return map rotation frames per cycle
     */
    public Integer getMapRotationFrames() {
        if (mapRotationFrames == null) {
            mapRotationFrames = getInteger("map_rotation_frames", DEFAULT_MAP_ROTATION_FRAMES);
        }
        return mapRotationFrames;
    }
    /**
     * Example value: "Alice".
     * @return track keys to begin tracking
     */
    public String getTrackKeys() {
        if (trackKeys == null) {
            // Read raw, without the Unbundler pass that getString applies.
            trackKeys = getParameter("track_keys");
            if (Is.bottom(trackKeys)) {
                Strings strings = new Strings();
                // The single-key fallback is wrapped in Strings so it has the same list form as a
                // track_keys value.
                strings.add(getTrackKey());
                trackKeys = strings.toString();
            }
        }
        return trackKeys;
    }
    /** Discards time; called after tracking has been attempted. */
    public void setTrackKeys() {
        // Throws if called before getTrackKeys has filled trackKeys.
        int index = trackKeys.indexOf('@');
        if (index != -1) { // discard date-time (once)
            // Keeps the text before the first '@', so a second call finds no '@' and leaves it
            // unchanged.
            trackKeys = trackKeys.substring(0, index);
        }
    }
    /**
     * Returns track key to begin tracking.
     * This might look something like: &quot;Riot-Control&quot;.
     * If a track key parameter has not been set, then a value is
     * constructed from the asset key parameters and the date-time
     * parameters.
     * @return track key to begin tracking
     */
    private String getTrackKey() {
        String value = getParameter("track_key");
        if (Is.bottom(value)) {
            Fields fields = new Fields();
            // Both parts are bundled separately, then joined as Fields, giving the asset key and
            // its date-time.
            fields.add(Bundler.toString(getAssetKey().toString()));
            fields.add(Bundler.toString(getDateTime()));
            return fields.toString();
        }
        return value;
    }
    /**
     * Returns asset key to track; called by {@linkplain #getTrackKey()}.
     * @return asset key to track
     */
    private Key getAssetKey() {
        String value = getParameter("asset_key");
        if (Is.bottom(value)) {
            String vesselCode = getParameter("vessel_code");
            // An absent or empty vessel_code falls back to the fleet.
            if (Is.bottom(vesselCode)) {
                return Key.FLEET;
            }
            return new Key("vessel", vesselCode);
        }
        int index = value.indexOf(':');
        // Splits on the first colon only, so "vessel:A:B" gives type "vessel" and value "A:B".
        if (index != -1) {
            return new Key(value.substring(0, index), value.substring(index + 1));
        }
        return Key.getKey(value);
    }
    /**
     * Returns originating date and time; called by {@linkplain #getTrackKey()}.
     * @return originating date and time
     */
    private DateTime getDateTime() {
        String value = getParameter("origin_date_time");
        if (Is.bottom(value)) {
            value = getParameter("departure_date_time");
            if (Is.bottom(value)) {
                // The literal "origin" is passed to Unbundler when neither date-time parameter is
                // set.
                value = "origin";
            } else {
                int length = value.length();
                // Values over 11 characters lose their last three, e.g. 14 characters become 11.
                if (value.length() > 11) {
                    value = value.substring(0, length - 3);
                }
            }
        }
        return Unbundler.toDateTime(value);
    }
    /**
     * Returns lower case string value with given key.
     * @return lower case string value
     */
    private String getLower(String name, String defaultValue) {
        String value = getString(name, defaultValue);
        if (value == null) {
            // Reached only when the caller's default is null; absent values with a non-null
            // default are still lower-cased.
            return null; // operational default
        }
        return value.toLowerCase();
    }
    /**
     * Returns string value with given key.
     * @return string value
     */
    private String getString(String name, String defaultValue) {
        String value = Unbundler.toString(getParameter(name));
        // Empty values, not just missing ones, fall back to the default, as in the other typed
        // getters.
        if (Is.bottom(value)) {
            return defaultValue;
        }
        return value;
    }
    /**
     * Returns integer value with given key.
     * @return integer value
     */
    private Integer getInteger(String name, Integer defaultValue) {
        Integer value = Unbundler.toInteger(getParameter(name));
        if (Is.bottom(value)) {
            return defaultValue;
        }
        return value;
    }
    /**
     * Returns boolean value with given key.
     * @return boolean value
     */
    private Boolean getBoolean(String name, Boolean defaultValue) {
        Boolean value = Unbundler.toBoolean(getParameter(name));
        if (Is.bottom(value)) {
            return defaultValue;
        }
        return value;
    }
    /**
     * Returns color value with given key.
     * @return color value
     */
    private Color getColor(String name, Color defaultValue) {
        try {
            // Any failure, including a missing parameter or a value Color.decode cannot parse,
            // yields the default.
            return Color.decode(getParameter(name));
        } catch (Exception exception) {
            return defaultValue;
        }
    }
    /**
     * Returns double value with given key.
     * @return double value
     */
    private Double getDouble(String name, Double defaultValue) {
        Double value = Unbundler.toDouble(getParameter(name));
        if (Is.bottom(value)) {
            return defaultValue;
        }
        return value;
    }
    /**
     * Returns area defined by latitude, longitude, and scale;
     * a factor called by {@linkplain #getArea()}.
     * @param latitude latitude
     * @param longitude longitude
     * @param scale scale 
     * @return area defined by latitude, longitude, and scale
     */
    private Area getArea(String latitude, String longitude, String scale, Area defaultValue) {
        // NaN as default marks a missing or unparsable part; any NaN rejects the whole area rather
        // than half-filling it.
        Double nan = new Double(Double.NaN);
        double _latitude = getDouble(latitude, nan);
        double _longitude = getDouble(longitude, nan);
        double _scale = getDouble(scale, nan);
        if (Double.isNaN(_latitude))
            return defaultValue;
        if (Double.isNaN(_longitude))
            return defaultValue;
        if (Double.isNaN(_scale))
            return defaultValue;
        return new Area(_latitude, _longitude, _scale);
    }
}
