package com.evtetra.applet.base.widget;

import com.evtetra.universal.base.Is;
import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.graphics.TextBox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *  The TextWidget class provides a paintable, resizable, textable, background
 * colored control.
 *
 **/
public abstract class TextWidget extends PaintWidget
{
	private final int            fontIndex;
	private final Color          backgroundColor, foregroundColor;
	private final int            horizontalAlignment;
	private String               [ ] lines;
	private TextBox              textBox;

/**
 *
 * @param     control the Control.
 * @param     fontIndex the index of the font.
 * @param     backgroundColor the background color.
 * @param     foregroundColor the foreground color.
 * @param     horizontalAlignment the horizontal alignment.
 *
 **/
	public TextWidget (Control control, int fontIndex, Color backgroundColor, Color foregroundColor, int horizontalAlignment)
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
 *
 * @see       Widget#load
 *
 **/
	public void load()
	{
		setTextBox();
	}

/**
 *
 * @see       Widget#scale
 *
 **/
	public void scale()
	{
		setTextBox();
	}

/**
 *
 * @see       Widget#draw
 *
 **/
	public void draw()
	{
	}

/**
 *
 * @see       Widget#render
 *
 **/
	public void render (Graphics graphics)
	{
		Rectangle      clipRectangle = graphics.getClipBounds();
		// The clip is restricted to this widget and the caller's clip put back afterwards, so
		// later painting is not confined.
		graphics.setClip(getBounds());
		getTextBox().paint(graphics);
		graphics.setClip(clipRectangle);
	}

/**
 *
 * @param     lines the lines.
 *
 **/
	public synchronized void setLines (String [ ] lines)
	{
		// Repaint happens only when the lines differ from the current ones.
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
 * @return    the TextBox.
 *
 **/
	public TextBox getTextBox()
	{
		// Built on demand if render comes before load.
		if (textBox == null)
		setTextBox();
		return textBox;
	}

	private synchronized void setTextBox()
	{
		// Called from load and scale, so the box always matches the widget's latest bounds; any
		// earlier box is dropped.
		textBox = new TextBox(getBounds(), fontIndex, backgroundColor, foregroundColor, false);
		textBox.setHorizontalAlignment(horizontalAlignment);
		// Lines set before the first load are kept in the field and applied when the box is
		// created.
		if (lines != null)
		textBox.setLines(lines);
	}
}
