package com.evtetra.applet.base.widget;

import com.evtetra.universal.base.Is;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.TextBox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

/**
 *  The TextImageWidget class provides an image background on which text can be
 * painted.
 *
 **/
public abstract class TextImageWidget extends ImageWidget
{
	private int              fontIndex;
	private Color            backgroundColor, foregroundColor;
	private int              horizontalAlignment;
	private String           [ ] lines;
	private TextBox          textBox;

/**
 *
 * @param     control the Control.
 * @param     fontIndex the index of the font.
 * @param     backgroundColor the background color.
 * @param     foregroundColor the foreground color.
 * @param     horizontalAlignment the horizontal alignment.
 *
 **/
	public TextImageWidget (Control control, int fontIndex, Color backgroundColor, Color foregroundColor, int horizontalAlignment)
	{
		super(control);
		this.fontIndex              = fontIndex;
		this.backgroundColor        = backgroundColor;
		this.foregroundColor        = foregroundColor;
		this.horizontalAlignment    = horizontalAlignment;

		lines                       = null;
		textBox                     = null;
	}

	/**
	 * This constructor leaves font index, alignment and colors at their defaults of zero and null.
	 */
	public TextImageWidget (Control control)
	{
		super(control);
	}


/**
 *
 * @see       Widget#load
 *
 * @exception     java.io.IOException
 *
 **/
	public void load() throws IOException
	{
		super.load();
		setTextBox();
	}

/**
 *
 * @see       Widget#scale
 *
 * @exception     java.io.IOException
 *
 **/
	public void scale() throws IOException
	{
		super.scale();
		setTextBox();
	}

/**
 *
 * @see       Widget#render
 *
 **/
	public void render (Graphics graphics)
	{
		super.render(graphics);
		Rectangle      clipRectangle = graphics.getClipBounds();
		// The caller's clip is saved and restored so the text box paints only inside this widget's
		// bounds without narrowing the clip for later painting.
		graphics.setClip(getBounds());
		getTextBox().paint(graphics);
		graphics.setClip(clipRectangle);
	}

/**
 *
 * @param     text the text.
 *
 **/
	public synchronized void setText (String text)
	{
                setLines(new String [ ] { text });
	}

/**
 *
 * @param     lines the lines.
 *
 **/
	public synchronized void setLines (String [ ] lines)
	{
		// Unchanged lines cause no repaint; setText always wraps its text in a new one-element
		// array.
		if (!Is.equal(this.lines, lines))
		{
			this.lines     = lines;
			if (textBox != null)
			textBox.setLines(lines);
			repaint("setLines");
		}
	}

/**
 *
 * @return    true if the lines have been set.
 *
 **/
	public boolean isLinesSet()
	{
		return lines != null;
	}

/**
 *
 * @return    the TextBox.
 *
 **/
	public TextBox getTextBox()
	{
		// Rendering before load builds the box on demand from the current bounds.
		if (textBox == null)
		setTextBox();
		return textBox;
	}

	private synchronized void setTextBox()
	{
		// The text box is rebuilt from the current bounds, so load and scale must call this after
		// the superclass has set the image and size.
		textBox = new TextBox(getBounds(), fontIndex, backgroundColor, foregroundColor, false);
		textBox.setHorizontalAlignment(horizontalAlignment);
		// Lines set before the box existed are carried over here; setLines only forwards to a box
		// that already exists.
		if (lines != null)
		textBox.setLines(lines);
	}
}
