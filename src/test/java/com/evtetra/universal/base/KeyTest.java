package com.evtetra.universal.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Keys and bundled values survive the trip through their string forms. */
public class KeyTest {

	@Test
	public void aKeyComesBackFromItsString() {
		DateTime dateTime = new DateTime(1764583200L);
		// The dot separates parts and the backslash escapes, so the last part must be escaped in
		// the string form and restored.
		Key key = new Key("fleet", 7, dateTime, Boolean.TRUE, 2.5, null, "a.b\\c");
		Key back = Key.getKey(key.toString());
		assertEquals(key, back);
		assertArrayEquals(new Object[] { "fleet", 7, dateTime, Boolean.TRUE, 2.5, null, "a.b\\c" }, back.toArray());
		// Strings that read as null, a typed value or an escape come back as the same strings.
		Object[] strings = { "N", "I=5", "D=2.5", "\\N" };
		assertArrayEquals(strings, Key.getKey(new Key(strings).toString()).toArray());
		// A single key argument is the same key, and nested keys flatten.
		assertEquals(key, new Key(key));
		assertEquals(new Key("vessel", "A1", "x"), new Key(new Key("vessel", "A1"), "x"));
	}

	@Test
	public void keysSortPartByPart() {
		// '*' comes before letters in character order.
		assertTrue(new Key("alice", "*").compareTo(new Key("alice", "abbey")) < 0);
		// Integer parts compare by value; as strings, 10 would sort before 2.
		assertTrue(new Key("alice", 2).compareTo(new Key("alice", 10)) < 0);
		// A missing part compares as null, which sorts after every value.
		assertTrue(new Key("alice").compareTo(new Key("alice", "abbey")) > 0);
		// A parsed key compares equal to one built from the same parts.
		assertEquals(0, new Key("alice", "abbey").compareTo(Key.getKey("alice.abbey")));
	}

	@Test
	public void bundledValuesComeBack() {
		assertEquals(Boolean.TRUE, Unbundler.toBoolean(Bundler.toString(true)));
		assertEquals(Boolean.FALSE, Unbundler.toBoolean("no"));
		assertEquals(Integer.valueOf(-42), Unbundler.toInteger(Bundler.toString(-42)));
		assertEquals(2.75, Unbundler.toDouble(Bundler.toString(2.75)), 0);
		// A null Double bundles to a form that reads back as NaN.
		assertTrue(Unbundler.toDouble(Bundler.toString((Double) null)).isNaN());
		DateTime dateTime = new DateTime(1764583200L);
		assertEquals(dateTime, Unbundler.toDateTime(Bundler.toString(dateTime)));
		// A time before 1970 clamps to the start, also through calendar arithmetic.
		assertEquals(DateTime.BANG, new DateTime(-3600L));
		assertEquals(DateTime.BANG, new DateTime(3600L).minusDays(1));
		assertEquals(DateTime.ORIGIN, Unbundler.toDateTime(Bundler.toString(DateTime.ORIGIN)));
		assertEquals("text", Unbundler.toString(Bundler.toString("text")));
		// Null and the empty string bundle alike, so a null string comes back as "".
		assertEquals("", Unbundler.toString(Bundler.toString((String) null)));
		assertArrayEquals(new String[] { "a", "b" }, Unbundler.toStringArray(Bundler.toString(new String[] { "a", "b" })));
	}
}
