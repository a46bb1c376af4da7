/*
 * Bundles appearance, show, units and map settings behind getters and caches Color objects by
 * their packed RGB integer. The cache table is transient and created on the first getColor call,
 * so a deserialized profile starts without a cache and rebuilds it on demand.
 */
package com.evtetra.universal.base;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;

public class ProfileLite implements Serializable {

    private final AppearanceProfileLite appearance;
    private final ShowProfileLite show;
    private final UnitsProfileLite units;
    private final MapProfileLite map;

    private transient Hashtable hashtable; // color cache, built lazily

    public ProfileLite(AppearanceProfileLite appearance, ShowProfileLite show, UnitsProfileLite units, MapProfileLite map) {
	this.appearance = appearance;
	this.show = show;
	this.units = units;
	this.map = map;
	hashtable = null;
    }

    public AppearanceProfileLite getAppearance() {
	return appearance;
    }

    public ShowProfileLite getShow() {
	return show;
    }

    public UnitsProfileLite getUnits() {
	return units;
    }

    public MapProfileLite getMap() {
	return map;
    }

    public Color getColor(Integer integer) {
	if (hashtable == null) {
	    hashtable = new Hashtable();
	}
	Color color = (Color) hashtable.get(integer);
	if (color == null) {
	    // new Color(int) reads the low 24 bits as RGB and ignores the top byte, so cached colors
	    // are opaque. A null Integer makes the Hashtable lookup throw NullPointerException.
	    color = new Color(integer);
	    hashtable.put(integer, color);
	}
	return color;
    }

    @Override
    public String toString() {
	// The map part is left out of this text.
	StringBuffer buffer = new StringBuffer();
	buffer.append("ProfileLite");
	buffer.append("(");
	buffer.append(appearance);
	buffer.append(",");
	buffer.append(show);
	buffer.append(",");
	buffer.append(units);
	buffer.append(")");
	return buffer.toString();
    }
}
