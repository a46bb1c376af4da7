package com.evtetra.universal.base;

import java.io.Serializable;

/****************************************************************************
The LatitudeScaler class will return a value between -90 and 90, or NaN if
the value is out of range.
****************************************************************************/
public class LatitudeScaler implements Serializable
{
/***************************************************************************
------------------------------------------------------------------- OBJECTS
***************************************************************************/
private final double start, step;

/**
 * Line 0 maps to start, and each further line adds step degrees.
 */
public LatitudeScaler(double start, double step) { this.start = start; this.step = step; }

/***************************************************************************
Maps a line number to a latitude value.
***************************************************************************/
public double map(int line)
{
  // For example, start 90 and step -0.5 map line 10 to 85.
  double value = start + line * step;
  // Out-of-range values become NaN rather than being clamped or wrapped.
  if (value > 90 || value < -90) value = Double.NaN;
  return value;
}
}
