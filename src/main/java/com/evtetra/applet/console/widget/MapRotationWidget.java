package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.base.DateTime;
import com.evtetra.universal.widget.ThreadWidget;

/**
 * Rotation of the console view.
 */
public class MapRotationWidget extends ThreadWidget {

    /** The current index of the rotation. */
    private int frameIndex = 0;

    /**
     * The map rotation frame date time. Updated once rotation has changed.
     */
    private DateTime frameDateTime = DateTime.now ();

    /**
     * Create a map rotation widget.
     *
     * @param control The parent control.
     */
    public MapRotationWidget (ConsoleControl control) {
        super (control);
    }

    /** @return Return the widget name. */
    public String getName () {
        return ("mapRotation");
    }

    /**
     * Request a map rotation step once the interval is due.
     * The first steps pan the map; once the number of frames has been reached
     * the steps alternate between forward and backward map navigation.
     *
     * @return Remaining time until the next step, or -1 if rotation is disabled.
     */
    public long service () throws Exception {
        long interval = (getConsoleControl().getMapRotationInterval ().longValue ());
        int numberOfFrames = getConsoleControl().getMapRotationFrames ();
        if (interval > 0) { // rotation is enabled
            // remaining is the interval minus the time since the last step; zero or less means a
            // step is due.
            long remaining = interval - frameDateTime.behind ();
            // While disconnected no step is taken and remaining keeps falling, so the next
            // connected call acts at once.
            if (getControl().isConnected () && remaining <= 0) {
                if (frameIndex >= numberOfFrames) { // panning steps are done, navigate instead
                    // Blocks of numberOfFrames steps alternate: for 4 frames, indexes 4 to 7 go
                    // forward and 8 to 11 go backward.
                    if (((frameIndex / numberOfFrames) % 2) == 0) { // navigate forward
                        getControl().getAction().forward ();
                        debug (10, "service", "Forward " + frameIndex++);
                    } else { // navigate backward
                        getControl().getAction().backward ();
                        debug (10, "service", "Backward " + frameIndex++);
                    }
                } else { // pan the map
                    try {
                        // Pans left by half the frame count, e.g. -2 for 4 frames; integer
                        // division gives 0 for 1 frame.
                        getControl().getAction().pan (numberOfFrames / -2, 0);
                        debug (10, "service", "Rotation " + frameIndex++);
                    } catch (Exception exception) {
                        // panning failures are ignored
                    }
                }
                // The timer restarts only after a step, so time spent disconnected is not carried
                // over.
                frameDateTime = DateTime.now (); // update last map rotation frame
                remaining = interval; // the next step is a whole interval away
            }
            // At least a second, since zero would wait for a trigger and a negative value would
            // end the thread while disconnected.
            return (Math.max (remaining, 1));
        }
        return (-1); // rotation is disabled
    }

    /** @return Return the console control. */
    private ConsoleControl getConsoleControl () {
        return ((ConsoleControl) getControl());
    }
}
