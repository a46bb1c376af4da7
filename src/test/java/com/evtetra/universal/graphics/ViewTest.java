package com.evtetra.universal.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.Region;
import com.evtetra.universal.base.Relate;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import org.junit.Test;

/** The mapping between positions and the pixels of a view, the regions it covers and its wrap-around. */
public class ViewTest {

	@Test
	public void positionsAndPixelsMapBothWays() {
		// A 400 × 200 pixel view at scale 10. The scale is the half-height in degrees, so the
		// region spans 10S to 10N.
		View view = new View(400, 200, new Area(0, 0, 10));
		Region region = view.getRegion();
		assertEquals(10, region.top, 1e-9);
		assertEquals(-10, region.bottom, 1e-9);
		// Twice as wide as high, widened a little by the distortion of the scale.
		assertEquals(-20, region.left, 0.1);
		assertEquals(20, region.right, 0.1);
		assertEquals(new Point(200, 100), view.getPoint(new Position(0, 0)));
		Point point = view.getPoint(new Position(5, 10));
		// x is allowed a pixel of tolerance because of the slight widening of the longitude span.
		assertEquals(300, point.x, 1);
		// 200 pixels over 20 degrees is 10 pixels a degree, so 5N lies at 100 − 5 × 10 = 50.
		assertEquals(50, point.y);
		Position position = view.getPosition(point);
		assertEquals(5, position.latitude, 1e-9);
		assertEquals(10, position.longitude, 0.1);
		assertTrue(view.contains(new Position(9, 19)));
		assertFalse(view.contains(new Position(11, 0)));
		assertFalse(view.contains(new Position(0, 21)));
		// The zoom rectangle of the right upper quarter: centred at 5N 10E, half as high.
		Area area = view.getArea(new Rectangle(200, 0, 200, 100));
		assertEquals(5, area.latitude, 1e-9);
		assertEquals(10, area.longitude, 0.1);
		assertEquals(5, area.scale, 1e-9);
	}

	@Test
	public void aViewAcrossTheDateLineWrapsAround() {
		View view = new View(400, 200, new Area(0, 175, 10));
		// -178 is 7° east of the centre at 175, inside the span of about ±20°. -150 is 35° east,
		// outside it.
		assertTrue(view.contains(new Position(0, -178)));
		assertFalse(view.contains(new Position(0, -150)));
		// East of the date line lies right of it on the screen.
		assertTrue(view.getX(new Position(0, -178)) > view.getX(new Position(0, 179)));
		assertEquals(-178, view.getPosition(view.getPoint(new Position(0, -178))).longitude, 0.1);
		// A segment the long way round, across the date line, misses a view around Greenwich.
		View greenwich = new View(400, 200, new Area(0, 0, 10));
		// 100W and 100E are 200° apart eastward, so the shorter way is 160° westward across 180,
		// far from Greenwich.
		assertFalse(greenwich.mayIntersect(new Position(50, -100), new Position(50, 100)));
		assertTrue(greenwich.mayIntersect(new Position(50, -170), new Position(50, 0)));
		// The centre of a region across the date line is found inside it.
		view.setRegion(new Region(170, 10, -170, -10));
		// The centre may come out as 180 or -180, so only its size is checked.
		assertEquals(180, Math.abs(view.longitude), 1e-9);
	}

	@Test
	public void theWholeWorldContainsEveryLongitude() {
		// A null area gives the whole world, at scale 90.
		View world = new View(400, 200, null);
		assertEquals(90, world.scale, 1e-9);
		assertTrue(world.contains(new Position(0, 180)));
		assertTrue(world.contains(new Position(45, -179)));
		// An area's region is capped at the whole globe.
		Region region = new Area(0, 0, 120).toRegion(4.0);
		assertEquals(360, region.right - region.left, 1e-9);
		assertEquals(180, region.top - region.bottom, 1e-9);
		assertEquals(90, region.top, 1e-9);
	}

	@Test
	public void nearestPositionsAndLongRunsOfHiddenOnes() {
		// At 80N two degrees of longitude are nearer than one of latitude.
		Relate relate = new Relate(new Position(80, 0));
		// 81N 0E is 60 nautical miles away. 80N 2E is about 2 × 60 × cos 80° ≈ 21, so it is
		// nearer.
		relate.with(new Position(81, 0));
		Position east = new Position(80, 2);
		relate.with(east);
		assertEquals(1, relate.getNearest().size());
		// The nearest position returned is the very object given, not a copy.
		assertTrue(relate.getNearest().get(0) == east);
		// A long track far from the view is skipped without running out of stack.
		Vector<Position> positions = new Vector<Position>();
		// 200000 positions zigzag between 60N and 61N at 100E, all far outside a view centred at
		// 0, 0.
		for (int index = 0; index < 200000; index++) {
			positions.add(new Position(60 + index % 2, 100));
		}
		positions.add(new Position(0, 0));
		Polyline polyline = new Polyline(new View(400, 200, new Area(0, 0, 10)), positions.elements());
		int lines = 0;
		while (polyline.nextLine(0)) {
			lines++;
		}
		// Only the last segment, split along its great circle, is drawn.
		assertTrue(lines > 0);
	}
}
