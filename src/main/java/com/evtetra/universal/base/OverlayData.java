package com.evtetra.universal.base;

import com.evtetra.universal.graphics.View;

import java.io.Serializable;

/****************************************************************************
Class OverlayData stores a single set of overlay data.
****************************************************************************/
public abstract class OverlayData implements Serializable
{
/****************************************************************************
Sets the nearest item within the overlay data for the specified relation and
view.
****************************************************************************/
public abstract void setNearest(Relate relate, View view);
}
