/*
 * Builds a console applet's layout from a Properties map. For each region (title, background,
 * information panel, two buttons, center, logo and four border strips) it reads a position, a size
 * and an image file name, turns them into a WidgetAppearance and registers it with the Appearance
 * base class. prepareWidgets does the reading through getInteger and getImageURL, so a missing or
 * malformed number becomes 0 and a missing image becomes null. setTotalWidthAndHeight derives the
 * scale from three column widths and three row heights taken from the same properties.
 */
package com.evtetra.applet.console;

import com.evtetra.applet.base.widget.BackgroundWidget;
import com.evtetra.applet.base.widget.InformationWidget;
import com.evtetra.applet.console.widget.BackwardButtonWidget;
import com.evtetra.applet.console.widget.BottomWidget;
import com.evtetra.applet.console.widget.ForwardButtonWidget;
import com.evtetra.applet.console.widget.LeftWidget;
import com.evtetra.applet.console.widget.LogoWidget;
import com.evtetra.applet.console.widget.RightWidget;
import com.evtetra.applet.console.widget.TitleWidget;
import com.evtetra.applet.console.widget.TopWidget;
import com.evtetra.universal.graphics.Appearance;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.util.Properties;

public class   ConsoleAppearance
	extends    Appearance
	{

	/**
	 * Property keys read through getProperty. Each region has its own group of keys, except the
	 * two buttons, which share the button-y, button-width and button-height keys.
	 */
	private static final String BACKGROUND_IMAGE    = "background-image";
	private static final String BACKGROUND_WIDTH    = "background-width";
	private static final String BACKGROUND_HEIGHT   = "background-height";

	private static final String LEFT_IMAGE          = "left-image";
	private static final String LEFT_WIDTH          = "left-width";
	private static final String LEFT_HEIGHT         = "left-height";
	private static final String LEFT_X              = "left-x";
	private static final String LEFT_Y              = "left-y";

	private static final String RIGHT_IMAGE         = "right-image";
	private static final String RIGHT_WIDTH         = "right-width";
	private static final String RIGHT_HEIGHT        = "right-height";
	private static final String RIGHT_X             = "right-x";
	private static final String RIGHT_Y             = "right-y";

	private static final String TOP_IMAGE           = "top-image";
	private static final String TOP_HEIGHT          = "top-height";
	private static final String TOP_WIDTH           = "top-width";
	private static final String TOP_X               = "top-x";
	private static final String TOP_Y               = "top-y";

	private static final String BOTTOM_IMAGE        = "bottom-image";
	private static final String BOTTOM_HEIGHT       = "bottom-height";
	private static final String BOTTOM_WIDTH        = "bottom-width";
	private static final String BOTTOM_X            = "bottom-x";
	private static final String BOTTOM_Y            = "bottom-y";

	/**
	 * The center has only a size. Its position comes from left-width and top-height, and these two
	 * keys also feed the total layout size used for scaling.
	 */
	private static final String CENTER_WIDTH        = "center-width";
	private static final String CENTER_HEIGHT       = "center-height";

	private static final String INFORMATION_BACKGROUND = "information-background";
	private static final String INFORMATION_X       = "information-x";
	private static final String INFORMATION_Y       = "information-y";
	private static final String INFORMATION_WIDTH   = "information-width";
	private static final String INFORMATION_HEIGHT  = "information-height";

	private static final String TITLE_BACKGROUND    = "title-background";
	private static final String TITLE_X             = "title-x";
	private static final String TITLE_Y             = "title-y";
	private static final String TITLE_WIDTH         = "title-width";
	private static final String TITLE_HEIGHT        = "title-height";

	private static final String LOGO_BACKGROUND     = "logo-background";
	private static final String LOGO_X              = "logo-x";
	private static final String LOGO_Y              = "logo-y";
	private static final String LOGO_WIDTH          = "logo-width";
	private static final String LOGO_HEIGHT         = "logo-height";

	private static final String BACKWARD_IMAGE      = "backward-image";
	private static final String FORWARD_IMAGE       = "forward-image";
	private static final String BACKWARD_X          = "backward-x";
	private static final String FORWARD_X           = "forward-x";	
	private static final String BUTTON_Y            = "button-y";
	private static final String BUTTON_WIDTH        = "button-width";
	private static final String BUTTON_HEIGHT       = "button-height";
	/**
	 * Used as the folder name in every image path that getImageURL builds.
	 */
	private static final String APPLET_NAME         = "applet-name";

	private static final String USE_BORDER_BUTTONS  = "use-border-buttons";

	/**
	 * There is one appearance per region. Only the Properties constructor fills them, so they stay
	 * null when the size-only constructor is used.
	 */
	private WidgetAppearance background_widget      = null;

	private WidgetAppearance information_widget     = null;

	private WidgetAppearance back_button_widget     = null;
	private WidgetAppearance forward_button_widget  = null;

	private WidgetAppearance title_widget           = null;

	private WidgetAppearance center_widget          = null;

	private WidgetAppearance logo_widget            = null;

	private WidgetAppearance top_widget             = null;
	private WidgetAppearance left_widget            = null;
	private WidgetAppearance right_widget           = null;
	private WidgetAppearance bottom_widget          = null;

	/**
	 * Read from use-border-buttons in the Properties constructor, passed in directly by the other
	 * constructor, and changeable later through setUseBorderButtons.
	 */
	private boolean  useBorderButtons;

	/**
	 * Only stored and returned here; nothing in this class sets it to true.
	 */
	private boolean  initialized      = false;

	/**
	 * Takes the sizes directly and builds no widget appearances, so nothing is registered with the
	 * base class.
	 */
	public ConsoleAppearance(int Width, int Height, int TotalWidth, int TotalHeight, boolean useBorderButtons)
		{
		super(Width, Height, TotalWidth, TotalHeight);
		this.useBorderButtons = useBorderButtons;
		}


	/**
	 * The properties go to the base constructor before prepareWidgets runs, and every getInteger
	 * and getImageURL call reads them through getProperty. The regions are then registered in the
	 * order below, title first and right strip last.
	 */
	public ConsoleAppearance(int width, int height, Properties properties)
		{
		super(width, height, properties);
		prepareWidgets();
		addWidget(title_widget);
		addWidget(background_widget);
		addWidget(information_widget);
		addWidget(center_widget);
		addWidget(back_button_widget);
		addWidget(forward_button_widget);
		addWidget(logo_widget);
		addWidget(top_widget);
		addWidget(bottom_widget);
		addWidget(left_widget);
		addWidget(right_widget);
		// Only the exact text "true" turns this on. An absent key leaves it false.
		useBorderButtons = getBoolean(USE_BORDER_BUTTONS, false);
		}


	/**
	 * Each field is filled only while it is still null, so a widget already present is kept. The
	 * identifiers are the hashCode of the matching widget class. Class does not override hashCode,
	 * so the value stays the same for that class throughout a run.
	 */
	private void prepareWidgets()
		{
		if (title_widget == null)
			{
			title_widget =
				createWidgetAppearance(
				getInteger(TITLE_X),
				getInteger(TITLE_Y),
				getInteger(TITLE_WIDTH),
				getInteger(TITLE_HEIGHT),
				getImageURL(TITLE_BACKGROUND),
				TitleWidget.class.hashCode());
			}

		if (background_widget == null)
			{
			// The background always starts at the origin; only its size and image come from the
			// properties.
			background_widget =
				createWidgetAppearance(
				0, 0,
				getInteger(BACKGROUND_WIDTH),
				getInteger(BACKGROUND_HEIGHT),
				getImageURL(BACKGROUND_IMAGE),
				BackgroundWidget.class.hashCode());
			}

		if (information_widget == null)
			{
			information_widget =
				createWidgetAppearance(
				getInteger(INFORMATION_X),
				getInteger(INFORMATION_Y),
				getInteger(INFORMATION_WIDTH),
				getInteger(INFORMATION_HEIGHT),
				getImageURL(INFORMATION_BACKGROUND),
				InformationWidget.class.hashCode());
			}

		if (back_button_widget == null)
			{
			// Both buttons share y, width and height, and differ only in x and image.
			back_button_widget =
				createWidgetAppearance(
				getInteger(BACKWARD_X),
				getInteger(BUTTON_Y),
				getInteger(BUTTON_WIDTH),
				getInteger(BUTTON_HEIGHT),
				getImageURL(BACKWARD_IMAGE),
				BackwardButtonWidget.class.hashCode());
			}

		if (forward_button_widget == null)
			{
			forward_button_widget =
				createWidgetAppearance(
				getInteger(FORWARD_X),
				getInteger(BUTTON_Y),
				getInteger(BUTTON_WIDTH),
				getInteger(BUTTON_HEIGHT),
				getImageURL(FORWARD_IMAGE),
				ForwardButtonWidget.class.hashCode());
			}

		if (center_widget == null)
			{
			// Placed to the right of the left strip and below the top strip. With left-width 120
			// and top-height 40, the center starts at (120, 40). It has no image and uses the
			// shared CENTER_WIDGET_ID instead of a class hash.
			center_widget =
				createWidgetAppearance(
				getInteger(LEFT_WIDTH),
				getInteger(TOP_HEIGHT),
				getInteger(CENTER_WIDTH),
				getInteger(CENTER_HEIGHT),
				null,
				WidgetAppearance.CENTER_WIDGET_ID);
			}

		if (logo_widget == null)
			{
			logo_widget =
				createWidgetAppearance(
				getInteger(LOGO_X),
				getInteger(LOGO_Y),
				getInteger(LOGO_WIDTH),
				getInteger(LOGO_HEIGHT),
				getImageURL(LOGO_BACKGROUND),
				LogoWidget.class.hashCode());
			}

		if (top_widget == null)
			{
			top_widget =
				createWidgetAppearance(
				getInteger(TOP_X),
				getInteger(TOP_Y),
				getInteger(TOP_WIDTH),
				getInteger(TOP_HEIGHT),
				getImageURL(TOP_IMAGE),
				TopWidget.class.hashCode());
			}

		if (bottom_widget == null)
			{
			bottom_widget =
				createWidgetAppearance(
				getInteger(BOTTOM_X),
				getInteger(BOTTOM_Y),
				getInteger(BOTTOM_WIDTH),
				getInteger(BOTTOM_HEIGHT),
				getImageURL(BOTTOM_IMAGE),
				BottomWidget.class.hashCode());
			}

		if (left_widget == null)
			{
			left_widget =
				createWidgetAppearance(
				getInteger(LEFT_X),
				getInteger(LEFT_Y),
				getInteger(LEFT_WIDTH),
				getInteger(LEFT_HEIGHT),
				getImageURL(LEFT_IMAGE),
				LeftWidget.class.hashCode());
			}

		if (right_widget == null)
			{
			right_widget =
				createWidgetAppearance(
				getInteger(RIGHT_X),
				getInteger(RIGHT_Y),
				getInteger(RIGHT_WIDTH),
				getInteger(RIGHT_HEIGHT),
				getImageURL(RIGHT_IMAGE),
				RightWidget.class.hashCode());
			}
		}

	public boolean isUseBorderButtons() {
		return useBorderButtons;
		}

	public boolean isInitialized() {
		return initialized;
		}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
		}

	public void setUseBorderButtons(boolean useBorderButtons) {
		this.useBorderButtons = useBorderButtons;
		}


	/**
	 * Returns null when the key is absent, which leaves the widget without an image. Otherwise the
	 * path is relative: with applet-name console and a value of bg.png it becomes
	 * applets/console/bg.png.
	 */
	private String getImageURL(String Image)
		{
		String  fileName;
		String  appletName;
		StringBuffer  buffer;

		fileName = getProperty(Image);
		if (fileName != null)
			{
			appletName = getProperty(APPLET_NAME);
			buffer = new StringBuffer();
			buffer.append("applets/");
			buffer.append(appletName);
			buffer.append("/");
			buffer.append(fileName);
			return(buffer.toString());
			}
		else
			{
			return(null);
			}
		}


	/**
	 * The match is exact and case-sensitive, so "TRUE" or "yes" give false. Only an absent key
	 * yields the default.
	 */
	private boolean getBoolean(String Key, boolean DefaultBoolean)
		{
		String  value;

		value = getProperty(Key);
		if (value == null)
			{
			return(DefaultBoolean);
			}
		return(value.equals("true"));
		}


	/**
	 * A missing key passes null to Integer.parseInt, which throws. That exception and any
	 * non-numeric text are caught and give 0, so an unset coordinate puts a widget at 0 and an
	 * unset size gives it zero extent.
	 */
	private int getInteger(String Key)
		{
		String  value;

		value = getProperty(Key);
		try
			{
			return(Integer.parseInt(value));
			}
		catch(Exception e)
			{
			return(0);
			}
		}


	/**
	 * The scale is the available size divided by the summed layout size. With width 800 and left
	 * 100, center 400 and right 100 (total 600), the x scale is 800 / 600 ≈ 1.33. Height works the
	 * same way with the top, center and bottom heights.
	 */
	protected void setTotalWidthAndHeight()
		{
		int  leftWidth = getInteger(LEFT_WIDTH);
		int  centerWidth = getInteger(CENTER_WIDTH);
		int  rightWidth = getInteger(RIGHT_WIDTH);
		int  totalWidth = leftWidth + centerWidth + rightWidth;

		int  topHeight = getInteger(TOP_HEIGHT);
		int  centerHeight = getInteger(CENTER_HEIGHT);
		int  bottomHeight = getInteger(BOTTOM_HEIGHT);
		int  totalHeight = topHeight + centerHeight + bottomHeight;

		double   totalXScaleD = (double) width / (double) totalWidth;
		double   totalYScaleD = (double) height / (double) totalHeight;
	
		setScale(totalXScaleD, totalYScaleD);
		}
	}
