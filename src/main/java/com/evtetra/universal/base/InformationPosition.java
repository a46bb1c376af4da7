package com.evtetra.universal.base;

import java.util.Vector;

/****************************************************************************
Class InformationPosition extends Position with the addition of Information.
****************************************************************************/
public class InformationPosition extends Position
{
  /**
   * Held by reference, not copied, so later changes to the caller's vector show through
   * getInformation().
   */
  private final Vector vector;

/****************************************************************************
The constructor initializes the latitude and the longitude in degrees, and
the specific information.
****************************************************************************/
public InformationPosition(
  double latitude,
  double longitude,
  Vector vector)
{
  // Latitude and longitude are in degrees.
  super(latitude, longitude);
  this.vector = vector;
}

/****************************************************************************
Returns the specific information.
****************************************************************************/
public Vector getInformation()
{
  return vector;
}
}
