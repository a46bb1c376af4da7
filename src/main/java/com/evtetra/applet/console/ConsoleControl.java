/*
 * Builds the console applet's screen from a fixed set of widgets and exposes the operations a host
 * page calls to drive the map and the asset selection. init must run first: it creates every
 * widget, registers it with add, and then creates the ConsoleAction and WatchServer that most
 * later methods use. External calls mostly branch on the asset identifier (FLEET, NONE or one
 * specific asset), check menu values where needed, and then pass the work to ConsoleAction, the
 * map widget or the current ConsoleMapCanvas. Status text goes to shared widgets: the title widget
 * shows selection prompts, the information widget shows transfer results, and the map background
 * shows loading state.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.base.widget.BackgroundWidget;
import com.evtetra.applet.base.widget.ErrorWidget;
import com.evtetra.applet.base.widget.InformationWidget;
import com.evtetra.applet.base.widget.LogWidget;
import com.evtetra.applet.base.widget.MapCanvas;
import com.evtetra.applet.base.widget.PaintWidget;
import com.evtetra.applet.base.widget.RubberRectangleWidget;
import com.evtetra.applet.console.widget.BackwardButtonWidget;
import com.evtetra.applet.console.widget.BottomWidget;
import com.evtetra.applet.console.widget.ForwardButtonWidget;
import com.evtetra.applet.console.widget.LeftWidget;
import com.evtetra.applet.console.widget.LogoWidget;
import com.evtetra.applet.console.widget.MapBackgroundWidget;
import com.evtetra.applet.console.widget.MapRotationWidget;
import com.evtetra.applet.console.widget.MapWidget;
import com.evtetra.applet.console.widget.OnMouseClick;
import com.evtetra.applet.console.widget.RightWidget;
import com.evtetra.applet.console.widget.SpeechBubbleWidget;
import com.evtetra.applet.console.widget.TitleWidget;
import com.evtetra.applet.console.widget.TopWidget;
import com.evtetra.universal.base.Function;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Sortable;
import com.evtetra.universal.base.Track;
import com.evtetra.universal.graphics.Action;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.FontCache;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.graphics.WidgetAppearance;
import com.evtetra.universal.meteorology.MeteorologyParameter;
import com.evtetra.universal.service.applet.AppletFunctionRequest;
import com.evtetra.universal.service.applet.AppletFunctionResponse;
import com.evtetra.universal.service.watch.WatchServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ConsoleControl extends ConsoleContext implements Control {
  /**
   * Each status message is a one-element array because setLines takes an array of lines. These
   * static arrays are passed to the widgets directly, so every call shares the same instance.
   */
  private static final String[] CONNECTING = new String[] { "Connecting..." };
  private static final String[] RENDERING = new String[] { "Rendering..." };
  private static final String[] MESSAGE_OF_THE_DAY = new String[] { "Drag and drop rubber rectangle to zoom" };
  private static final String[] NO_ASSET_SELECTED = new String[] { "Please select an asset" };

  /** {@inheritDoc} */
  @Override
  public void init() {
    // Runs the ConsoleContext initialisation before any widget is constructed with this control.
    super.init();
    titleWidget = new TitleWidget(this);
    backgroundWidget = new BackgroundWidget(this);
    mapBackgroundWidget = new MapBackgroundWidget(this);
    mapWidget = new MapWidget(this);
    rubberRectangleWidget = new RubberRectangleWidget(this);
    speechBubbleWidget = new SpeechBubbleWidget(this);
    errorWidget = new ErrorWidget(this);
    forwardButtonWidget = new ForwardButtonWidget(this);
    backwardButtonWidget = new BackwardButtonWidget(this);
    informationWidget = new InformationWidget(this, FontCache.LARGE);
    mapRotationWidget = new MapRotationWidget(this);
    logWidget = new LogWidget(this);
    onMouseClick = new OnMouseClick(this);
    logoWidget = new LogoWidget(this);

    // The edge widgets are created after the others but are registered earlier, between the map
    // background and the map widget.
    leftWidget = new LeftWidget(this);
    rightWidget = new RightWidget(this);
    topWidget = new TopWidget(this);
    bottomWidget = new BottomWidget(this);

    /*
     * Widgets will be rendered in this order...
     */
    add(titleWidget);
    add(backgroundWidget);
    add(mapBackgroundWidget);
    add(topWidget);
    add(leftWidget);
    add(rightWidget);
    add(bottomWidget);
    add(mapWidget);
    add(rubberRectangleWidget);
    add(speechBubbleWidget);
    add(errorWidget);
    add(forwardButtonWidget);
    add(backwardButtonWidget);
    add(logoWidget);
    add(informationWidget);
    add(mapRotationWidget);
    add(logWidget);
    add(onMouseClick);

    // ConsoleAction receives this control only after every widget exists and is registered.
    // communicationWindow starts null and stays so until setCommunicationWindow is called.
    consoleAction = new ConsoleAction(this);
    communicationWindow = null;

    watchServer = new WatchServer(this);

    // Until track is called, the map background reads the connecting message and the information
    // strip shows the rubber-rectangle hint.
    mapBackgroundWidget.setLines(CONNECTING);
    informationWidget.setLines(MESSAGE_OF_THE_DAY);
    add(watchServer);
    setVisible(true);
    // Both catch blocks append the same fallback, so the log line is still written. Text appended
    // before the failure stays in front of it, for example "Java Version: ( Unknown error
    // occured".
    StringBuffer message = new StringBuffer();
    try {
      /*
       * Log.
       */
      message.append("Java Version: ( ");
      message.append(System.getProperty("java.vendor"));
      message.append(" ");
      message.append(System.getProperty("java.version"));
      message.append(" ), Hyperlink Applet ( ");
      message.append(isHyperlinkApplet());
      message.append(" )");
    } catch (Exception exception) {
      message.append("Unknown error occured");
    } catch (Throwable throwable) {
      message.append("Unknown error occured");
    }
    // getClass gives the runtime class, which is always a concrete subclass because ConsoleControl
    // is abstract.
    consoleAction.log(this.getClass(), "INFO", message.toString());
  }

  /** {@inheritDoc} */
  @Override
  public void start() {
    super.start();
  }

  /** {@inheritDoc} */
  @Override
  public void track() {
    // Replaces the connecting text with the rendering text, then asks the map widget to load,
    // passing the tag "track".
    mapBackgroundWidget.setLines(RENDERING);
    mapWidget.setRender(PaintWidget.LOAD, "track");
  }

  /** {@inheritDoc} */
  @Override
  public Action getAction() {
    return consoleAction;
  }

  /**
   * Looks up the MASTER identifiers for the asset, shows a being-transferred status, and sends one
   * AppletFunctionRequest through service. Success means only that service returned without
   * throwing; the return value is the last status line shown. Any Exception, including one from
   * the identifier lookup, ends with the failed-to-transfer text instead.
   */
  public String execute(String assetIdentifier, Function function) {
    try {
      String[] assetIdentifiers = consoleAction.getAssetIdentifiers(MASTER, assetIdentifier);
      setInformation(function.getInformation("being transferred"));
      AppletFunctionRequest request = new AppletFunctionRequest(getInstanceNumber(), assetIdentifiers, function);
      AppletFunctionResponse response  = (AppletFunctionResponse) service(request);
      return setInformation(function.getInformation("transferred to server"));
    } catch (Exception exception) {
      return setInformation(function.getInformation("failed to transfer"));
    }
  }

  /** {@inheritDoc} */
  @Override
  public String setInformation(String value) {
    // A value that Is.bottom accepts clears the widget by setting null lines; any other value
    // becomes a single line. The argument is returned unchanged, which lets execute return the
    // text it displayed.
    if (Is.bottom(value)) {
      informationWidget.setLines(null);
    } else {
      informationWidget.setLines(new String[] { value });
    }
    return value;
  }

  public ConsoleAction getConsoleAction() {
    return consoleAction;
  }

  public WatchServer getWatchServer() {
    return watchServer;
  }

  public CommunicationWindow getCommunicationWindow() {
    return communicationWindow;
  }

  public void setCommunicationWindow(CommunicationWindow communicationWindow) {
    this.communicationWindow = communicationWindow;
  }

  /**
   * Reaches through the map widget's current canvas, so a canvas must already exist; isReady
   * reports whether one does.
   */
  public View getView() {
    return mapWidget.getMapCanvas().getView();
  }

  /** {@inheritDoc} */
  @Override
  public Color getBackground() {
    return super.getBackground();
  }

  public TitleWidget getTitleWidget() {
    return titleWidget;
  }

  public BackgroundWidget getBackgroundWidget() {
    return backgroundWidget;
  }

  public MapBackgroundWidget getMapBackgroundWidget() {
    return mapBackgroundWidget;
  }

  public MapWidget getMapWidget() {
    return mapWidget;
  }

  public RubberRectangleWidget getRubberRectangleWidget() {
    return rubberRectangleWidget;
  }

  public SpeechBubbleWidget getSpeechBubbleWidget() {
    return speechBubbleWidget;
  }

  public ErrorWidget getErrorWidget() {
    return errorWidget;
  }

  public ForwardButtonWidget getForwardButtonWidget() {
    return forwardButtonWidget;
  }

  public BackwardButtonWidget getBackwardButtonWidget() {
    return backwardButtonWidget;
  }

  public InformationWidget getInformationWidget() {
    return informationWidget;
  }

  public MapRotationWidget getMapRotationWidget() {
    return mapRotationWidget;
  }

  public LogWidget getLogWidget() {
    return logWidget;
  }

  public OnMouseClick getOnMouseClick() {
    return onMouseClick;
  }

  /**
   * The four ints become the bounds Rectangle. For example, (10, 20, 100, 30, f, 1) covers x from
   * 10 to 110 and y from 20 to 50.
   */
  public static WidgetAppearance createWidgetAppearance(int x, int y, int width, int height, String fileName, int id) {
    return new WidgetAppearance(new Rectangle(x, y, width, height), fileName, id);
  }

  private ConsoleMapCanvas getConsoleMapCanvas() {
    // The cast assumes the map widget holds a ConsoleMapCanvas; any other MapCanvas type throws
    // ClassCastException here.
    MapCanvas mapCanvas = mapWidget.getMapCanvas();
    return (ConsoleMapCanvas) mapCanvas;
  }
  
  private void resetTitleWidgetLines() {
    // The title is cleared only when lines are set, so repeated selections do not reset a title
    // that is already empty.
    if (titleWidget.isLinesSet()) {
      titleWidget.setLines(null);
    }    
  }
  
  /*
   * Applet EXTERNAL.
   */
  
  public boolean isReady() {
    // True once the map widget has a canvas. The getters below that read canvas settings, and
    // getView, need this to be true.
    return mapWidget.getMapCanvas() != null;
  }
  
  public void setForecastHour(int forecastHour) {
    // Hours that ForecastHourMenu rejects are dropped without any message; only accepted hours
    // reach the map widget.
    if (ForecastHourMenu.isValid(forecastHour)) {
      mapWidget.forwardForecastHour(forecastHour); 
    }
  }
  
  public void setMeteorologyParameterCode(String meteorologyCode) {
    // Codes that MeteorologyParameter rejects are dropped without any message.
    if (MeteorologyParameter.isValid(meteorologyCode)) {
      mapWidget.forwardMeteorologyCode(meteorologyCode);
    }
  }
  
  public int[] getForecastHours() {
    // Returns the FORECAST_HOURS array reference itself, not a copy.
    return ForecastHourMenu.FORECAST_HOURS;
  }
  
  public String[] getForecastHourDescriptions() {
    return ForecastHourMenu.getDescriptions();
  }
  
  public String[] getMeteorologyParameterCodes() {
    return MeteorologyParameter.getMeteorologyParameterCodes();
  }
  
  public String[] getMeteorologyParameterDescriptions() {
    return MeteorologyParameter.getMeteorologyParameterDescriptions();
  }
  
  /**
   * Selector VIEW with IN_VIEW lists the assets currently in view. Identifiers are joined with the
   * separator and no trailing separator, so none gives "" and "A","B" with "," gives "A,B".
   */
  public String getAssetIdentifiersInView(String separator) {
    // The VIEW selector with IN_VIEW is resolved by ConsoleAction; an empty result gives an empty
    // string.
    String[] assetIdentifiers = consoleAction.getAssetIdentifiers(VIEW, ConsoleAction.IN_VIEW);
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i<assetIdentifiers.length; i++) {
      if (i!=0) {
        buffer.append(separator);
      }
      buffer.append(assetIdentifiers[i]);
    }
    return buffer.toString();
  }
  
  public boolean isShowNames() {
    return getConsoleMapCanvas().isShowNames();
  }
  
  public void showInformation(String assetIdentifier) {
    // NONE means that no asset is chosen, and nothing is shown for it.
    if (ConsoleAction.NONE.equals(assetIdentifier)) {
      /*
       * Ignore.
       */
    } else {
      // Any identifier other than NONE, FLEET included, is looked up as a track and passed to
      // setSpeech.
      Track track = getTrack(assetIdentifier);
      consoleAction.setSpeech(track);
    }
  }
  
  public void showHistory(String assetIdentifier) {
    // The argument is the receiver of equals, so a null identifier throws NullPointerException
    // here. NONE shows fleet history with the flag false; every other identifier is passed through
    // with true.
    if (assetIdentifier.equals(ConsoleAction.NONE)) {
      consoleAction.history(ConsoleAction.FLEET, false);
    } else {
      consoleAction.history(assetIdentifier, true);
    }
  }

  public void requestPosition(String assetIdentifier) {
    // FLEET and NONE both count as no single asset and only show the select prompt. A real asset
    // is polled before the prompt is cleared.
    if (ConsoleAction.FLEET.equals(assetIdentifier)) {
      titleWidget.setLines(NO_ASSET_SELECTED);
    } else if (ConsoleAction.NONE.equals(assetIdentifier)) {
      titleWidget.setLines(NO_ASSET_SELECTED);
    } else {
      consoleAction.poll(assetIdentifier);
      /*
       * The user has selected an asset. Set browser title text to empty string...
       */
      resetTitleWidgetLines();
    }
  }
  
  public void communicationWindow(String assetIdentifier) {
    // A null identifier selects the argument-free overload.
    if (assetIdentifier == null) {
      consoleAction.communicationWindow();
    } else {
      consoleAction.communicationWindow(assetIdentifier);
    }
  }

  public void homeIn(String assetIdentifier) {
    // Uses the same FLEET/NONE guard as requestPosition; a real asset's track is passed to home.
    if (ConsoleAction.FLEET.equals(assetIdentifier)) {
      titleWidget.setLines(NO_ASSET_SELECTED);
    } else if (ConsoleAction.NONE.equals(assetIdentifier)) {
      titleWidget.setLines(NO_ASSET_SELECTED);
    } else {
      Track track = getTrack(assetIdentifier);
      consoleAction.home(track);
      /*
       * The user has selected an asset. Set browser title text to empty string...
       */
      resetTitleWidgetLines();
    }
  }
  
  public void pan(int panX, int panY) {
    consoleAction.pan(panX, panY);
  }
  
  public void worldMap() {
    consoleAction.worldMap();
  }
  
  public String getZoneGroupIdentifier() {
    return getConsoleMapCanvas().getZoneGroupIdentifier();
  }

  public boolean isShowZoneNames() {
    return getConsoleMapCanvas().isShowZoneNames();
  }
  
  public boolean isShowPointsOfInterest() {
    return getConsoleMapCanvas().isShowPointsOfInterest();
  }
  
  public void setMapType(String mapType) {
    consoleAction.actionMapType(mapType);
  }
  
  public void onMapClick(String perform) {
    // Stores the perform string on the click widget that init registered last.
    getOnMouseClick().setPerform(perform);
  }
  
  public void save() {
    consoleAction.saveProfile();
  }
  
  public String getOnMouseClickAction() {
    return onMouseClick.getAction();
  }
  
  public void setTitleWidgetText(String text) {
    titleWidget.setText(text);
  }

  /** {@inheritDoc} */
  @Override
  public void update(String assetIdentifier, Sortable sortables[]) {
    // Passes the asset's sortables to ConsoleAction.updateAsset unchanged.
    getConsoleAction().updateAsset(assetIdentifier, sortables);
  }
  
  /** {@inheritDoc} */
  @Override
  public void printAll(Graphics graphics) {
    // Renders each enabled widget from the paint control's list onto the given Graphics.
    // super.printAll is never called, so only widget output is drawn.
    Vector paintWidgets = getPaintControl().getWidgets();
    for (Enumeration enumeration = paintWidgets.elements(); enumeration.hasMoreElements(); ) {
      PaintWidget paintWidget = (PaintWidget) enumeration.nextElement();
      if (paintWidget.isEnabled()) {
        paintWidget.render(graphics);
      }
    }
  }
  
  /**
   * Created in init and never replaced by any code in this class.
   */
  private ConsoleAction consoleAction;
  private WatchServer watchServer;
  /**
   * Null until setCommunicationWindow stores a window.
   */
  private CommunicationWindow communicationWindow;

  private TitleWidget titleWidget;
  private BackgroundWidget backgroundWidget;
  private MapBackgroundWidget mapBackgroundWidget;
  private MapWidget mapWidget;
  private RubberRectangleWidget rubberRectangleWidget;
  private SpeechBubbleWidget speechBubbleWidget;
  private ErrorWidget errorWidget;
  private ForwardButtonWidget forwardButtonWidget;
  private BackwardButtonWidget backwardButtonWidget;
  private InformationWidget informationWidget;
  private MapRotationWidget mapRotationWidget;
  private LogoWidget logoWidget;
  private LogWidget logWidget;
  private OnMouseClick onMouseClick;
  private LeftWidget leftWidget;
  private RightWidget rightWidget;
  private TopWidget topWidget;
  private BottomWidget bottomWidget;
}
