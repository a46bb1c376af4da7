package com.evtetra.applet.console.widget;

import com.evtetra.applet.console.ConsoleAction;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.applet.console.ConsoleMapCanvas;
import com.evtetra.applet.console.ConsoleMapRender;
import com.evtetra.universal.base.Area;

import java.util.Stack;

/**
 * The map control maintains map settings like for forward and backwards operations.
 */
public abstract class MapControl extends ConsoleMapRender {

    /** A stack of back-ward map compositions. */
    private final Stack backwardStack = new Stack ();

    /** A stack of forward map compositions. */
    private final Stack forwardStack = new Stack ();

    /**
     * Create a map control based on a control instance.
     *
     * @param control The backing control.
     */
    public MapControl (ConsoleControl control) {
        super (control);
    }

    /**
     * Show zones.
     *
     * @param zoneGroup The area zone group identifier.
     */
    public void forwardShowZones (String zoneGroup) {
        // Every forward... method builds a new composition from the current canvas and records it
        // in the history.
        forward (getConsoleMapCanvas().forwardShowZones (zoneGroup));
    }

    /**
     * Show zone names.
     *
     * @param enable Change the zone name visibility if true.
     */
    public void forwardShowZoneNames (boolean enable) {
        forward (getConsoleMapCanvas().forwardShowZoneNames (enable));
    }

    /**
     * Show points of interest.
     *
     * @param enable Change the points of interest visibility if true.
     */
    public void forwardShowPointsOfInterest (boolean enable) {
        forward (getConsoleMapCanvas().forwardShowPointsOfInterest (enable));
    }

    /** Will restore the previous map composition (if possible). */
    public void backward () {
        // With an empty history this does nothing, so repeated presses at the start are harmless.
        if (!backwardStack.isEmpty ()) {
            getConsoleAction().setInformation (null); // clear information of the current map composition
            // The current map goes onto the forward stack first, so forward can undo this step.
            forwardStack.push (getMapCanvas());
            setMapCanvas ((ConsoleMapCanvas) backwardStack.pop ());
        }
    }

    /** Will restore the following map composition (if possible). */
    public void forward () {
        // Mirror of backward: only moves when a backward step left something to return to.
        if (!forwardStack.isEmpty ()) {
            getConsoleAction().setInformation (null); // clear information of the current map composition
            backwardStack.push (getMapCanvas());
            setMapCanvas ((ConsoleMapCanvas) forwardStack.pop ());
        }
    }

    /**
     * Change the map view by tracking a specific asset.
     *
     * @param identifier The identifier of the asset to be tracked.
     * @param history Whether the history should be shown or not.
     */
    public void forwardAssetIdentifier (String identifier, boolean history) {
        forward (getConsoleMapCanvas().forwardAssetIdentifier (identifier, history));
    }

    /**
     * Change the map view by mapping an area.
     *
     * @param area The new map area.
     */
    public void forwardArea (Area area) {
        forward (getConsoleMapCanvas().forwardArea (area));
    }

    /**
     * Change the console view by rendering names.
     *
     * @param enable Whether names are being shown or not (true or false).
     */
    public void forwardShowNames (boolean enable) {
        forward (getConsoleMapCanvas().forwardShowNames (enable));
    }

    /**
     * Connect trails with the same asset identifier.
     *
     * @param enable Whether trails are being connected or not (true or false).
     */
    public void forwardConnectTrails (boolean enable) {
        forward (getConsoleMapCanvas().forwardConnectTrails (enable));
    }

    /**
     * Change the console view by rendering a map type.
     *
     * @param type The new map type.
     */
    public void forwardMapType (String type) {
        forward (getConsoleMapCanvas().forwardMapType (type));
    }

    /**
     * Change the console view by rendering a meteorology category.
     *
     * @param code The new meteorology code.
     */
    public void forwardMeteorologyCode (String code) {
        forward (getConsoleMapCanvas().forwardMeteorologyCode (code));
    }

    /**
     * Change the console view relative to a specific forecast hour.
     *
     * @param hour The new forecast hour.
     */
    public void forwardForecastHour (int hour) {
        forward (getConsoleMapCanvas().forwardForecastHour (hour));
    }

    /**
     * Request navigation.
     *
     * @param map the requested map.
     */
    private void forward (ConsoleMapCanvas map) {
        getConsoleAction().setInformation (null); // clear information of the current map composition
        // Stack order: saving the current canvas before replacing it is what lets backward return
        // to it.
        backwardStack.push (getMapCanvas()); // save current map composition
        setMapCanvas (map); // assign new map composition
        // A new composition starts a new branch, so the old forward history is dropped, as in
        // browser history.
        forwardStack.removeAllElements ();
    }

    /** @return Return the console control. */
    private ConsoleControl getConsoleControl () {
        return ((ConsoleControl) getControl());
    }

    /** @return Return the console action. */
    private ConsoleAction getConsoleAction () {
        return (getConsoleControl().getConsoleAction());
    }
}
