package com.evtetra.universal.base;

/**
 * Arguments represents a comma-separated list of strings.  Just a useful convenience.
 */
public class Arguments extends Strings {

	/** The value that separates strings in this strings. */
	private static final char SEPARATOR = ',';

	/** Constructs strings. */
	public Arguments() {
		super(SEPARATOR);
	}

	/** Constructs strings. */
	public Arguments(String[] string) {
		super(SEPARATOR, string);
	}


	/** Constructs strings. */
	public Arguments(String string) {
		super(SEPARATOR, string);
	}



}
