package com.evtetra.universal.base;

import java.io.Serializable;

/****************************************************************************
The LongitudeScaler class will return a value greater than -180 and at most
180.
****************************************************************************/
public class LongitudeScaler implements Serializable
{
/***************************************************************************
------------------------------------------------------------------- OBJECTS
***************************************************************************/
private final double start, step;

/**
 * Column 0 maps to start, and each further column adds step degrees.
 */
public LongitudeScaler(double start, double step) { this.start = start; this.step = step; }

/***************************************************************************
Maps a column number to a longitude value.
***************************************************************************/
public double map(
  int column)
{
  // For example, start 170 and step 1 give 190 for column 20, which wraps to -170.
  double value = start + column * step;
  while (value <= -180) value += 360;
  while (value >   180) value -= 360;
  return value;
}
}
