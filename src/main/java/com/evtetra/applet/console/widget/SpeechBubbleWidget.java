package com.evtetra.applet.console.widget;

import com.evtetra.applet.base.widget.ImageWidget;
import com.evtetra.applet.base.widget.MouseWidget;
import com.evtetra.applet.console.ConsoleControl;
import com.evtetra.universal.base.Global;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Strings;
import com.evtetra.universal.graphics.FontCache;
import com.evtetra.universal.graphics.WidgetAppearance;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/** Displays "cartoon speech" bubbles. */
public class SpeechBubbleWidget extends ImageWidget implements MouseWidget {

	/**
	 * Gap in pixels; unused here, as lines are spaced by the instance field
	 * spacing.
	 */
	private static final int SPACING = 10;

	/**
	 * Padding in pixels between the bubble edge and the text, and the horizontal gap between the
	 * pointed-at spot and the bubble.
	 */
	private static final int ARROW = 10;

	/**
	 * Half of ARROW (5): the pointer's half-width at the bubble side and the margin kept from the
	 * widget's top and bottom edges.
	 */
	private static final int FOOT = ARROW >> 1;

	/**
	 * Twice FOOT (10), the full width of the pointer where it meets the bubble.
	 */
	private static final int FEET = FOOT << 1;

	/** The point that the <code>bubble</code> will point to, or <code>null</code>. */
	private Point bubblePoint;

	/** Identifier of the color scheme to use for the bubble. */
	private int colorScheme;

	/** The speech to display in the <code>bubble</code>. */
	private Vector speech;

	/**
	 * Cached on the first render and never reset by the shown code, so the font stays fixed for
	 * this widget's lifetime.
	 */
	private FontMetrics fontMetrics;

	private Font font;

	/**
	 * Baseline-to-baseline distance between speech lines: ascent + descent + leading.
	 */
	private int spacing;

	/** The outline of the bubble, or <code>null</code> until it is computed. */
	private Polygon bubble;

	/** The typographic point to start <code>speech</code> at. */
	private Point speechPoint;

	/** Constructs a speech bubble widget. */
	public SpeechBubbleWidget(ConsoleControl control) {
		super(control);

		// Starts with no speech, so render draws nothing until setSpeech supplies lines.
		setSpeech(null, 0, null);

		setWidgetAppearanceIdentifier(WidgetAppearance.CENTER_WIDGET_ID);
	}

	//PUBLIC METHODS

	/** @inheritDoc */
	public String getName() {
		return "speech";
	}

	public Rectangle getBounds() {
		return getAppearance().getBounds(getWidgetAppearanceIdentifier());
	}

	//LOAD METHODS

	public void load() {
		// Loading drops any shown bubble; it must be re-requested with setSpeech.
		setSpeech(null, 0, null);
	}

	//SCALE METHODS

	public void scale() {
		// The bubble outline is in widget-relative pixels, so after scaling it is dropped rather
		// than reused at stale coordinates.
		setSpeech(null, 0, null);
	}

	//PAINT METHODS

	public void render(Graphics graphics) {
		// Same lock as setSpeech, so the speech, point and outline cannot change halfway through a
		// paint.
		synchronized (this) {
			if (speech != null) {

				setFontMetrics(graphics);

				// The outline is computed lazily and reused until setSpeech clears it.
				if (bubble == null) {
					setBubble(graphics);
				}

				draw(graphics);

			}

		}

	}

	//FILE NAME METHODS

	public String[] getFileNames() {
		return new String[0]; //  this widget loads no files
	}

	//PUBLIC MOUSE METHODS

	public void mouseDragged(Point pressed, Point dragged) {
		// Dragging, popup and leaving the widget all hide the bubble.
		clearSpeech();
	}

	public void mouseDropped(Point pressed, Point released) {
	}

	public void mouseClicked(Point clicked) {
	}

	public void mousePopup(Point clicked) {
		clearSpeech();
	}

	public void mouseEntered() {
	}

	public void mouseMoved(Point moved) {
	}

	public void mouseExited() {
		clearSpeech();
	}

	public void mousePressed() {
	}

	public void mouseReleased() {
	}

	public void mousePopupPressed() {
	}
	
	public void mousePopupReleased() {
	}

	//PRIVATE PAINT METHODS

	/** Draws the given <code>speech</code> balloon on the <code>graphics</code>. */
	private void draw(Graphics graphics) {
		//draw bubble
		switch (colorScheme) {
			case Global.BLACK_ON_YELLOW:
				graphics.setColor(Color.yellow);
				break;
			case Global.WHITE_ON_RED:
				graphics.setColor(Color.red);
				break;
			case Global.WHITE_ON_ORANGE:
				graphics.setColor(Color.orange);
				break;
			default:
				graphics.setColor(Color.white);
		}
		graphics.fillPolygon(bubble);

		// Outline and text colour: white on the red scheme, black otherwise.
		switch (colorScheme) {
			case Global.BLACK_ON_YELLOW:
				graphics.setColor(Color.black);
				break;
			case Global.WHITE_ON_RED:
				graphics.setColor(Color.white);
				break;
			case Global.WHITE_ON_ORANGE:
				graphics.setColor(Color.black);
				break;
			default:
				graphics.setColor(Color.black);
		}
		graphics.drawPolygon(bubble);

		//draw text
		graphics.setFont(font);

		// speechPoint.y is the first baseline; each later line is one spacing lower.
		int y = speechPoint.y;
		for (int index = 0; index < speech.size(); index++) {
			graphics.drawString(speech.elementAt(index).toString(), speechPoint.x, y);
			y += spacing;
		}

	}

	/** Saves the <code>bubble</code> outline and the typographic <code>speechPoint</code>. */
	private void setBubble(Polygon bubble, Point speechPoint) {
		this.bubble = bubble;
		this.speechPoint = speechPoint;
	}

	/** Caches the font metrics, font and line spacing from the <code>graphics</code> on the first call. */
	private void setFontMetrics(Graphics graphics) {
		if (fontMetrics == null) {

			fontMetrics = FontCache.getFontMetrics(graphics, FontCache.SMALL);
			font = fontMetrics.getFont();

			int ascent = fontMetrics.getAscent();
			int descent = fontMetrics.getDescent();
			int leading = fontMetrics.getLeading();
			spacing = ascent + descent + leading;

		}

	}

	/**
	 * Width in pixels of the widest speech line; 0 for an empty Vector.
	 */
	private int getSpeechWidth() {
		int width = 0;

		//get text width
		for (int index = 0; index < speech.size(); index++) {

			int length = fontMetrics.stringWidth(speech.elementAt(index).toString());
			if (length > width) {
				width = length;
			}

		}

		return width;
	}

	/** Computes the bubble outline and the text position for the <code>speech</code>. */
	private void setBubble(Graphics graphics) {

		int w = getSpeechWidth();
		// The last line needs no trailing leading, e.g. 3 lines, spacing 15, leading 2 give h =
		// 43.
		int h = (speech.size() * spacing) - fontMetrics.getLeading();

		// The text plus ARROW padding on each side, e.g. w = 80 gives width 100.
		int width = ARROW + w + ARROW;
		int height = ARROW + h + ARROW;

		Polygon bubble = new Polygon();

		//add point first
		bubble.addPoint(bubblePoint.x, bubblePoint.y);

		//see if bubble will fit within widget bounds
		Rectangle bounds = getBounds();
		int halfWidth = bounds.width >> 1;
		int halfHeight = bounds.height >> 1;

		//this is the upper left corner of the bubble
		Point corner = new Point(bubblePoint);

		//get horizontal corner
		if (corner.x > halfWidth) {
			corner.x -= (width + ARROW);
		} else {
			corner.x += ARROW;
		}

		//get vertical corner
		if (height + ARROW > bounds.height) {

			//can't possibly fit so place it at the top
			corner.y = FOOT;

		} else if (corner.y > halfHeight) {

			// Lower half: the bubble sits above the point, clamped to keep a FOOT margin at the
			// top.
			corner.y -= (height + FOOT);
			if (corner.y < FOOT) {
				corner.y = FOOT;
			}

		} else {

			// Upper half: the bubble sits below the point, pushed up if it would cross the bottom
			// margin.
			corner.y += FOOT;
			if (corner.y + height > (bounds.height - FOOT)) {
				corner.y = bounds.height - height - FOOT;
			}

		}

		int x1 = corner.x;
		int x2 = corner.x + width;
		int y1 = corner.y;
		int y2 = corner.y + height;

		// The pointer meets the bubble side over FEET pixels centred on the point's y.
		int footA = bubblePoint.y - FOOT;
		int footB = bubblePoint.y + FOOT;

		//if there's no room for a foot, use the whole side of the bubble
		if (height < ARROW) {

			footA = y1;
			footB = y2;

		} else if (footA < y1) {

			int dy = y1 - footA;
			footA += dy;
			footB += dy;

		} else if (footB > y2) {

			int dy = y2 - footB;
			footA += dy;
			footB += dy;

		}

		//if bubble is to right, then draw to the right
		if (bubblePoint.x > halfWidth) {

			//bottom
			if (footB != y2) {
				bubble.addPoint(x2, footB);
			}
			bubble.addPoint(x2, y2);
			bubble.addPoint(x1, y2);

			//top
			bubble.addPoint(x1, y1);
			bubble.addPoint(x2, y1);
			if (footA != y1) {
				bubble.addPoint(x2, footA);
			}

		} else {

			//top
			if (footA != y1) {
				bubble.addPoint(x1, footA);
			}
			bubble.addPoint(x1, y1);
			bubble.addPoint(x2, y1);

			//bottom
			bubble.addPoint(x2, y2);
			bubble.addPoint(x1, y2);
			if (footB != y2) {
				bubble.addPoint(x1, footB);
			}

		}

		//maintain location of text position relative to bubble and widget bounds
		corner.translate(ARROW, ARROW + fontMetrics.getAscent());
		Rectangle widget = getBounds();
		bubble.translate(widget.x, widget.y);
		corner.translate(widget.x, widget.y);
		setBubble(bubble, corner);

	}

	//PUBLIC METHODS

	public void clearSpeech() {
		setSpeech(null, 0, null);
	}

	/** Saves the <code>speech</code> to display in the balloon pointing at <code>bubblePoint</code>. */
	public synchronized void setSpeech(Point bubblePoint, int colorScheme, Vector speech) {

		//get out early if no changes
		if ((!Is.equal(this.bubblePoint, new Point[] { bubblePoint }))
			|| (this.colorScheme != colorScheme)
			|| (!Is.equal(this.speech, speech))) {

			this.bubblePoint = bubblePoint;
			this.colorScheme = colorScheme;
			this.speech = speech;
			bubble = null;

			if (speech != null) {
				try {
					// Debug output only; any failure building it is ignored so it cannot block the
					// update.
					debug(20, "setSpeech", new Strings('\n', speech).toString());
				} catch (Exception e) {
				}
			}

			repaint("setSpeech");

		}

	}

}
