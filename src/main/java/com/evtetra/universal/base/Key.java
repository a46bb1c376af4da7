/*
 * Key keeps an ordered list of values in two interchangeable forms: an object array and a
 * dot-separated encoded string, where each form is built lazily from the other by toArray() and
 * toString(). Construction fills the array and clears the string. Serialization writes only the
 * string, and reading restores only the string, so decoding waits until the array is first needed.
 * Comparison, equality and hashing all read the array, and elements are compared one position at a
 * time through Compare.
 */
package com.evtetra.universal.base;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/****************************************************************************
A Key represents a hierarchy of numbers, dates, and/or strings.  Each Key
object is translated into a string of the form
  <object>.<object>...<object>
where
  NULL       = N
  INT        = I=<int value>
  DATETIME   = DT=<string value>
  DOUBLE     = D=<string value>
  BOOLEAN    = B=<string value>
  STRING     = <string value>
****************************************************************************/
public class Key implements Sortable, Serializable
{
/****************************************************************************
------------------------------------------------------------------- CONSTANTS
****************************************************************************/
private static final long serialVersionUID = 1L;

/**
 * FLEET is built before the static fields that follow it are assigned. Its two-argument
 * constructor call goes through setObjects, which reads none of them, so moving those fields or
 * changing that path needs care.
 */
public static final Key   FLEET     = new Key(Global.FLEET_ASSET_TYPE, Global.FLEET_ASSET_CODE);

private static final char   SEPARATOR    = '.';
private static final char   ESCAPE       = '\\';
private static final String EMPTY        = "";
private static final String NULL         = "N";
private static final String INTEGER      = "I=";
private static final String DATE_TIME    = "DT=";
private static final String BOOLEAN      = "B=";
private static final String DOUBLE       = "D=";
private static final int    INTEGER_LENGTH   = INTEGER.length();
private static final int    DATE_TIME_LENGTH = DATE_TIME.length();
private static final int    BOOLEAN_LENGTH   = BOOLEAN.length();
private static final int    DOUBLE_LENGTH    = DOUBLE.length();

private static final Object[] ZERO_OBJECTS = new Object[] { };
/**
 * ZERO_STRING is the encoding of a zero-length array. Every key built from a null or empty
 * argument list shares it with ZERO_OBJECTS, so such keys never run the encoder.
 */
private static final String   ZERO_STRING = toString(ZERO_OBJECTS);

/****************************************************************************
-------------------------------------------------------------------- OBJECTS
****************************************************************************/
private Object[] objects;
/**
 * This is a cache of the encoded form, and null means it must be rebuilt by toString(). At any
 * time at least one of objects and string is set.
 */
private String   string;

/****************************************************************************
The constructor initializes the objects, flattening any nested keys; a single
key argument is copied.
****************************************************************************/
public Key(
  Object... objects)
{
  if      (Is.bottom(objects)) { this.objects = ZERO_OBJECTS; this.string = ZERO_STRING; }
  else if (objects.length == 1 && objects[0] instanceof Key)
  {
    // The other key's array and cached string are shared, not duplicated, so the new key stays as
    // one key and is not wrapped as a single element.
    Key key = (Key)objects[0];
    this.objects = key.objects;
    this.string  = key.string;
  }
  else                                         setObjects(objects);
}

public static Key getKey(
  String string)
{
  // The string is split and decoded part by part, which reverses the format toString() produces.
  return new Key(toArray(string));
}

/****************************************************************************
Returns the array of object made by translating each portion of the
delimited string into its corresponding object.
****************************************************************************/
protected static Object[] toArray(
  String string)
{
  String[]   bundles = new Strings(SEPARATOR, string).toArray();
  Object[]   objects = new Object[bundles.length];

  // Each part is decoded by unbundle on its own, so the result has one element per separated part.
  for (int i = 0; i < bundles.length; i++) objects[i] = unbundle(bundles[i]);

  return objects;
}

/****************************************************************************
Creates the delimited string for these objects.
****************************************************************************/
private static String toString(
  Object... objects)
{
  String string;

  if (Is.bottom(objects)) string = EMPTY;
  else
  {
    StringBuffer buffer = new StringBuffer();

    for (Object object : objects)
    {
      if (buffer.length() > 0) buffer.append(SEPARATOR);
      encode(buffer, object);
    }

    // Interning makes keys with equal encodings share one String instance.
    string = buffer.toString().intern();
  }

  return string;
}

private static void encode(
  StringBuffer buffer,
  Object       object)
{
  // Order matters: the typed prefixes are tried before the generic toString() fallback. A plain
  // string that reads as null, a typed value or an escape gets a leading escape, so it decodes back
  // as the same string.
  if      (object == null)              buffer.append(NULL);
  else if (object instanceof Integer)   { buffer.append(INTEGER);   encode(buffer, Bundler.toString((Integer)object), 0); }
  else if (object instanceof DateTime)  { buffer.append(DATE_TIME); encode(buffer, Bundler.toString((DateTime)object), 0); }
  else if (object instanceof Boolean)   { buffer.append(BOOLEAN);   encode(buffer, Bundler.toString((Boolean)object), 0); }
  else if (object instanceof Double)    { buffer.append(DOUBLE);    encode(buffer, Bundler.toString((Double)object), 0); }
  else                                  { String string = Bundler.toString(object.toString());
                                          if (string.equals(NULL) || string.startsWith(INTEGER) || string.startsWith(DATE_TIME) || string.startsWith(BOOLEAN) || string.startsWith(DOUBLE) || string.indexOf(ESCAPE) == 0) buffer.append(ESCAPE);
                                          encode(buffer, string, 0); }
}

/**
 * Each separator or escape from start onward gets a leading escape, with one recursive call per
 * special character. For example, a.b\c becomes a\.b\\c.
 */
private static void encode(
  StringBuffer buffer,
  String       string,
  int          start)
{
  int position = indexOf(string, start);

  if (position == -1)
  {
    buffer.append(string.substring(start));
  }
  else
  {
    buffer.append(string.substring(start, position));

    char character = string.charAt(position);

    if (character == SEPARATOR)
    {
      buffer.append(ESCAPE);
      buffer.append(SEPARATOR);
    }
    else
    {
      buffer.append(ESCAPE);
      buffer.append(ESCAPE);
    }

    encode(buffer, string, position + 1);
  }
}

/**
 * This returns the earlier of the next separator and the next escape at or after start, or -1 when
 * neither occurs.
 */
private static int indexOf(
  String string,
  int    start)
{
  int separator = string.indexOf(SEPARATOR, start);
  int escape    = string.indexOf(ESCAPE,    start);

  if      (separator == -1) return escape;
  else if (escape    == -1) return separator;
  else                      return Math.min(separator, escape);
}

/****************************************************************************
Returns the object decoded from the specified portion of the string.
****************************************************************************/
private static Object unbundle(
  String string)
{
  // The null marker is tested first. A plain string equal to the marker was written with a leading
  // escape, so it reaches the escape branch below and is not read as null.
  if      (string.equals(NULL))       return null;
  // A leading escape means the rest is a plain string, even when it begins with a typed prefix.
  // Any part that matches no prefix is also decoded as a string, so types without a prefix do not
  // come back as their original type.
  if      (string.indexOf(ESCAPE) == 0)   return Unbundler.toString(string.substring(1));
  else if (string.startsWith(INTEGER))    return Unbundler.toInteger(string.substring(INTEGER_LENGTH));
  else if (string.startsWith(DATE_TIME))  return Unbundler.toDateTime(string.substring(DATE_TIME_LENGTH));
  else if (string.startsWith(BOOLEAN))    return Unbundler.toBoolean(string.substring(BOOLEAN_LENGTH));
  else if (string.startsWith(DOUBLE))     return Unbundler.toDouble(string.substring(DOUBLE_LENGTH));
  else                                    return Unbundler.toString(string);
}

/****************************************************************************
Sets the objects array from the specified ones.
****************************************************************************/
protected void setObjects(
  Object[] objects)
{
  int sum = 0;

  for (Object object : objects) sum += getLength(object);

  // The caller's array is kept as it is when the summed part counts equal the argument count. For
  // example, (3, k) where k has two parts sums to 3, so a new three-slot array is filled in order.
  if (sum == objects.length) this.objects = objects;
  else
  {
    this.objects = new Object[sum];
    int at = 0;
    for (Object object : objects) at = setObject(at, object);
  }

  // The array has changed, so the cached string is cleared and rebuilt on the next toString().
  string = null;
}

private int getLength(Object object) { return object instanceof Key ? ((Key)object).toArray().length : 1; }

/**
 * The object is written at index at, or a nested key's parts are written starting there. The
 * method returns the next free index.
 */
private int setObject(int at, Object object)
{
  if (object instanceof Key)
  {
    Key      key     = (Key)object;
    Object[] objects = key.toArray();

    for (Object thiz : objects) this.objects[at++] = thiz;
  }
  else this.objects[at++] = object;

  return at;
}

/****************************************************************************
Reads the Key from an object input stream.
****************************************************************************/
private void readObject(
  ObjectInputStream in)
  throws IOException, ClassNotFoundException
{
  // Only the encoded string travels in the stream. The array is left null and toArray() decodes it
  // on first use.
  objects = null;
  string  = (String)in.readObject();
}

/****************************************************************************
Writes the Key to an object output stream.
****************************************************************************/
private void writeObject(
  ObjectOutputStream out)
  throws IOException
{
  // toString() makes sure the string exists before it is written, even for a key built from
  // objects.
  out.writeObject(toString());
}

/****************************************************************************
Returns the object array for this key.
****************************************************************************/
public Object[] toArray()
{
  // The array is decoded lazily from the string, which is needed after deserialization.
  if (objects == null) objects = toArray(string);

  return objects;
}

/****************************************************************************
Returns the string for this key.
****************************************************************************/
public String toString()
{
  if (string == null) string = toString(objects);

  return string;
}

/****************************************************************************
Returns TRUE if this equals the specified object.
****************************************************************************/
public boolean equals(
  Object object)
{
  return compareTo(object) == 0;
}

/****************************************************************************
Returns the sort key.
****************************************************************************/
public Key getSortKey()
{
  return this;
}

/****************************************************************************
Returns the comparison of this key with the specified object.
****************************************************************************/
public int compareTo(
  Object object)
{
  if (object instanceof Key)
  {
    Key      key         = (Key)object;
    Object[] thisObjects = toArray();
    Object[] thatObjects = key.toArray();

    int thisLength = thisObjects.length;
    int thatLength = thatObjects.length;
    int maxLength  = Math.max(thisLength, thatLength);

    for (int i = 0; i < maxLength; i++)
    {
      // When the lengths differ, the shorter key's missing positions are compared as null.
      Object thisObject = i < thisLength ? thisObjects[i] : null;
      Object thatObject = i < thatLength ? thatObjects[i] : null;
      int    compare    = Compare.compareTo(thisObject, thatObject);
      if (compare != 0) return compare;
    }

    // If every compared position ties, the length difference decides the order, so the shorter key
    // sorts first.
    return thisLength - thatLength;
  }
  else return Compare.compareTo(this, object);
}

/****************************************************************************
Returns the hash code for this object.
****************************************************************************/
public int hashCode()
{
  int hashcode = 0;

  // Calling toArray() first fills the array for a deserialized key, so the hash is always taken
  // over the elements.
  toArray();

  if (objects != null)
  {
    for (Object object : objects)
    {
      // A null element adds the constant 13. Each step multiplies the running hash by 31, so the
      // element order affects the result.
      if (object == null) hashcode = 31*hashcode+13;
      else                hashcode = 31*hashcode+object.hashCode();
    }
  }

  return hashcode;
}
}
