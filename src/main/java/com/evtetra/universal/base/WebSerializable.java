/*
 * Converts a value to a String and back, as ZoneVerticesWrapper does.
 */
package com.evtetra.universal.base;

public interface WebSerializable {

	public String marshal(Object t);

	public Object unmarshal(String value);
}
