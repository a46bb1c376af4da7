/*
 * Immutable instant held as whole seconds since the Unix epoch, clamped by the constructor to the
 * range BANG through CRUNCH, with ORIGIN kept as a special maximum. Text is parsed and printed
 * through SimpleDateFormat instances cached per pattern and per offset in minutes behind GMT, each
 * given a SimpleTimeZone from a second cache. A null offset means the static default set by
 * setTimeOffset. Calendar arithmetic runs in UTC on a GregorianCalendar and builds a new instance,
 * so the result is clamped again. Comparison, equality and the before/after tests all reduce to
 * comparing the seconds fields.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.Constants;
import com.evtetra.universal.field.Measure;
import com.evtetra.universal.field.TimeMeasure;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * DateTime represents a moment in time as seconds since Midnight, 1st January, 1970, UTC.
 */
public class DateTime implements Sortable, Serializable {

  private static final long serialVersionUID = 1L;
  
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final String TIME_FORMAT = "HH:mm:ss";
  
  public static final String FORMAT = DATE_FORMAT+" "+TIME_FORMAT;
  /**
   * 'T' and 'Z' are quoted literals in SimpleDateFormat, so they are written and matched as-is
   * whatever offset the formatter uses.
   */
  public static final String ISO_8601_COMBINED_FORMAT = DATE_FORMAT+"'T'"+TIME_FORMAT+"'Z'";
  
  private static final long BANG_SECONDS = 0L;                              // 1970-01-01 00:00:00
  private static final long GPS_EPOCH_SECONDS = 315964800L;                 // 1980-01-06 00:00:00
  private static final long CRUNCH_SECONDS = 253402300799L;                 // 9999-12-31 23:59:59
  /**
   * Long.MAX_VALUE lies above CRUNCH, yet normalise passes it through unchanged as a marker;
   * getMilliSeconds, plusField, minusField and toString each treat it apart.
   */
  private static final long ORIGIN_SECONDS = Long.MAX_VALUE;      
  
  public static final DateTime BANG = new DateTime(BANG_SECONDS);
  public static final DateTime CRUNCH = new DateTime(CRUNCH_SECONDS);
  public static final DateTime ORIGIN = new DateTime(ORIGIN_SECONDS);
  public static final DateTime GPS_EPOCH = new DateTime(GPS_EPOCH_SECONDS);
    
  // hashtables to optimise (thread safe) cached objects
  private static final Hashtable<Integer, TimeZone> TIME_ZONES = new Hashtable<Integer, TimeZone>();
  /**
   * Two-level cache from pattern string, then offset in minutes, to a shared DateFormat.
   */
  private static final Hashtable<String, Hashtable<Integer, DateFormat>> FORMATS = new Hashtable<String, Hashtable<Integer, DateFormat>>();

  /**
   * Must stay after TIME_ZONES and FORMATS: static fields initialise in textual order, and
   * getTimeZone reads TIME_ZONES, which would still be null if it were declared later.
   */
  private static final TimeZone UTC = getTimeZone(Constants.ZERO);
  
  private static Integer staticTimeOffset = Constants.ZERO; // minutes behind GMT
  /**
   * Cached result of now(), replaced at most once per elapsed second.
   */
  private static DateTime now = new DateTime(currentSeconds());
  
  private final long seconds;
  
  /**
   * Clamps a raw second count: -5 becomes 0 (BANG), 300000000000 becomes CRUNCH_SECONDS, and
   * Long.MAX_VALUE stays as ORIGIN.
   */
  private long normalise(long input) {
    
    long output;
    
    if (input == ORIGIN_SECONDS) {
      
      output = input;
    }
    else if (input < 0L) { 
    
      output = 0L;
    }
    else if (input > CRUNCH_SECONDS) {
    
      output = CRUNCH_SECONDS;
    }
    else {
    
      output = input;
    }
    
    return output;
  }

  /**
   * @param seconds - seconds since Midnight, 1st January, 1970.
   */
  public DateTime(long seconds) {
    
    // A negative argument, a time before 1970, clamps to BANG.
    this.seconds = normalise(seconds);
  }
  
  public DateTime(Date date) {

    // Integer division drops the milliseconds, so 1500 ms gives 1 second.
    this(date.getTime() / Constants.ONE_SECOND_IN_MILLISECONDS);
  }
  
  public DateTime(DateTime dateTime) {

    this(dateTime.seconds);
  }

  /**
   * Parses argument with format at the given offset; a ParseException from SimpleDateFormat
   * propagates to the caller.
   */
  public DateTime(String format, String argument, Integer timeOffset) throws ParseException {

    this(dateFormatParse(format, argument, timeOffset));
  }
  
  public DateTime(String format, String argument) throws ParseException {
    
    this(format, argument, null);
  }
  
  public DateTime(String argument, Integer timeOffset) throws ParseException {
    
    this(FORMAT, argument, timeOffset);
  }
  
  public DateTime(String argument) throws ParseException {
    
    this(FORMAT, argument);
  }

  public static DateTime now() {

    // Locks on the UTC zone object so the check and the replacement of the cached instance happen
    // together; callers within the same second share one instance.
    synchronized (UTC) {

      long seconds = currentSeconds();
      
      if (seconds != now.getSeconds()) {
        
        now = new DateTime(seconds);
      }
      
      return now;
    }
  }
  
  public static void setTimeOffset(Integer timeOffset) {
    
    staticTimeOffset = timeOffset;
  }
  
  /**
   * Shorthand that calls the object's getDateTime() method through reflection.
   */
  public static DateTime getDateTime(Object object) {
    
    return getDateTime("getDateTime", object);
  }
  
  /**
   * Calls a public no-argument method by its name; a missing method, a null object, a non-DateTime
   * result or any exception thrown by the call all yield null.
   */
  public static DateTime getDateTime(String name, Object object) {
    
    try {

      Class<?> clazz = object.getClass();
      Method method = clazz.getMethod(name);
      
      return (DateTime) method.invoke(object);
    }
    catch (Exception exception) {
      
      return null;
    }
  } 
  
  /*
   * Private utility methods.
   */

  private static Date dateFormatParse(String format, String argument, Integer timeOffset) throws ParseException {

    // SimpleDateFormat keeps mutable state and cached instances are shared between callers, so
    // each use locks the instance.
    DateFormat dateFormat = getDateFormat(format, timeOffset);
    
    synchronized(dateFormat) {
      
      return dateFormat.parse(argument);
    }
  }
  
  private String dateFormatFormat(String format, Integer timeOffset) {
        
    DateFormat dateFormat = getDateFormat(format, timeOffset);
    
    synchronized(dateFormat) {
      
      return dateFormat.format(getDate());
    }
  }
  
  /**
   * Takes existing DateFormat out of hashtable, returns it.
   * Or creates new DateFormat, sets timezone, puts it
   * into hashtable, and returns it.
   * 
   * @param format the date format string.
   * 
   * @param timeOffset - minutes behind GMT.
   * @return a DateFormat object ready for use at specified timeOffset.
   */
  private static DateFormat getDateFormat(String format, Integer timeOffset) {
    
    Hashtable<Integer, DateFormat> timeOffsets = FORMATS.get(format);
    
    if (timeOffsets == null) {
    
      timeOffsets = new Hashtable<Integer, DateFormat>();
      FORMATS.put(format, timeOffsets);
    }
    
    // A null offset resolves to staticTimeOffset as it is at this call, so setTimeOffset affects
    // later parses and formats.
    if (timeOffset == null) {
    
      timeOffset = staticTimeOffset;
    }
    
    DateFormat dateFormat = timeOffsets.get(timeOffset);
    
    if (dateFormat == null) {
    
      dateFormat = new SimpleDateFormat(format);
      dateFormat.setTimeZone(getTimeZone(timeOffset));
      timeOffsets.put(timeOffset, dateFormat);
    }

    return dateFormat;
  }
  
  private static TimeZone getTimeZone(Integer timeOffset) {
    
    TimeZone timeZone = TIME_ZONES.get(timeOffset);
    
    if (timeZone == null) {
      
      // The offset counts minutes behind GMT, so it is negated into milliseconds: 60 gives
      // -3600000, a zone one hour behind UTC with the identifier "60".
      int rawOffset = timeOffset.intValue() * -60000;
      String identifier = timeOffset.toString();
      
      timeZone = new SimpleTimeZone(rawOffset, identifier);
      
      TIME_ZONES.put(timeOffset, timeZone);
    }
    
    return timeZone;
  }
  
  /**
   * @return current time in seconds.
   */
  private static long currentSeconds() {

    return System.currentTimeMillis() / Constants.ONE_SECOND_IN_MILLISECONDS;
  }

  public long getSeconds() {

    return seconds;
  }
  
  public long getMilliSeconds() {
    
    long seconds = getSeconds();  
    // ORIGIN's seconds would overflow, so it gives the latest milliseconds instead.
    return seconds == ORIGIN_SECONDS ? Long.MAX_VALUE : seconds * Constants.ONE_SECOND_IN_MILLISECONDS;
  }

  private Date getDate() {

    return new Date(getMilliSeconds());
  }
  
  /**
   * Positive when this time is in the future: the seconds from the current clock to it.
   */
  public long ahead() {

    return getSeconds() - currentSeconds();
  }
  
  /**
   * Positive when this time is in the past: the seconds since it.
   */
  public long behind() {
    
    return currentSeconds() - getSeconds();
  }
  
  public Key getSortKey() {
    
    return new Key(this);
  }
  
  /**
   * Only the seconds are compared; any other argument type goes to Compare.compareTo.
   */
  public int compareTo(Object object) {
    
    if (object instanceof DateTime) {
          
      DateTime that = (DateTime) object;
      
      long thisSeconds = this.getSeconds();
      long thatSeconds = that.getSeconds();
      
      if (thisSeconds < thatSeconds) {
    
        return -1;
      }
      else if (thisSeconds > thatSeconds) {
    
        return 1;
      }
      else {
        
        return 0;
      }
    }

    return (Compare.compareTo(this, object));
  }
  
  public boolean equals(Object object) {
    
    if (object == null) {
      
      return false;
    }
    else if (object instanceof DateTime) {
      
      DateTime that = (DateTime) object;
      
      return (this.compareTo(that) == 0);
    }
    else {
      
      return false;
    }
  }
  
  /**
   * Narrows seconds to int; equal seconds give equal hash codes, matching equals.
   */
  public int hashCode() {
    return (int) seconds;
  }
  
  public boolean before(Object object) {
    
    if (object == null) {
      
      return false;
    }
    else if (object instanceof DateTime) {
    
      return (this.compareTo(object) < 0);
    }
    else {
      
      return false;
    }
  }
  
  /**
   * Defined as not after, so a null or non-DateTime argument gives true, unlike before.
   */
  public boolean beforeOrEqual(Object object) {
    
    return (!this.after(object));
  }
  
  public boolean after(Object object) {
    
    if (object == null) {
      
      return false;
    }
    else if (object instanceof DateTime) {

      return (this.compareTo(object) > 0);
    }
    else {
    
      return false;
    }
  }
  
  /**
   * Defined as not before, so a null or non-DateTime argument gives true, unlike after.
   */
  public boolean afterOrEqual(Object object) {
    
    return (!this.before(object));
  }
  
  /**
   * Both bounds are strict, and a null bound makes the result false.
   */
  public boolean betweenExclusive(DateTime fromDateTime, DateTime toDateTime) {
    
    return (this.after(fromDateTime) && this.before(toDateTime));
  }
  
  /**
   * A null bound passes, because afterOrEqual and beforeOrEqual both return true for it.
   */
  public boolean betweenInclusive(DateTime fromDateTime, DateTime toDateTime) {

    return (this.afterOrEqual(fromDateTime) && this.beforeOrEqual(toDateTime));
  }
  
  public long minus(DateTime that) {
    
    return this.getSeconds() - that.getSeconds();
  }

  /**
   * BANG, CRUNCH and ORIGIN are returned unchanged. Otherwise the field is added in UTC with
   * GregorianCalendar rules; for example, 2020-01-31 plus one MONTH gives 2020-02-29, because the
   * day clamps to the end of the month. The new DateTime clamps anything past CRUNCH or before
   * 1970.
   */
  private DateTime plusField(int field, int value) {
      
    if (seconds == BANG_SECONDS || seconds == CRUNCH_SECONDS || seconds == ORIGIN_SECONDS) {
      
      return this;
    }
    else {
    
      GregorianCalendar calendar = new GregorianCalendar(UTC);
      calendar.setTime(this.getDate());
      calendar.add(field, value);
         
      return new DateTime(calendar.getTime());
    }
  }
  
  /**
   * Holds only BANG and ORIGIN fixed; CRUNCH is moved back like any other time. It subtracts by
   * adding the negated value.
   */
  private DateTime minusField(int field, int value) {
    
    if (seconds == BANG_SECONDS || seconds == ORIGIN_SECONDS) {
      
      return this;
    }
    else {
    
      GregorianCalendar calendar = new GregorianCalendar(UTC);
      calendar.setTime(this.getDate());
      calendar.add(field, -value);
          
      return new DateTime(calendar.getTime());
    }
  }
  
  public DateTime plusSeconds(int seconds) {
    
    return plusField(Calendar.SECOND, seconds);
  }
  
  public DateTime plusMinutes(int value) {

    return plusField(Calendar.MINUTE, value);
  }
  
  public DateTime plusHours(int value) {
    
    return plusField(Calendar.HOUR, value);
  }
  
  /**
   * The (int) cast drops any fractional second of the converted amount.
   */
  public DateTime plusHours(double value) {
    
    double seconds = Measure.convert(value, TimeMeasure.HOURS, TimeMeasure.SECONDS);
    
    return plusSeconds((int) seconds);
  }
  
  public DateTime plusDays(int value) {
    
    return plusField(Calendar.DATE, value);
  }
  
  public DateTime plusMonths(int value) {
    
    return plusField(Calendar.MONTH, value);
  }
  
  public DateTime plusYears(int value) {
    
    return plusField(Calendar.YEAR, value);
  }
  
  public DateTime minusMinutes(int value) {

    return minusField(Calendar.MINUTE, value);
  }
  
  public DateTime minusHours(int value) {
    
    return minusField(Calendar.HOUR, value);
  }
  
  public DateTime minusDays(int value) {
    
    return minusField(Calendar.DATE, value);
  }
  
  public String toString() {
    
    // The Integer cast selects toString(Integer) over toString(String), so this prints FORMAT at
    // the default offset.
    return toString((Integer) null); 
  }
  
  public String toString(Integer timeOffset) {
       
    return toString(FORMAT, timeOffset);
  }
  
  public String toString(String format) {
    
    return toString(format, null);
  }
  
  public String toString(String format, Integer timeOffset) {
    
    if (seconds == BANG_SECONDS || seconds == CRUNCH_SECONDS || seconds == ORIGIN_SECONDS) {
      
      // special values ignore the requested offset
      return dateFormatFormat(format, null);  
    }
    else {
    
      return dateFormatFormat(format, timeOffset);
    }
  }
}
