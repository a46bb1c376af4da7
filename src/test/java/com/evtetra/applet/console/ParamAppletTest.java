/*
 * Checks how ParamApplet reads its applet parameters. A helper builds an applet whose stub serves
 * a fixed parameter table and code base. Two tests compare the getters with the defaults when
 * nothing is given, and with the given or fallback values otherwise. The code base's port also
 * sets the debug level: 9 on port 80 and 20 on 8080, unless a debug parameter is given.
 */
package com.evtetra.applet.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.Parameters;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.net.URL;
import java.util.Hashtable;

import org.junit.Test;

/** The applet parameters and the fallbacks that apply when they are missing or malformed. */
public class ParamAppletTest {

	/**
	 * Parameters come as alternating names and values, so an odd count throws
	 * ArrayIndexOutOfBoundsException on the last name. An absent name gives null from the table,
	 * which is what the applet sees as a missing parameter.
	 */
	private static ParamApplet applet(String codeBase, String... parameters) {
		Hashtable<String, String> values = new Hashtable<String, String>();
		for (int index = 0; index < parameters.length; index += 2) {
			values.put(parameters[index], parameters[index + 1]);
		}
		ParamApplet applet = new ParamApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			// The document base is the code base, so both carry the same host and port.
			public URL getDocumentBase() { return getCodeBase(); }
			public URL getCodeBase() {
				try {
					return new URL(codeBase);
				} catch (Exception exception) {
					// A malformed code base becomes an unchecked exception, because getCodeBase
					// cannot throw a checked one.
					throw new RuntimeException(exception);
				}
			}
			public String getParameter(String name) { return values.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		return applet;
	}

	@Test
	public void missingParametersTakeTheDefaults() throws Exception {
		ParamApplet applet = applet("http://127.0.0.1:80/");
		assertEquals("AppletServerServlet", applet.getTraceApplication());
		assertEquals("TrackApplet", applet.getAppearanceProperties());
		assertEquals(9, applet.getDebug());
		assertEquals(Color.white, applet.getBackground());
		assertNull(applet.getArea());
		// A missing frame reads as NaN, not zero.
		assertTrue(Double.isNaN(applet.getFrame()));
		assertEquals(0, applet.getMapRotationInterval().intValue());
		assertTrue(applet.getTrackKeys().startsWith("fleet.FLEET:"));
		// The clientlet's servlet URL carries the login fields; with no identifier the user name
		// is empty, hence "user_name=&".
		String query = applet.getClientlet().getURL("AppletServerServlet", new Parameters()).getQuery();
		assertTrue(query, query.contains("user_name=&") && query.contains("time_offset=0"));
	}

	@Test
	public void givenParametersAreReadAndMalformedOnesFallBack() throws Exception {
		ParamApplet applet = applet("http://127.0.0.1:8080/", "identifier", "Bob", "background", "#000080", "history", "yes",
			"latitude", "50", "longitude", "-2", "map_latitude", "1", "map_longitude", "2", "map_scale", "3", "vessel_code", "V1",
			"time_offset", "2");
		// A test port takes the quiet test debug level.
		assertEquals(20, applet.getDebug());
		assertEquals(new Color(0, 0, 128), applet.getBackground());
		assertTrue(applet.isHistory());
		// The scale is missing, so the map_ area applies.
		Area area = applet.getArea();
		// The latitude 50 and longitude -2 are ignored for want of a scale, so the centre is
		// map_latitude 1 with map_scale 3.
		assertEquals(1, area.latitude, 0);
		assertEquals(3, area.scale, 0);
		assertTrue(applet.getTrackKeys(), applet.getTrackKeys().startsWith("vessel.V1:"));
		String query = applet.getClientlet().getURL("AppletServerServlet", new Parameters()).getQuery();
		// The identifier Bob reaches the URL in lower case, as bob.
		assertTrue(query, query.contains("user_name=bob&") && query.contains("time_offset=2"));
		// A colour name rather than a hex value is malformed and falls back to white.
		assertEquals(Color.white, applet("http://127.0.0.1:80/", "background", "navy").getBackground());
		// An explicit debug parameter takes the place of the port's level.
		assertEquals(4, applet("http://127.0.0.1:8080/", "debug", "4").getDebug());
	}
}
