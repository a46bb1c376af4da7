package com.evtetra.universal.base;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * Class Parameters holds name-value pairs of parameter strings.
 * Methods are thread safe.
 */
public class Parameters implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final java.util.Map<String,String> nameValueMap;

/**
* The constructor creates a ConcurrentHashMap if that is null, or initializes
* from that otherwise.
*/
public Parameters(
  Parameters that)
{
  // A Parameters built from another shares its map rather than copying it, so puts through either
  // one are seen by both.
  this.nameValueMap = that == null ? new ConcurrentHashMap<String,String>() : that.nameValueMap;
}

/**
* The constructor creates the ConcurrentHashMap.
*/
public Parameters()
{
  this(null);
}

/***************************************************************************
Puts the parameter and its value, and returns the previous value, or null if
none.
***************************************************************************/
public String put(
  String  name,
  String  value)
{
  // A null value removes the name instead, since ConcurrentHashMap rejects null values.
  return value == null ? nameValueMap.remove(name) : nameValueMap.put(name, value);
}

/***************************************************************************
Puts the parameter, prefixed by the ordering number if present, and its
value.
***************************************************************************/
public void put(
  String  name,
  Integer orderingNumber,
  String  value)
{
  // For example, name "x" with ordering number 3 is stored under "3_x".
  put(Is.bottom(orderingNumber) ? name : orderingNumber.toString() + "_" + name, value);
}

/***************************************************************************
Returns the value of the parameter.
***************************************************************************/
public String get(String name)
{
  return nameValueMap.get(name);
}

/***************************************************************************
Returns the value of the parameter.
***************************************************************************/
public String get(
  String  name,
  Integer orderingNumber)
{
  // Must build the same "<number>_<name>" form that put uses, or lookups miss.
  return get(Is.bottom(orderingNumber) ? name : orderingNumber.toString() + "_" + name);
}

/***************************************************************************
Returns the names of the parameters.
***************************************************************************/
public Collection<String> names()
{
  // Returns a live view of the names, not a copy.
  return nameValueMap.keySet();
}

/***************************************************************************
Returns the sorted names of the parameters.
***************************************************************************/
public Collection<String> namesSorted()
{
  List<String> namesSorted = new ArrayList<String>(names());
  Collections.sort(namesSorted);
  return namesSorted;
}

/***************************************************************************
Returns the number of parameters.
***************************************************************************/
public int size()
{
  return nameValueMap.size();
}

/***************************************************************************
Returns the true if there are no parameters.
***************************************************************************/
public boolean isEmpty()
{
  return nameValueMap.isEmpty();
}

/***************************************************************************
Appends to the string builder if the string is present.
***************************************************************************/
private void append(
  StringBuilder stringBuilder,
  String        string)
{
  // Null or empty pieces are skipped, so a null value produces nothing after the connector.
  if (!StringUtils.isEmpty(string)) stringBuilder.append(string);
}

/**
* Returns the string for this.
*/
public final String toString(
  String  preamble,
  String  prefix,
  String  connector,
  String  infix,
  String  suffix,
  boolean urlEncode)
{
  StringBuilder stringBuilder = StringUtils.isEmpty(preamble) ? new StringBuilder() : new StringBuilder(preamble);

  append(stringBuilder, prefix);

  // Locking the map does not stop ConcurrentHashMap writers, so the entries may change during the
  // loop.
  synchronized (nameValueMap)
  {
    if (!isEmpty())
    {
      Collection<String> names = names();
      boolean first = true;

      for (String name : names)
      {
        // May be null if the entry was removed after the names were read; append() then skips it.
        String value = nameValueMap.get(name);

        if (first) first = false;
        else       append(stringBuilder, infix);

        append(stringBuilder, name);
        append(stringBuilder, connector);

        if (urlEncode)
        {
          try
          {
            // A removed entry's null value stays null, which append() skips.
            String encodedValue = value == null ? null : URLEncoder.encode(value, Global.ENCODING);
            append(stringBuilder, encodedValue);
          }
          catch (UnsupportedEncodingException exception)
          {
            append(stringBuilder, value);
          }
        }
        else
        {
          append(stringBuilder, value);
        }
      }
    }
  }

  append(stringBuilder, suffix);

  return stringBuilder.toString();
}

/**
* Returns the string for this.
*/
public final String toString()
{
  // Produces for example "Parameters(a=1,b=2)"; the order of names follows the map and is not
  // sorted.
  return toString("Parameters", "(", "=", ",", ")", false);
}
}
