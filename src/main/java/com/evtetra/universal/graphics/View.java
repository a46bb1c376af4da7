package com.evtetra.universal.graphics;

import com.evtetra.universal.base.Area;
import com.evtetra.universal.base.Is;
import com.evtetra.universal.base.Position;
import com.evtetra.universal.base.Region;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/* Not quite constant area.
 */
public class View extends Area {

	private static final long serialVersionUID = 1L;

	private final int width;
	private final int height;
	private Region region; // Calculated from the area and the view size.
	private double extremeLeft, extremeRight;
	private double localizedLeft, localizedRight;
	private double aspect;
	private double range; // From center to outer limit of view.
	private double latitudePerPixel, longitudePerPixel;
	private double pixelPerLatitude, pixelPerLongitude;

	/**
	 * The view size is specified in pixels. A missing or incomplete
	 * area falls back to the whole world.
	 */
	public View(int width, int height, Area initialArea) {
		super(isBottom(initialArea)? Area.WORLD: initialArea);
		this.width = width;
		this.height = height;
		region = toRegion(width, height);
		
		initialize();
	}
	
	private static boolean isBottom(Area area) {
		if (null == area) return true;
		if (Is.bottom(area.latitude)) return true;
		if (Is.bottom(area.longitude)) return true;
		if (Is.bottom(area.scale)) return true;
		return false;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	private void initialize() {
		// A region whose left and right edges are equal spans the whole globe, so the extremes are
		// one full turn wide starting from that edge, and longitude containment is disabled by
		// making the localized edges equal.
		if (region.left == region.right) {
			if (region.left <= 0.0) {
				extremeLeft = region.left;
				extremeRight = region.left + 360.0;
			} else {
				extremeLeft = region.left - 360.0;
				extremeRight = region.left;
			}
			localizedLeft = extremeLeft;
			localizedRight = extremeLeft;
			range = 180.0;
		} else {
			// Otherwise the extremes are a half turn either side of the centre longitude, so
			// localize maps any normalized longitude into one continuous run across the view.
			extremeLeft = longitude - 180.0;
			extremeRight = longitude + 180.0;
			localizedLeft = localize(region.left);
			localizedRight = localize(region.right);
			// For example, localized edges of -20 and 40 give a range of 30 degrees from the
			// centre.
			range = (localizedRight - localizedLeft) * 0.5;
		}
		// The aspect is read before the per-pixel factors are set, so it must not depend on them.
		aspect = getAspect(1, 1);
		// Scale is half the visible latitude span. For example, a scale of 10 on a 200 pixel high
		// view gives 0.1 degrees per pixel.
		latitudePerPixel = 2.0 * scale / (double)height;
		// A zero width or height makes these factors infinite, and the pixel factors then become
		// zero.
		longitudePerPixel = 2.0 * range / (double)width;
		pixelPerLatitude = 1.0 / latitudePerPixel;
		pixelPerLongitude = 1.0 / longitudePerPixel;
	}

	/* Shifts the longitude by a full turn only if it lies outside
	 * the extreme limits of the view; otherwise it is returned as is.
	 */
	public double localize(double longitude) {
		if (longitude < extremeLeft)
			return longitude + 360.0;
		if (longitude > extremeRight)
			return longitude - 360.0;
		return longitude;
	}
	
	/**
	 * Latitude, longitude and scale have to be set before the region is rebuilt and initialize
	 * runs, because initialize reads the centre longitude and the scale.
	 */
	public void setRegion(Region r) {
		setLatitude(r);
		setLongitude(r);
		setScale(r);
		region = new Region(normalize(r.left), r.top, normalize(r.right), r.bottom);
		initialize();
	}

	private void setLatitude(Region region) {
		setLatitude((region.top + region.bottom) * 0.5);
	}

	private void setLongitude(Region region) {
		// When left is greater than right the region crosses the wrap line, so the midpoint is
		// moved by a half turn to land inside the region.
		if (region.left < region.right) {
			setLongitude(normalize((region.left + region.right) * 0.5));
		} else if (region.left == region.right) {
			// Equal edges mean a full turn, so the centre is placed opposite the edge.
			setLongitude(normalize(180 + region.left));
		} else {
			setLongitude(normalize(180 + (region.left + region.right) * 0.5));
		}
	}

	private void setScale(Region region) {
		setScale((region.top - region.bottom) * 0.5);
	}

	//============================================================
	// Screen mappings

	public Rectangle getRectangle(Area area) {
		return getRectangle(area.toRegion(aspect));
	}

	private Rectangle getRectangle(Region region) {
		// Sketch: global x, global y, global width, global height
		int x = getX(localize(region.left)), y = getY(region.top),
			width = getX(localize(region.right)) - x,
			height = getY(region.bottom) - y;

		return new Rectangle(x, y, width, height);
	}

	public Point getPoint(Position position) {
		return new Point(getX(position), getY(position));
	}

	public void setPoint(Point point, Position position) {
		point.x = getX(position);
		point.y = getY(position);
	}

	public void setPoint(Point point, double latitude, double longitude) {
		point.x = getX(longitude);
		point.y = getY(latitude);
	}

	public int getX(Position position) {
		return getX(localize(position.longitude));
	}

	public int getY(Position position) {
		return getY(position.latitude);
	}

	public int getX(double longitude) {
		// The cast truncates toward zero, so points just left of or above the view round to pixel
		// 0 instead of -1.
		return (int)((longitude - localizedLeft) * pixelPerLongitude);
	}

	public int getY(double latitude) {
		return (int)((region.top - latitude) * pixelPerLatitude);
	}

	private int half(int length) {
		// An arithmetic shift, so for a negative length it rounds toward negative infinity.
		return length >> 1;
	}

	//============================================================
	// Inverse screen mappings

	public Area getArea(Rectangle rectangle) {
		return new Area(
			getLatitude(rectangle.y + half(rectangle.height)),
			normalize(getLongitude(rectangle.x + half(rectangle.width))),
			getScale(half(rectangle.height)));
	}

	public Region getRegion() {
		return region;
	}

	public Position getPosition(Point point) {
		return new Position(getLatitude(point.y), normalize(getLongitude(point.x)));
	}

	private double getLatitude(int y) {
		return region.top - y * latitudePerPixel;
	}

	private double getLongitude(int x) {
		return localizedLeft + x * longitudePerPixel;
	}

	private double getScale(int height) {
		return height * latitudePerPixel;
	}

	//============================================================
	// Overlap tests

	public boolean contains(Position position) {
		return
			containsLatitude(position.latitude) &&
			containsLongitude(localize(position.longitude));
	}

	private boolean containsLatitude(double latitude) {
		return contains(latitude, region.bottom, region.top);
	}

	private boolean containsLongitude(double longitude) {
		// Equal localized edges mark a whole-globe view, where every longitude counts as inside.
		if (localizedLeft == localizedRight) return true;
		return contains(longitude, localizedLeft, localizedRight);
	}

	private boolean contains(double latitude, double bottom, double top) {
		return bottom <= latitude && latitude <= top;
	}

	//============================================================
	// Wraparound intersection.

	// Return null if no wraparound point needed. Return wraparound
	// point if either wraparound is needed, or the points are outside
	// the wrap zone. In the later case it returned a point which can
	// be rendered but won't be at the wraparound position.

	public Position getWrapPosition(Position position1, Position position2) {
		double longitude1 = localize(position1.longitude);
		double longitude2 = localize(position2.longitude);

		// A gap of more than a half turn is taken as a segment that crosses the wrap line and not
		// one that runs the long way round.
		if (longitude2 - longitude1 > 180.0) {
			// Assume wrapping R to L
			double weight1 = extremeRight - longitude2;
			double weight2 = longitude1 - extremeLeft;
			double wrapLatitude = weighted(weight1, weight2, position1.latitude, position2.latitude);

			if (longitude1 == extremeLeft) {
				// On wrap edge; draw if endpoints are out edge
				if (longitude2 == extremeRight) return null;
				return new Position(wrapLatitude, extremeRight);

			} else {
				// Inside edge; must wrap
				return new Position(wrapLatitude, extremeLeft);
			}

		} else if (longitude1 - longitude2 > 180.0) {
			// Assume wrapping L to R
			double weight1 = longitude2 - extremeLeft;
			double weight2 = extremeRight - longitude1;
			double wrapLatitude = weighted(weight1, weight2, position1.latitude, position2.latitude);

			if (longitude1 == extremeRight) {
				// On wrap edge; draw if endpoints are out edge
				if (longitude2 == extremeLeft) return null;
				return new Position(wrapLatitude, extremeLeft);

			} else {
				// Inside edge; must wrap
				return new Position(wrapLatitude, extremeRight);
			}
		}

		// Its just simple
		return null;
	}

	private double weighted(double weight1, double weight2, double value1, double value2) {
		// Weights that sum to zero give NaN.
		return (weight1 * value1 + weight2 * value2) / (weight1 + weight2);
	}

	/**
	 * A segment passes if either axis overlaps. This is a cheap preselection, not an exact test.
	 */
	public boolean mayIntersect(Position position1, Position position2) {
		return
			intersectsLatitude(position1.latitude, position2.latitude) ||
			intersectsLongitude(localize(position1.longitude), localize(position2.longitude));
	}

	private boolean intersectsLatitude(double latitude1, double latitude2) {
		if (latitude1 < latitude2) {
			return intersects(latitude1, latitude2, region.bottom, region.top);

		} else if (latitude1 == latitude2) {
			return contains(latitude1, region.bottom, region.top);

		} else {
			// latitude1 > latitude2
			return intersects(latitude2, latitude1, region.bottom, region.top);
		}
	}

	private boolean intersectsLongitude(double longitude1, double longitude2) {

		// Handle unlocalized cases first.
		if (localizedLeft == localizedRight) return true;

		if (longitude1 < longitude2) {
			// L to R
			if (longitude2 - longitude1 > 180.0) {
				// Assuming wrapping R to L
				return invertIntersects(longitude1, longitude2, localizedLeft, localizedRight);
			} else {
				return intersects(longitude1, longitude2, localizedLeft, localizedRight);
			}

		} else if (longitude1 == longitude2) {
			return contains(longitude1, localizedLeft, localizedRight);

		} else {
			// longitude1 > longitude2; R to L
			if (longitude1 - longitude2 > 180.0) {
				// Assume wrapping L to R
				return invertIntersects(longitude2, longitude1, localizedLeft, localizedRight);
			} else {
				return intersects(longitude2, longitude1, localizedLeft, localizedRight);
			}
		}
	}

	// Line is drawn left to right.
	private boolean intersects(double minimum1, double maximum1, double minimum2, double maximum2) {
		return maximum1 >= minimum2 && minimum1 <= maximum2;
	}

	private boolean invertIntersects(double minimum1, double maximum1, double minimum2, double maximum2) {
		// For a wrapping segment the drawn part lies outside the span between the endpoints, so it
		// misses the view only when that span is wider than the view on both sides.
		return !(minimum1 < minimum2 && maximum1 > maximum2);
	}

	//============================================================
	// Shape intersection.

	public Polygon[] getWrappedPolygons(Vector positions) {
		Enumeration enumeration = positions.elements();

		// An outline that crosses the wrap line is split between two polygons, and each crossing
		// switches which polygon gets the points.
		Vector[] polygonPositions = new Vector[] {new Vector(), new Vector()};
		int current = 0; // The polygon which contains the current point.

		if (enumeration.hasMoreElements()) {
			Position firstPosition = (Position)enumeration.nextElement();
			polygonPositions[current].addElement(firstPosition);

			Position position1 = firstPosition;
			
			while (enumeration.hasMoreElements()) {
				Position position2 = (Position)enumeration.nextElement();
				Position wrapPosition;

				wrapPosition = getWrapPosition(position1, position2);

				if (null != wrapPosition) {
					// Add current wrap point.
					polygonPositions[current].addElement(wrapPosition);
					current = (current == 0)? 1: 0;
					// Now add next wrap point, unless the next point lies on the wrap edge itself
					wrapPosition = getWrapPosition(wrapPosition, position2);
					if (wrapPosition != null) polygonPositions[current].addElement(wrapPosition);
				}

				polygonPositions[current].addElement(position2);
				position1 = position2;
			}

			// Closes the outline from the last point back to the first, so a crossing on the
			// closing edge is split as well.
			Position wrapPosition = getWrapPosition(position1, firstPosition);
			if (wrapPosition != null) {
				// Add current wrap point.
				polygonPositions[current].addElement(wrapPosition);
				current = (current == 0)? 1: 0;
				// Now add next wrap point, unless the first point lies on the wrap edge itself
				wrapPosition = getWrapPosition(wrapPosition, firstPosition);
				if (wrapPosition != null) polygonPositions[current].addElement(wrapPosition);
			}
		}

		// Check how many of the two polygons were used.
		int polygons = 2;
		// Polygons that stay empty are dropped, so an empty input yields a zero-length array and
		// an outline that never wraps yields one polygon.
		while (polygons > 0 && polygonPositions[polygons - 1].isEmpty()) {
			--polygons;
		}

		Polygon[] result = new Polygon[polygons];

		for (int p = 0; p < polygons; ++p) {
			int npoints = polygonPositions[p].size();
			int[] xpoints = new int[npoints], ypoints = new int[npoints];

			for (int i = 0; i < npoints; ++i) {
				Position position = (Position)polygonPositions[p].elementAt(i);
				xpoints[i] = getX(position);
				ypoints[i] = getY(position);
			}

			result[p] = new Polygon(xpoints, ypoints, npoints);
		}

		return result;
	}
}
