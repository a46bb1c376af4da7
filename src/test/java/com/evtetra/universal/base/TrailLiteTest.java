/*
 * Builds a TrailLite at a fixed time with speed 12 and heading 80, and checks the lines that
 * getDisplay returns for it. These are the asset name, the time, speed, heading and, only for a
 * position inside the grid with positions shown, an OSGB36 grid reference in whole metres.
 */
package com.evtetra.universal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The information lines of a position, the OSGB36 grid line among them. */
public class TrailLiteTest {

	/**
	 * The only flag that varies is the fifth show flag, which these tests tie to showing
	 * positions; units are knots and degrees, matching the expected "knots" and "degrees" lines.
	 */
	private static ProfileLite profile(boolean showPosition) {
		return new ProfileLite(
			new AppearanceProfileLite("Default", "STANDARD", 0x00d200, 3600.0, 0xffa500, 7200.0, 0xff0000, 86400.0, 0x808080, 0xffff00),
			new ShowProfileLite("Default", true, true, true, true, showPosition, true, true, true, true, true, true, true, true, true, true,
				true, true, true, true, true, true, true, true, true, true, true, true, true, true),
			new UnitsProfileLite("Default", "NAUTICAL MILES", "KNOTS", "METERS", "VOLTS", "CELSIUS", "DEGREES", "NAUTICAL MILES",
				"MILLIBARS", "KNOTS", "DEGREES", "METERS", "SECONDS"),
			null);
	}

	private static Vector<?> display(double latitude, double longitude, boolean showPosition) {
		TrailLite trail = new TrailLite(new DateTime(1764583200L), latitude, longitude, 12, 80, null, 0, null, null, null, 0, 0, 0);
		return trail.getDisplay("Sea Breeze", new Parameters(), 0, profile(showPosition));
	}

	@Test
	public void aPositionInGreatBritainShowsItsGridReference() {
		// The Ordnance Survey's worked example, 52°39'27.2531"N 1°43'4.5177"E: E 651409.903 N 313177.270.
		Vector<?> lines = display(52 + 39 / 60.0 + 27.2531 / 3600, 1 + 43 / 60.0 + 4.5177 / 3600, true);
		// The asset name given comes first, though the trail has no track.
		assertEquals("Sea Breeze", lines.get(0));
		assertEquals("2025-12-01 10:00:00", lines.get(1));
		// The worked easting 651409.903 and northing 313177.270 round to the nearest metre, 651410
		// and 313177.
		assertTrue(lines.toString(), lines.contains("OSGB36 E 651410 N 313177"));
		assertTrue(lines.toString(), lines.contains("Speed: 12 knots"));
		assertTrue(lines.toString(), lines.contains("Heading: 80 degrees"));
	}

	@Test
	public void noGridReferenceOutsideTheGridOrWhenPositionsAreHidden() {
		// 40N 10W lies outside the grid's area, so no reference even with positions shown.
		assertFalse(display(40, -10, true).toString().contains("OSGB36"));
		// A point off southern England gets the reference only when positions are shown.
		assertFalse(display(50.6, -1.45, false).toString().contains("OSGB36"));
		assertTrue(display(50.6, -1.45, true).toString().contains("OSGB36"));
	}
}
