package com.evtetra.universal.base;

import com.evtetra.common.base.Pea;
import com.evtetra.universal.field.Measure;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/****************************************************************************
Class Is categories objects as BOTTOM (loosely defined as null or empty).
****************************************************************************/
public class Is
{
/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Object object)
{
  // Base case that the typed overloads below delegate to.
  return object == null;
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Boolean object)
{
  return bottom((Object)object);
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  boolean object)
{
  // A primitive can never be null, so it is never bottom.
  return false;
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  DateTime object)
{
  return bottom((Object)object);
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Double object)
{
  // NaN counts as bottom, the same as null; the null test runs first so isNaN() is never called on
  // null.
  return bottom((Object)object) || object.isNaN();
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom) or less than or equal
to zero.
****************************************************************************/
public static boolean bottomOrLEZero(
  Double object)
{
  // Zero and negatives count as bottom too, e.g. 0.0 or -1.5 give true; NaN is caught by
  // bottom(Double).
  return bottom(object) || object <= 0;
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Float object)
{
  return bottom((Object)object) || object.isNaN();
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  double object)
{
  return Double.isNaN(object);
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  float object)
{
  return Float.isNaN(object);
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Integer object)
{
  return bottom((Object)object);
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  int object)
{
  // A primitive int is never bottom, zero included.
  return false;
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Measure object)
{
  // A Measure is bottom when it is null or its value is bottom.
  return bottom((Object)object) || bottom(object.getValue());
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Number object)
{
  // Dispatch by runtime type so a Double still gets the NaN test when the static type is Number.
  if (object instanceof Double)
  {
    Double number = (Double)object;
    return bottom(number);
  }
  else if (object instanceof Integer)
  {
    Integer number = (Integer)object;
    return bottom(number);
  }
  else
  {
    return bottom((Object)object);
  }
}

/****************************************************************************
Returns TRUE if the specified object is null or empty (bottom).
****************************************************************************/
public static boolean bottom(
  CharSequence object)
{
  // The empty string counts as bottom, but whitespace-only text such as " " does not.
  return bottom((Object)object) || object.length() == 0;
}

/****************************************************************************
Returns TRUE if the specified object is null or empty (bottom).
****************************************************************************/
public static boolean bottom(
  Table<?> object)
{
  return bottom((Object)object) || object.isEmpty();
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static boolean bottom(
  Pea object)
{
  return bottom((Object)object);
}

/****************************************************************************
Returns TRUE if the specified object is null (bottom).
****************************************************************************/
public static <E> boolean bottom(
  Collection <E> object)
{
  // Only null counts here; an empty collection is not bottom, so use empty() to catch that case.
  return bottom((Object)object);
}

/****************************************************************************
Returns TRUE if the specified collection is null or empty (bottom).
****************************************************************************/
public static <E> boolean empty(
  Collection<E> collection)
{
  return bottom(collection) || collection.isEmpty();
}

/****************************************************************************
Returns TRUE if the specified objects are null or empty (bottom).
****************************************************************************/
public static <C> boolean bottom(
  C[] collection)
{
  // An array of length zero counts as bottom.
  return bottom((Object)collection) || collection.length < 1;
}

/****************************************************************************
Returns true if these is equal to those
****************************************************************************/
public static <T> boolean equal(Vector<T> these, Vector <T> those)
{
  // Same reference, including both null, counts as equal; two nulls give true.
  if      (these == those)            return true;
  else if (these == null)             return false;
  else if (those == null)             return false;
  else if (these.size() != those.size()) return false;

  for (int at = 0; at < these.size(); at++)
  {
    T thiz = these.elementAt(at);
    T that = those.elementAt(at);

    // Resolves to the varargs equal(VALUE, VALUE...), so each pair is compared with null-aware
    // equals().
    if (!equal(thiz, that)) return false;
  }
  return true;
}

/****************************************************************************
Returns true if these is equal to those
****************************************************************************/
public static <T> boolean equal(
  T[] these,
  T[] those)
{
  if      (these == those)       return true;
  else if (these == null)        return false;
  else if (those == null)        return false;
  else if (these.length != those.length) return false;

  for (int at = 0; at < these.length; at++)
  {
    T thiz = these[at];
    T that = those[at];

    if (!equal(thiz, that)) return false;
  }

  return true;
}

/****************************************************************************
Returns true if VALUEONE equals ANY of the VALUETWO objects.
****************************************************************************/
@SafeVarargs
public static <VALUE> boolean equal(
  VALUE valueOne,
  VALUE... valueTwos)
{
  boolean equal = false;

  // With no candidates the result is false; a null array of candidates also gives false.
  if (!ArrayUtils.isEmpty(valueTwos))
  {
    for (VALUE valueTwo : valueTwos)
    {
      if (!equal)
      {
        // A null valueOne matches only a null candidate; equals() is never called on null.
        if      (valueOne == valueTwo) equal = true;
        else if (valueOne != null)     equal = valueOne.equals(valueTwo);
      }
    }
  }

  return equal;
}

/****************************************************************************
Returns true if the character is a line separator.
****************************************************************************/
public static boolean lineSeparator(
  char character)
{
  // The record separator control character also counts as a line break, besides CR and LF.
  return character == '\r' || character == '\n' || character == '\u001e';
}

/****************************************************************************
Returns true if the character is white space.
****************************************************************************/
public static boolean whiteSpace(
  char character)
{
  return Character.isWhitespace(character);
}
}
