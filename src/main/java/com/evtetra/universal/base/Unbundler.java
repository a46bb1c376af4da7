/*
 * Parses text values into primitives, wrappers, DateTime values and string arrays. Through
 * isBottom, the strings null, "", "null", "?", "NaN" and "empty" count as no value. What that
 * gives depends on the method: null, NaN, the empty string or an empty array. Arrays are split on
 * '|', and each element is normalised by toString.
 */
package com.evtetra.universal.base;

public class Unbundler
{

private final static String BOTTOM;

private final static char SEPARATOR;

static
{
BOTTOM = "";
SEPARATOR = '|';
}

/**
 * Prefix matches are case-sensitive, so "yes" and "t" give true. "True" falls through to
 * Boolean.parseBoolean and gives true, while "Yes" gives false. There is no bottom check, so a
 * null argument throws.
 */
public static boolean
	parseBoolean
		(
		String string
		)
{
if(string.startsWith("y"))
	return true;
if(string.startsWith("t"))
	return true;
if(string.startsWith("n"))
	return false;
if(string.startsWith("f"))
	return false;
return Boolean.parseBoolean(string);
}

public static double
	parseDouble
		(
		String string
		)
{
if(isBottom(string))
	return Double.NaN;
return Double.parseDouble(string);
}

/**
 * Unlike the other parsers, bottom values are not handled here, so "?" or "null" throws
 * NumberFormatException.
 */
public static int
	parseInt
		(
		String string
		)
{
return Integer.parseInt(string);
}

public static Boolean
	toBoolean
		(
		String string
		)
{
if(isBottom(string))
	return null;
if(string.startsWith("y"))
	return Boolean.TRUE;
if(string.startsWith("t"))
	return Boolean.TRUE;
if(string.startsWith("n"))
	return Boolean.FALSE;
if(string.startsWith("f"))
	return Boolean.FALSE;
return Boolean.valueOf(string);
}

public static DateTime
	toDateTime
		(
		String string
		)
{
// Keywords come first, with "start" and "end" as aliases for BANG and CRUNCH. Then come epoch
// milliseconds, then DateTime's own parser, then two explicit patterns; the first that succeeds
// wins, and null is returned if none does.
if(isBottom(string))
	return null;
if(string.equals("now"))
	return DateTime.now();
if(string.equals("bang"))
	return DateTime.BANG;
if(string.equals("start"))
	return DateTime.BANG;
if(string.equals("crunch"))
	return DateTime.CRUNCH;
if(string.equals("end"))
	return DateTime.CRUNCH;
if(string.equals("origin"))
	return DateTime.ORIGIN;
try
	{
	return new DateTime(Long.parseLong(string));
	}
catch (Exception exception)
	{
	;
	}
try
	{
	return new DateTime(string);
	}
catch (Exception exception)
	{
	;
	}
try
	{
	return new DateTime("yyyy-MM-dd-HH-mm-ss",string);
	}
catch (Exception exception)
	{
	;
	}
try
	{	
	return new DateTime("dd-MMM-yyyy HH:mm:ss",string);
	}
catch (Exception exception)
	{
	;
	}
return null;
}

public static Double
	toDouble
		(
		String string
		)
{
if(isBottom(string))
	return Double.valueOf(Double.NaN);
return Double.valueOf(string);
}

public static Integer
	toInteger
		(
		String string
		)
{
if(isBottom(string))
	return null;
if(string.startsWith("0x"))
	return Integer.valueOf(string.substring(2),16);
return Integer.valueOf(string);
}

public static String
	toString
		(
		String string
		)
{
if(isBottom(string))
	return BOTTOM;
return string;
}

public static String[]
	toStringArray
		(
		String string
		)
{
if(isBottom(string))
	return new String[0];
// For example, "a||b" has two separators, giving three elements: "a", "" and "b". The empty middle
// element is normalised by toString.
int size = getSizeOfStringArray(string);
String[] strings = new String[size];
setStringArray(strings,string);
return strings;
}

private static int
	getSizeOfStringArray
		(
		String string
		)
{
// The count is one more than the number of separators, so a trailing separator adds an empty last
// element: "a|" gives two.
int size = 1;
int index = string.indexOf(SEPARATOR);
while(index != -1)
	{
	size++;
	index = string.indexOf(SEPARATOR,index+1);
	}
return size;
}

private static void
	setStringArray
		(
		String[] strings,
		String string
		)
{
int j = 0;
int start = 0;
int end = string.indexOf(SEPARATOR);
while(end != -1)
	{
	strings[j++] = toString(string.substring(start,end));
	start = end+1;
	end = string.indexOf(SEPARATOR,start);
	}
// The text after the last separator fills the final slot, which getSizeOfStringArray always
// reserves.
strings[j] = toString(string.substring(start));
}

private static boolean
	isBottom(
	String string
	)
{
if(string == null)
	return true;
if(string.equals(BOTTOM))
	return true;
if(string.equals("null"))
	return true;
if(string.equals("?"))
	return true;
if(string.equals("NaN"))
	return true;
if(string.equals("empty"))
	return true;
return false;
}

}
