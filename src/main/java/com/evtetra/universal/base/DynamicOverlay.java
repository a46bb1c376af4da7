/*
 * Abstract overlay that subclasses draw onto a Graphics for a given View and describe in text.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.graphics.View;

import java.awt.Graphics;
import java.io.Serializable;

public abstract class DynamicOverlay extends OverlayData implements Serializable {
  
  public abstract void render(Graphics graphics, View view);
  public abstract String description();
}
