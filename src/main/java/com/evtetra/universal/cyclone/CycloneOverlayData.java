/*
 * Cyclone overlay that adds two lists of CycloneInformation to the byte data held by
 * BinaryOverlay. The scale chosen at construction decides which list setNearest offers to a
 * Relate.
 */
package com.evtetra.universal.cyclone;

import com.evtetra.universal.base.BinaryOverlay;
import com.evtetra.universal.base.Relate;
import com.evtetra.universal.graphics.View;

import java.io.Serializable;
import java.util.Vector;

public class CycloneOverlayData extends BinaryOverlay implements Serializable {

    public static final int SMALL_SCALE = 0;
    public static final int LARGE_SCALE = 1;

    /**
     * Both vectors are expected to hold only CycloneInformation; setNearest casts every element
     * and would throw ClassCastException otherwise.
     */
    private final Vector titleItems;
    private final Vector stormItems;
    private final int currentScale;

    public CycloneOverlayData(byte[] bytes, Vector titleItems, Vector stormItems, int currentScale) {
        super(bytes);
        this.titleItems = titleItems;
        this.stormItems = stormItems;
        this.currentScale = currentScale;
    }

    public void setNearest(Relate relate, View view) {
        // LARGE_SCALE offers the title items. SMALL_SCALE, and any other value, offers the storm
        // items.
        if (this.currentScale == CycloneOverlayData.LARGE_SCALE) {
            for (int i = 0; i < this.titleItems.size(); i++) {
                relate.with((CycloneInformation) this.titleItems.elementAt(i));
            }
        } else {
            for (int i = 0; i < this.stormItems.size(); i++) {
                relate.with((CycloneInformation) this.stormItems.elementAt(i));
            }
        }
    }
}
