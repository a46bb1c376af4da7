/*
 * Converts zone vertices to and from text of the form latitude:longitude, with commas between
 * positions, through one shared instance.
 */
package com.evtetra.universal.base;

import java.util.StringTokenizer;
import java.util.Vector;

public class ZoneVerticesWrapper implements WebSerializable {

	public static final ZoneVerticesWrapper INSTANCE = new ZoneVerticesWrapper();

	private static final String COORDINATE_SEPARATOR = ":";
	private static final String POSITION_DELIMITER = ",";

	private ZoneVerticesWrapper() {
	}
	/**
	 * A Vector is written in order and a lone Position as one pair, while anything else, null
	 * included, gives an empty string; positions (1.5, 2.0) and (3.0, -4.25) give
	 * "1.5:2.0,3.0:-4.25".
	 */
	public String marshal(Object t) {

		Vector<Position> vector;
		Position position;

		StringBuffer buffer = new StringBuffer();

		if (t instanceof Vector) {
			vector = (Vector<Position>)t;
			for (int i = 0; i < vector.size(); i++) {
				if (i>0) {
					buffer.append(POSITION_DELIMITER);
				}
				position = vector.elementAt(i);
				marshal(buffer,position);
			}
		}
		else if (t instanceof Position) {
			position = (Position)t;
			marshal(buffer,position);
		}
		return buffer.toString();
	}

	private void marshal(StringBuffer buffer,Position position) {
		buffer.append(position.latitude);
		buffer.append(COORDINATE_SEPARATOR);
		buffer.append(position.longitude);
	}
	/**
	 * Always returns a Vector, with one element for a single pair; StringTokenizer skips empty
	 * tokens between commas, and an empty string gives an empty Vector.
	 */
	public Vector<Position> unmarshal(String value) {
	
		String nextToken;
		String latitude;
		String longitude;
		double latitudeAsDouble;
		double longitudeAsDouble;
		Position position;

		StringTokenizer stringTokenizer = new StringTokenizer(value,POSITION_DELIMITER);

		Vector<Position> vector = new Vector<Position>();

		while (stringTokenizer.hasMoreTokens()) {

			nextToken = stringTokenizer.nextToken();

			int separatorIndex = nextToken.indexOf(COORDINATE_SEPARATOR);

			// A token without a colon makes indexOf return -1 and substring throw, and a
			// non-numeric part makes the Double constructor throw NumberFormatException.
			latitude = nextToken.substring(0,separatorIndex);
			longitude = nextToken.substring(separatorIndex + 1);

			latitudeAsDouble = new Double(latitude).doubleValue();
			longitudeAsDouble = new Double(longitude).doubleValue();

			position = new Position(latitudeAsDouble,longitudeAsDouble);
			
			vector.addElement(position);
		}
		return vector;
	}
}
