/*
 * Checks the Measure classes. Linear units scale both ways between a chosen unit and the system
 * unit, temperature also shifts by an offset, an unknown unit pair gives NaN, and toString writes
 * a labelled line in the chosen units.
 */
package com.evtetra.universal.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The unit conversions that the information lines rest on. */
public class MeasureTest {

	@Test
	public void scaledUnitsConvertBothWays() {
		// A kilometre is taken as 0.54 nautical miles.
		assertEquals(1852, new DistanceMeasure(0, 1).getValue(DistanceMeasure.METERS), 0.5);
		assertEquals(0.54, new DistanceMeasure(0, 1, DistanceMeasure.KILOMETERS).getSystemValue(), 1e-9);
		assertEquals(1.852, new SpeedMeasure(0, 1).getValue(SpeedMeasure.KPH), 1e-3);
		assertEquals(1013.25, new PressureMeasure(1, 101325, PressureMeasure.PASCALS).getValue(PressureMeasure.MILLIBARS), 1e-9);
		assertEquals(Math.PI, new AngleMeasure(0, 180).getValue(AngleMeasure.RADIANS), 1e-9);
		// 1.5 minutes at 60 seconds each is 90 seconds.
		assertEquals(90, new TimeMeasure(2, 1.5, TimeMeasure.MINUTES).getValue(TimeMeasure.SECONDS), 1e-9);
	}

	@Test
	public void temperaturesTranslateAsWellAsScale() {
		// 100 Celsius times 9/5 plus 32 is 212.
		assertEquals(212, new TemperatureMeasure(0, 100).getValue(TemperatureMeasure.FAHRENHEIT), 1e-9);
		// -40 is the one value that reads the same in both scales.
		assertEquals(-40, new TemperatureMeasure(0, -40, TemperatureMeasure.FAHRENHEIT).getSystemValue(), 1e-9);
	}

	@Test
	public void anUnknownPairGivesNaNAndTheLineShowsTheUnits() {
		// Speed and distance units have no conversion between them.
		assertTrue(Double.isNaN(Measure.convert(1, SpeedMeasure.KNOTS, DistanceMeasure.METERS)));
		assertEquals("Speed: 12 knots", new SpeedMeasure(0, 12).toString());
		SpeedMeasure speed = new SpeedMeasure(0, 10);
		speed.setUnits(SpeedMeasure.KPH);
		// 10 knots times 1.852 is 18.52, shown to one decimal as 18.5.
		assertEquals("Speed: 18.5 km/h", speed.toString());
	}
}
