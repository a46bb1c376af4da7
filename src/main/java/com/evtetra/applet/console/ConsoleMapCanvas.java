/*
 * Holds one fixed snapshot of map display settings: the selected asset or fleet, history mode,
 * labels, trails, weather layer, forecast hour, zone group and points of interest. Every field is
 * final, so each forward method returns a new canvas that changes one setting. Depending on the
 * setting, the new canvas keeps or nulls the inherited base image and the two overlay sets. Each
 * render call uses a fresh ConsoleRenderCanvas. The nearest lookups pass overlay and track
 * positions into a Relate to find what lies closest to a map position.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.base.widget.MapCanvas;
import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.OverlayData;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.Relate;
import com.evtetra.universal.base.Sort;
import com.evtetra.universal.base.Table;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.base.TrailLite;
import com.evtetra.universal.graphics.View;

import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

public class ConsoleMapCanvas extends MapCanvas {
  /**
   * The initial canvas has no zone group, shows zone names and hides points of interest.
   */
  private static final String NO_ZONE_GROUP_IDENTIFIER = null;
  private static final boolean SHOW_ZONE_NAMES = true;
  private static final boolean HIDE_POINTS_OF_INTEREST = false;

  private ConsoleMapCanvas(ConsoleControl consoleControl, String assetIdentifier, boolean history, View view, boolean showNames, boolean connectTrails, String mapType, String meteorologyCode, int forecastHour, Image baseImage, Vector binaryOverlays, Vector dynamicOverlays, String zoneGroupIdentifier, boolean showZoneNames, boolean showPointsOfInterest) {
    super(consoleControl, view, mapType, baseImage, binaryOverlays, dynamicOverlays);
    this.consoleControl = consoleControl;
    this.assetIdentifier = assetIdentifier;
    this.history = history;
    // Names show only when both requested and allowed by isShowNameLabels. The combined value is
    // what copies pass on, so once the control forbids labels, copies made through the forward
    // methods also show none.
    this.showNames = showNames && consoleControl.isShowNameLabels();
    this.connectTrails = connectTrails;
    this.meteorologyCode = meteorologyCode;
    this.forecastHour = forecastHour;
    this.zoneGroupIdentifier = zoneGroupIdentifier;
    this.showZoneNames = showZoneNames;
    this.showPointsOfInterest = showPointsOfInterest; 
  }

  private ConsoleMapCanvas(ConsoleMapCanvas consoleMapCanvas, String assetIdentifier, boolean history, boolean showNames, boolean connectTrails, String meteorologyCode, int forecastHour, String zoneGroupIdentifier, boolean showZoneNames, boolean showPointsOfInterest) {
    // Keeps the source's control, view, map type, base image and both overlay sets, and replaces
    // only the settings given as arguments.
    this(consoleMapCanvas.consoleControl, assetIdentifier, history, consoleMapCanvas.getView(), showNames, connectTrails, consoleMapCanvas.getMapType(), meteorologyCode, forecastHour, consoleMapCanvas.getBaseImage(), consoleMapCanvas.getBinaryOverlays(), consoleMapCanvas.getDynamicOverlays(), zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  /**
   * Initial MapCanvas when Applet is initialized.
   */
  public ConsoleMapCanvas(ConsoleControl consoleControl) {
    // Starts on the fleet with settings from the map profile. The Boolean and Integer profile
    // values are unboxed, so a null one throws NullPointerException. The base image and both
    // overlay sets start null.
    this(consoleControl, ConsoleAction.FLEET, consoleControl.isHistory(), consoleControl.getMapView(), consoleControl.getMapProfile().isShowNames().booleanValue(), consoleControl.getMapProfile().isConnectTrails().booleanValue(), consoleControl.getMapProfile().getMapType(), consoleControl.getMapProfile().getMeteorologyCode(), consoleControl.getMapProfile().getForecastHour().intValue(), null, null, null, NO_ZONE_GROUP_IDENTIFIER, SHOW_ZONE_NAMES, HIDE_POINTS_OF_INTEREST);
  }

  /** {@inheritDoc} */
  @Override
  public void render(Graphics graphics) {
    // A new ConsoleRenderCanvas is built for every render call.
    new ConsoleRenderCanvas(this).render(graphics);
  }

  public ConsoleMapCanvas forwardAssetIdentifier(String assetIdentifier, boolean history) {
    // Goes through the copy constructor, so the image and overlays are kept when only the asset or
    // history mode changes.
    return new ConsoleMapCanvas(this, assetIdentifier, history, showNames, connectTrails, meteorologyCode, forecastHour, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardArea(Area area) {
    // Builds a new View with the current width and height over the given area, and drops the base
    // image and both overlay sets.
    return new ConsoleMapCanvas(consoleControl, assetIdentifier, history, new View(getView().getWidth(), getView().getHeight(), area), showNames, connectTrails, getMapType(), meteorologyCode, forecastHour, null, null, null, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardShowNames(boolean showNames) {
    return new ConsoleMapCanvas(this, assetIdentifier, history, showNames, connectTrails, meteorologyCode, forecastHour, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardShowZones(String zoneGroupIdentifier) {
    // Keeps the base image and binary overlays but drops the dynamic overlays.
    return new ConsoleMapCanvas(consoleControl, assetIdentifier, history, getView(), showNames, connectTrails, getMapType(), meteorologyCode, forecastHour, getBaseImage(), getBinaryOverlays(), null, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }
  
  public ConsoleMapCanvas forwardShowZoneNames(boolean showZoneNames) {
    // Only the zone-names flag changes; the image and both overlay sets are kept through the copy
    // constructor.
    return new ConsoleMapCanvas(this, assetIdentifier, history, showNames, connectTrails, meteorologyCode, forecastHour, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }
  
  public ConsoleMapCanvas forwardShowPointsOfInterest(boolean showPointsOfInterest) {
    // The given flag replaces the current one; the base image and binary overlays are kept and the
    // dynamic overlays dropped, as in forwardShowZones.
    return new ConsoleMapCanvas(consoleControl, assetIdentifier, history, getView(), showNames, connectTrails, getMapType(), meteorologyCode, forecastHour, getBaseImage(), getBinaryOverlays(), null, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardConnectTrails(boolean connectTrails) {
    return new ConsoleMapCanvas(this, assetIdentifier, history, showNames, connectTrails, meteorologyCode, forecastHour, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardMapType(String mapType) {
    // Drops only the base image and keeps both overlay sets.
    return new ConsoleMapCanvas(consoleControl, assetIdentifier, history, getView(), showNames, connectTrails, mapType, meteorologyCode, forecastHour, null, getBinaryOverlays(), getDynamicOverlays(), zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardMeteorologyCode(String meteorologyCode) {
    // Drops only the binary overlays and keeps the base image and dynamic overlays.
    return new ConsoleMapCanvas(consoleControl, assetIdentifier, history, getView(), showNames, connectTrails, getMapType(), meteorologyCode, forecastHour, getBaseImage(), null, getDynamicOverlays(), zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public ConsoleMapCanvas forwardForecastHour(int forecastHour) {
    // Drops both overlay sets and keeps the base image.
    return new ConsoleMapCanvas(consoleControl, assetIdentifier, history, getView(), showNames, connectTrails, getMapType(), meteorologyCode, forecastHour, getBaseImage(), null, null, zoneGroupIdentifier, showZoneNames, showPointsOfInterest);
  }

  public String getAssetIdentifier() {
    return assetIdentifier;
  }

  public boolean isFleet() {
    // The constant is the receiver of equals, so a null identifier gives false rather than
    // throwing.
    return ConsoleAction.FLEET.equals(assetIdentifier);
  }
  
  public boolean isHistory() {
    return history;
  }

  public boolean isShowNames() {
    return showNames;
  }

  public boolean isConnectTrails() {
    return connectTrails;
  }

  public String getMeteorologyCode() {
    return meteorologyCode;
  }

  public int getForecastHour() {
    return forecastHour;
  }

  public Track getTrack() {
    // Looks the track up through the control on every call; nothing is cached on the canvas.
    return consoleControl.getTrack(assetIdentifier);
  }

  public String getZoneGroupIdentifier() {
    return zoneGroupIdentifier;
  }

  public boolean isShowZoneNames() {
    return showZoneNames;
  }
  
  public boolean isShowPointsOfInterest() {
    return showPointsOfInterest;
  }
  
  public Track getNearestTrack(Position position) {
    // In fleet mode, the last trail of each track in VIEW is offered to a Relate, and the first
    // nearest entry gives the track; null if no track has a trail. For a single asset, the
    // position is ignored and that asset's track is returned.
    if (isFleet()) {
      Relate relate = new Relate(position);
      setFleetNearest(relate);
      Vector vector = relate.getNearest();
      if (vector.isEmpty()) {
        return null;
      }
      TrailLite trailLite = (TrailLite) vector.elementAt(0);
      return trailLite.getTrack();
    } else {
      return getTrack();
    }
  }

  public Vector getNearestPositions(Position position) {
    Relate relate = new Relate(position);

    // Overlay sets left null by a forward method are skipped; each present overlay offers its
    // candidates for the current view.
    if (getBinaryOverlays() != null) {
      for (Enumeration enumeration = getBinaryOverlays().elements(); enumeration.hasMoreElements(); ) {
        OverlayData overlayData = (OverlayData) enumeration.nextElement();
        overlayData.setNearest(relate, getView());
      }
    }

    if (getDynamicOverlays() != null) {
      for (Enumeration enumeration = getDynamicOverlays().elements(); enumeration.hasMoreElements(); ) {
        OverlayData overlayData = (OverlayData) enumeration.nextElement();
        overlayData.setNearest(relate, getView());
      }
    }

    // Then track points are added. For a single asset in history mode, for example, all of its
    // waypoints and trail positions take part; without history, only its last trail does.
    if (isFleet()) {
      if (isHistory()) {
        setFleetHistoryNearest(relate);
      } else {
        setFleetNearest(relate);
      }
    } else {
      if (isHistory()) {
        setTrackHistoryNearest(relate);
      } else {
        setTrackNearest(relate);
      }
    }

    return relate.getNearest();
  }

  private void setFleetHistoryNearest(Relate relate) {
    Table tracks = consoleControl.getTracks(ConsoleContext.VIEW);
    for (Enumeration enumeration = tracks.elements(); enumeration.hasMoreElements(); ) {
      Track track = (Track) enumeration.nextElement();
      setTrackHistoryNearest(relate, track);
    }    
  }

  private void setFleetNearest(Relate relate) {
    Table tracks = consoleControl.getTracks(ConsoleContext.VIEW);
    for (Enumeration enumeration = tracks.elements(); enumeration.hasMoreElements(); ) {
      Track track = (Track) enumeration.nextElement();
      setTrackNearest(relate, track);
    }    
  }

  private void setTrackHistoryNearest(Relate relate) {
    setTrackHistoryNearest(relate, getTrack());
  }

  private void setTrackNearest(Relate relate) {
    setTrackNearest(relate, getTrack());
  }

  private void setTrackHistoryNearest(Relate relate, Track track) {
    // History takes every waypoint and every trail position of the track.
    setNearest(relate, track.getWaypointSort());
    setNearest(relate, track.getTrailSort());
  }

  private void setTrackNearest(Relate relate, Track track) {
    TrailLite trailLite = track.getLastTrail();
    // Only the most recent trail takes part; a track without one adds nothing.
    if (trailLite != null) {
      relate.with(trailLite);
    }
  }

  private void setNearest(Relate relate, Sort sort) {
    for (Enumeration enumeration = sort.elements(); enumeration.hasMoreElements(); ) {
      // Each element of the sort is cast to Position, so a sort holding another type throws
      // ClassCastException.
      Position position = (Position) enumeration.nextElement();
      relate.with(position);
    }
  }

  /**
   * Set once at construction; a change of setting always goes through a new instance.
   */
  private final ConsoleControl consoleControl;
  private final String assetIdentifier;
  private final boolean history;
  private final boolean showNames;
  private final boolean connectTrails;
  private final String meteorologyCode;
  private final int forecastHour;
  private final String zoneGroupIdentifier; 
  private final boolean showZoneNames;
  private final boolean showPointsOfInterest;
}
