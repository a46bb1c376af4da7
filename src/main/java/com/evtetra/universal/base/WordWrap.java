/*
 * Splits text into lines at line separators, collapses runs of whitespace within each line, then
 * cuts each line into pieces no longer than the given length; bySeparatorsAndLength walks the
 * characters, appendCharacter filters the whitespace and byLength does the cutting.
 */
package com.evtetra.universal.base;

import java.util.ArrayList;
import java.util.List;

public class WordWrap {

	private static final String EMPTY_LINE = "";
	private static final String WHITE_SPACE = " ";
	private static final boolean QUICK_AND_DIRTY = true;

	public static List<String> wordWrap(String source, int maximumLineLength) {
		return bySeparatorsAndLength(source,maximumLineLength);
	}
	private static List<String> bySeparatorsAndLength(CharSequence charSequence,int maximumLineLength) {

		List<String> lines = new ArrayList<String>();

		if (charSequence != null) {

			StringBuffer line = new StringBuffer();
			boolean whiteSpaceLast = false;

			char delimiter = 0;

			for (int i = 0; i < charSequence.length(); i++) {

				char charAt = charSequence.charAt(i);

				boolean lineSeparator = Is.lineSeparator(charAt);

				// delimiter is 0 outside a separator run and otherwise holds the separator that
				// began the run; with separators S and T, "aSSb" yields a, empty, b because a
				// repeat adds an empty line, while "aSTb" yields a, b because a different
				// separator right after the first is skipped.
				if (0 == delimiter) {

					if (lineSeparator) {

						lines.addAll(byLength(line,maximumLineLength));

						line = new StringBuffer();

						whiteSpaceLast = false;
						delimiter = charAt;
					}
					else {
						whiteSpaceLast = appendCharacter(whiteSpaceLast,line,charAt);
					}
				}
				else if (charAt == delimiter) {
					lines.add(EMPTY_LINE);
				}
				else if (!lineSeparator) {

					whiteSpaceLast = appendCharacter(whiteSpaceLast,line,charAt);

					delimiter = 0;
				}
			}
			lines.addAll(byLength(line,maximumLineLength));

			line = null;
			whiteSpaceLast = false;
		}
		return lines;
	}

	/**
	 * The flag is true right after a kept non-whitespace character, and whitespace becomes a
	 * single space only then, so "  a   b" gives "a b" with the leading whitespace dropped.
	 */
	private static boolean appendCharacter(boolean whiteSpaceLast,StringBuffer line,char charAt) {

		if (Is.whiteSpace(charAt)) {

			if (whiteSpaceLast) {

				whiteSpaceLast = false;
				line.append(WHITE_SPACE);
			}
		}
		else {
			whiteSpaceLast = true;
			line.append(charAt);
		}
		return whiteSpaceLast;
	}
	/**
	 * Cuts at exact positions, even inside a word: with length 3, "abcdefg" becomes abc, def, g.
	 */
	private static List<String> byLength(CharSequence charSequence,int length) {

		List<String> lines = new ArrayList<String>();

		if (Is.bottom(charSequence)) {
			lines.add(EMPTY_LINE);
		}
		else {
			CharSequence line;

			while (charSequence.length() > length) {

				line = charSequence.subSequence(0,length);
				lines.add(line.toString());
				charSequence = charSequence.subSequence(length,charSequence.length());
			}
			lines.add(charSequence.toString());
		}
		return lines;
	}
}
