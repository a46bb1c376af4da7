/*
 * Paints the console map's dynamic overlays and vessel tracks onto AWT Graphics through a
 * ViewGraphics that wraps the canvas's view. The render method first draws each dynamic overlay,
 * logging and skipping any that fail. It then takes one of four paths chosen by the canvas's fleet
 * and history flags. Fleet paths draw every track in the control's VIEW table and finish with
 * labels; single-track paths use the canvas's own track. In history paths, waypoints, the optional
 * connecting line and all sorted trails are drawn before the last trail, so the current position
 * is painted over its history.
 */
package com.evtetra.applet.console;

import com.evtetra.universal.base.DynamicOverlay;
import com.evtetra.universal.base.Table;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.base.WaypointLite;
import com.evtetra.universal.graphics.Polyline;
import com.evtetra.universal.graphics.TrailLine;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.ViewGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

//=========================================================================================  
public class ConsoleRenderCanvas {

	/**
	 * The canvas supplies the view, the display flags, the overlays and the single track, and
	 * through getControl the fleet tables; every paint reads its current settings.
	 */
	private final ConsoleMapCanvas consoleMapCanvas;
	
	//=========================================================================================  
	public ConsoleRenderCanvas(ConsoleMapCanvas consoleMapCanvas) {
		this.consoleMapCanvas = consoleMapCanvas;
	}

	//=========================================================================================  
	private ViewGraphics getViewGraphics(Graphics graphics) {
		// A fresh ViewGraphics is made on each paint, so changes to the view or to the zone-name
		// flag show on the next render.
		return new ViewGraphics(consoleMapCanvas.getView(), graphics, consoleMapCanvas.isShowZoneNames());
	}
	
	//=========================================================================================  
	public void render(Graphics graphics) {
		render(getViewGraphics(graphics));
	}
	
	//=========================================================================================  
	private void render(ViewGraphics graphicsContext) {
		Vector<Object> dynamicOverlays = consoleMapCanvas.getDynamicOverlays();
		if (dynamicOverlays != null) {
			// Overlays are drawn before any track, so track shapes end up on top of them.
			for (Enumeration<Object> e = dynamicOverlays.elements(); e.hasMoreElements();) {
				Object o = e.nextElement();
				// Entries that are not a DynamicOverlay are passed over without drawing.
				if (o != null && o instanceof DynamicOverlay) {
					DynamicOverlay dynamicOverlay = (DynamicOverlay) o;
					try {
						graphicsContext.drawDynamicOverlay(dynamicOverlay);
					}
					catch (Throwable throwable) {
						System.err.print("Caught an exception with ");
						System.err.println(dynamicOverlay.description());
						throwable.printStackTrace(System.err);
					}			
				}
			}
		}
		//
		boolean drawHistory = consoleMapCanvas.isHistory();
		// Fleet mode draws every track returned by getTracks(VIEW); otherwise only the canvas's own
		// track is drawn. History mode also adds waypoints, connecting lines and older trails.
		if (consoleMapCanvas.isFleet()) {
			if (drawHistory) {
				drawFleetHistory(graphicsContext);
			}
			else {
				drawFleet(graphicsContext);
			}
		}
		else {
			if (drawHistory) {
				drawTrackHistory(graphicsContext);
			}
			else {
				drawTrack(graphicsContext);
			}
		}
	}
	
	//=========================================================================================  
	private ConsoleControl getConsoleControl() {
		return (ConsoleControl) consoleMapCanvas.getControl();
	} 	
	
	//=========================================================================================  
	private void drawFleetHistory(ViewGraphics graphicsContext) {
		ConsoleControl control = getConsoleControl();
		Table tracks = control.getTracks(ConsoleContext.VIEW);
		//
		for (Enumeration<Object> e = tracks.elements(); e.hasMoreElements();) {
			// The cast expects every element of the VIEW table to be a Track.
			Track track = (Track) e.nextElement();
			drawTrackHistory(graphicsContext, track);
		}
		//
		drawFleet(graphicsContext);
		drawLabels(graphicsContext);
	}
	
	//=========================================================================================  
	private void drawFleet(ViewGraphics graphicsContext) {
		ConsoleControl control = getConsoleControl();
		Table tracks = control.getTracks(ConsoleContext.VIEW);
		//
		for (Enumeration<Object> e = tracks.elements(); e.hasMoreElements();) {
			Track track = (Track) e.nextElement();
			drawTrack(graphicsContext, track);
		}
		//
		drawLabels(graphicsContext);
	}
	
	
	//=========================================================================================  
	private void drawTrackHistory(ViewGraphics graphicsContext) {
		Track track = consoleMapCanvas.getTrack();
		//
		drawTrackHistory(graphicsContext, track);
		// The last trail is drawn after the history, so the current marker lies above the older
		// trails.
		drawTrack(graphicsContext, track);
	}
	
	//=========================================================================================  
	private void drawTrack(ViewGraphics graphicsContext) {
		drawTrack(graphicsContext, consoleMapCanvas.getTrack());
	}
	
	//=========================================================================================  
	private void drawTrackHistory(ViewGraphics graphicsContext, Track track) {
		drawWaypoints(graphicsContext, track);
		drawConnect(graphicsContext, track);
		drawTrails(graphicsContext, track);
	}
	
	//=========================================================================================  
	private void drawTrack(ViewGraphics graphicsContext, Track track) {
		// A track with no last trail draws nothing in this step.
		TrailLite trail = track.getLastTrail();
		if (trail != null) {
			// The asset name is passed only when names are shown; null draws the shape without a
			// name.
			String assetName = consoleMapCanvas.isShowNames()?track.getAssetName(): null;
			drawTrail(graphicsContext, trail, true, assetName);
		}
	}

	
	//=========================================================================================  
	private void drawWaypoints(ViewGraphics graphicsContext, Track track) {
		for (Enumeration<Object> e = track.getWaypointSort().elements(); e.hasMoreElements();) {
			WaypointLite waypoint = (WaypointLite) e.nextElement();
			drawWaypoint(graphicsContext, waypoint);
		}
	}

	
	//=========================================================================================  
	private void drawConnect(ViewGraphics graphicsContext, Track track) {
		// The connecting line is drawn only when the canvas flag is set; it is black, and
		// TrailLine receives the track's speed limit together with the sorted trails.
		if (consoleMapCanvas.isConnectTrails()) {
			Color color = Color.black;
			double speedLimit = track.getSpeedLimit();
			Enumeration<Object> trails = track.getTrailSort().elements();
			drawConnect(graphicsContext, speedLimit, trails, color);
		}
	}

	
	//=========================================================================================  
	private void drawTrails(ViewGraphics graphicsContext, Track track) {
		for (Enumeration<Object> e = track.getTrailSort().elements(); e.hasMoreElements();) {
			TrailLite trail = (TrailLite) e.nextElement();
			// Historic trails are drawn with lastTrail false and no name, so only the latest trail
			// carries a label.
			drawTrail(graphicsContext, trail, false, null);
		}
	}
	
	//=========================================================================================    
	private void drawWaypoint(ViewGraphics graphicsContext, WaypointLite waypoint) {
		// The hoop is drawn with the waypoint's own colour together with black.
		graphicsContext.drawHoop(waypoint.getColor(), Color.black, waypoint);
	}
	
	//=========================================================================================  
	private void drawTrail(ViewGraphics graphicsContext, TrailLite trail, boolean lastTrail, String name) {
		// The profile and the message-waiting flag are read from the trail's owning track, not
		// from a track passed in by the caller.
		graphicsContext.drawAssetShape(
			trail, 
			trail.getTrack().getProfile(), 
			name, 
			lastTrail, 
			trail.getTrack().isMessageWaiting()
		);
	}
	
	//=========================================================================================  
	private void drawLabels(ViewGraphics graphicsContext) {
		final boolean optimiseSmartLabels = true;
		graphicsContext.drawLabels(optimiseSmartLabels);
	}
	
	//=========================================================================================  
	private void drawConnect(ViewGraphics graphicsContext, double speedLimit, Enumeration<Object> trails, Color color) {
		View view = graphicsContext.getView();
		Polyline polyline = new TrailLine(view, trails, speedLimit);
		graphicsContext.drawPolyline(color, polyline, true);
	}
}
