/*
 * An AWT panel subclass that adds nothing but its serialization version number.
 */
package com.evtetra.universal.base;

import java.awt.Panel;

/** A panel. */
public class ScrollPanel extends Panel {

	private static final long serialVersionUID = 1L;

}
