/*
 * Builds a server map request that asks only for the layers the canvas does not already hold, and
 * returns the resulting map. The public getMap consults four helpers: the map type only when no
 * base image is present, the weather code only when no meteorology or cyclone overlay is loaded,
 * the zone group only when no zone overlay is loaded, and points of interest only when none are
 * loaded. If Is.bottom holds for all four, no request is made. Otherwise the private getMap sends
 * an AppletMapRequest through the control's service and returns the response's map. It returns
 * null when there is no response or when any exception occurs.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.base.widget.MapCanvas;
import com.evtetra.applet.base.widget.MapRender;
import com.evtetra.applet.base.widget.MouseWidget;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Map;
import com.evtetra.universal.base.PointOfInterestOverlayData;
import com.evtetra.universal.base.ZoneOverlayData;
import com.evtetra.universal.cyclone.CycloneOverlayData;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.meteorology.MeteorologyOverlayData;
import com.evtetra.universal.service.applet.AppletMapRequest;
import com.evtetra.universal.service.applet.AppletMapResponse;

import java.util.Enumeration;
import java.util.Vector;

/**
 *****************************************************************************************
 *  This enables the map to be drawn
 *****************************************************************************************
 */
public abstract class ConsoleMapRender extends MapRender implements MouseWidget {

	//=========================================================================================  
	public ConsoleMapRender(Control control) {
		super(control);
	}
	
	//=========================================================================================  
	public Map getMap() {
		// Each helper yields null or false for a layer already on the canvas, so the request
		// carries only what is still missing.
		String mapType = getMapType();
		String meteorologyCode = getMeteorologyCode();
		String zoneGroupIdentifier = getZoneGroupIdentifier();
		boolean showPointsOfInterest = isShowPointsOfInterest();
		//
		if (Is.bottom(mapType) &&Is.bottom(meteorologyCode) && Is.bottom(zoneGroupIdentifier) && Is.bottom(showPointsOfInterest)) {
			return null;
		}
		//
		return getMap(mapType, meteorologyCode, showPointsOfInterest, zoneGroupIdentifier);
	}
	
	//=========================================================================================    
	private String getMapType() {
		// A base image already in place means the map type need not be fetched again, so null
		// leaves it out of the request.
		if (mapCanvas.getBaseImage() == null) {
			return mapCanvas.getMapType();
		}
		return null;
	}
	
	
	//=========================================================================================    
	private String getMeteorologyCode() {
		Vector<Object> binaryOverlays = mapCanvas.getBinaryOverlays();
		// With no binary overlay list yet, the weather code set on the console canvas is always
		// requested.
		if (binaryOverlays == null) {
			return getConsoleMapCanvas().getMeteorologyCode();
		}
		//
		for (Enumeration<Object> enumeration = binaryOverlays.elements(); enumeration.hasMoreElements();) {
			Object binaryOverlay = enumeration.nextElement();
			// A meteorology or cyclone overlay already in the list means the weather layer is
			// loaded, so it is not asked for again.
			if (binaryOverlay instanceof MeteorologyOverlayData || binaryOverlay instanceof CycloneOverlayData) {
				return null;
			}
		}
		//
		return getConsoleMapCanvas().getMeteorologyCode();
	}
	
	
	//=========================================================================================    
	private String getZoneGroupIdentifier() {
		// A zone overlay already among the dynamic overlays suppresses the zone group, in the same
		// way as the weather check above.
		Vector<Object> dynamicOverlays = mapCanvas.getDynamicOverlays();
		if (dynamicOverlays != null) {
			for (Enumeration<Object> enumeration = dynamicOverlays.elements(); enumeration.hasMoreElements();) {
				Object dynamicOverlay = enumeration.nextElement();
				if (dynamicOverlay instanceof ZoneOverlayData) {
					return null;
				}
			}
		}
		//
		return getConsoleMapCanvas().getZoneGroupIdentifier();
	}	
	
	
	//=========================================================================================    
	private boolean isShowPointsOfInterest() {
		// Being boolean, this answers false rather than null to leave points of interest out of
		// the request.
		Vector<Object> dynamicOverlays = mapCanvas.getDynamicOverlays();
		if (dynamicOverlays != null) {
			for (Enumeration<Object> enumeration = dynamicOverlays.elements(); enumeration.hasMoreElements();) {
				Object dynamicOverlay = enumeration.nextElement();
				if (dynamicOverlay instanceof PointOfInterestOverlayData) {
					return false;
				}
			}
		}
		return getConsoleMapCanvas().isShowPointsOfInterest();
	}
		
	
	//=========================================================================================  
	private Map getMap(String mapType, String meteorologyCode, boolean showPointsOfInterest, String zoneGroupIdentifier) {
		try {
			// The layer choices are combined with the forecast hour and the view's width, height
			// and region, so the map is produced for what is on screen.
			AppletMapRequest mapRequest = new AppletMapRequest(
				mapType,
				meteorologyCode,
				getConsoleMapCanvas().getForecastHour(),
				zoneGroupIdentifier,
				showPointsOfInterest,
				mapCanvas.getView().getWidth(),
				mapCanvas.getView().getHeight(),
				mapCanvas.getView().getRegion()
			);
			//
			debug(10, "getMap", "requesting");
			// The cast assumes the service answers with an AppletMapResponse; any other type
			// throws ClassCastException, which the catch below absorbs.
			AppletMapResponse mapResponse = (AppletMapResponse) getControl().service(mapRequest);
			debug(10, "getMap", "requested");
			if (mapResponse == null) {
				debug(10, "getMap", "no.response");
				return null;
			}
			else {
				return mapResponse.getMap();
			}
		}
		catch (Exception exception) {
			// Every failure is recorded through setError and then reported as null, just like a
			// missing response, so callers must handle null.
			setError(exception);
			return null;	
		}
	}
	
	//===========================================================================  
	// This is the one and only method where we find the appropriate cast for mapCanvas
	// This is to save all other methods from needing to do that for an accessor method
	public ConsoleMapCanvas getConsoleMapCanvas() {
		return (ConsoleMapCanvas) mapCanvas;
	}
	
	//=========================================================================================  
	protected MapCanvas createMapCanvas(Control control) {
		// Building a ConsoleMapCanvas here is what makes the cast in getConsoleMapCanvas hold; the
		// control passed in must be a ConsoleControl, or this cast fails.
		return new ConsoleMapCanvas((ConsoleControl) control);
	}

}
