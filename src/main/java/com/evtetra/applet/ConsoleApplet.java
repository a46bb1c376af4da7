/*
 * Builds the console's appearance from a properties resource fetched over HTTP from the code base
 * host. The parsed properties are cached, so later calls reuse them until resetAppearance clears
 * the cache. Each getAppearance call still returns a new ConsoleAppearance for the requested size.
 * The resource name comes from getAppearanceProperties, which ThinApplet supplies.
 */
package com.evtetra.applet;

import com.evtetra.applet.base.IOTools;
import com.evtetra.applet.console.ConsoleAppearance;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.graphics.Appearance;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class ConsoleApplet extends ConsoleControl {
	
        private Properties properties;

	public ConsoleApplet() {
            properties = null;
	}
	
	/**
	 * Dropping the cache makes the next getAppearance fetch and parse the resource again.
	 */
	public void resetAppearance() {
            properties = null;
	}
	
	public Appearance getAppearance(int width, int height) {
            // If the fetch fails before parsing, properties stays null, the appearance is built
            // with null, and the next call tries again.
            if (properties == null) {
                try {
                    URL url = getAppearancePropertiesURL();
                    byte[] bytes = IOTools.getBytes(url);
                    // An empty resource, for which getBytes gives null, loads as no properties.
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
                    properties = new Properties();
                    properties.load(bais);
                    
                    debug(20, "ConsoleApplet", "getAppearance", "Properties loaded from " + url);
                } catch (IOException ioe) {
                }
            }
            
            return new ConsoleAppearance(width, height, properties);
	}
	
	private URL getAppearancePropertiesURL() throws MalformedURLException {
            StringBuffer sb = new StringBuffer();
            sb.append("/applets/");
            sb.append(getAppearanceProperties());
            sb.append(".properties");
            
            URL url = getCodeBase();
            // The scheme is always http, whatever the code base uses, and only its host and port
            // are kept. For ThinApplet the path is /applets/ThinApplet.properties. A code base
            // with no port gives -1, which URL treats as the protocol default.
            return new URL("http", url.getHost(), url.getPort(), sb.toString());
	}
}
