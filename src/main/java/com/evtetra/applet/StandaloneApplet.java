package com.evtetra.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Runs the console stand alone (from the command line), doing the browser's part: the applet
 * parameters come as name=value arguments, codebase=http://host:port/ giving the code base.
 */
public class StandaloneApplet extends ConsoleApplet implements AppletContext {

	private final Hashtable<String, String> parameters = new Hashtable<String, String>();

	private URL codeBase;

	public static void main(String[] args) throws MalformedURLException {
            new StandaloneApplet().launch(args);
	}

	/**
	 * Puts the applet in a frame and shows it, so addNotify has run before init and start.
	 */
	public void launch(String[] args) throws MalformedURLException {
            for (String arg : args) {
                // Each argument must contain '=': the name is before the first '=' and the value
                // is the rest, so a value may itself contain '='. A repeated name keeps its last
                // value.
                int index = arg.indexOf('=');
                parameters.put(arg.substring(0, index), arg.substring(index + 1));
            }
            // The codebase argument must be given, because the stub answers both base URLs with
            // this one.
            codeBase = new URL(parameters.get("codebase"));
            // The stub does the browser's part: parameters come from the command-line map, and the
            // applet context is this object.
            setStub(new AppletStub() {
                public boolean isActive() {
                    return StandaloneApplet.this.isActive();
                }
                public URL getDocumentBase() {
                    return codeBase;
                }
                public URL getCodeBase() {
                    return codeBase;
                }
                public String getParameter(String name) {
                    return parameters.get(name);
                }
                public AppletContext getAppletContext() {
                    return StandaloneApplet.this;
                }
                // Resizing requests are ignored; the frame takes its size from pack.
                public void appletResize(int width, int height) {
                }
            });
            final Frame frame = new Frame(getClass().getSimpleName());
            frame.addWindowListener(new WindowAdapter() {
                // Stops and destroys the applet before exiting, in the order a browser would.
                public void windowClosing(WindowEvent event) {
                    stop();
                    destroy();
                    frame.dispose();
                    System.exit(0);
                }
            });
            // The applet is added and the frame made visible before init, so the applet is
            // displayable while init runs.
            frame.add(this);
            frame.pack();
            frame.setVisible(true);
            init();
            // Lays out the components that init added to the frame, which is already shown.
            validate();
            start();
	}

	public boolean isStandalone() {
            return true;
	}

	public AudioClip getAudioClip(URL url) {
            return null;
	}

	/**
	 * Reads the image again on every call, so a next skin sees the server's current images.
	 */
	public Image getImage(URL url) {
            return Toolkit.getDefaultToolkit().createImage(url);
	}

	public Applet getApplet(String name) {
            return null;
	}

	public Enumeration<Applet> getApplets() {
            // This is the only applet in the context, so getApplet finds none by name.
            return Collections.enumeration(Collections.<Applet>singleton(this));
	}

	public void showDocument(URL url) {
            showDocument(url, null);
	}

	/** There is no browser: the page asked for is reported on standard output. */
	public void showDocument(URL url, String target) {
            System.out.println("showDocument " + url);
	}

	/**
	 * With no browser there is no status line, and streams are not kept: setStream drops them,
	 * getStream answers null and there are no keys.
	 */
	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
            return null;
	}

	public Iterator<String> getStreamKeys() {
            return Collections.<String>emptyIterator();
	}
}
