package com.evtetra.universal.base;

import com.evtetra.universal.graphics.View;

/****************************************************************************
Class MapOverlayData stores overlay data in a map.
****************************************************************************/
public class MapOverlayData extends BinaryOverlay
{
/****************************************************************************
The constructor initializes the binary overlay data.
****************************************************************************/
public MapOverlayData(byte[] data) { super(data); }

/****************************************************************************
Does nothing; map overlay data has no nearest item.
****************************************************************************/
public void setNearest(
  Relate relate,
  View   view)
{
}
}
