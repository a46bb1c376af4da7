/*
 * Shared constants: brand strings with the registered and trade mark signs, the text encoding
 * name, asset and zone names with "*" as the all-zones wildcard, the command codes that Function
 * maps to names, and colour scheme numbers.
 */
package com.evtetra.universal.base;

public class Global {

  private static final String REGISTERED = "\u00AE";
  private static final String TRADE = "\u2122";
  
  public static final String EVTETRA_REGISTERED = "Evtetra"+REGISTERED;
  public static final String EVTETRA_TRADE = "Evtetra"+TRADE;
  
  /**
   * The leading bytes of a GIF file header; getBytes() uses the platform default charset, and
   * these ASCII characters encode the same in common charsets.
   */
  public static final byte[] MAGIC = "GIF8".getBytes();
  
  public static final String ENCODING = "UTF-8";
  
  public static final String FLEET_ASSET_TYPE = "fleet";
  public static final String FLEET_ASSET_CODE = FLEET_ASSET_TYPE.toUpperCase();
  
  public static final String INDUSTRY_ZONES_USER_NAME = "industryzones";
  
  /**
   * Declared as Object although it holds a String, unlike the zone-group twin below it.
   */
  public final static Object ALL_ZONES_ZONE_NAME = "*";
  public final static String ALL_ZONE_GROUPS_ZONE_GROUP_NAME = "*";
  
  public static final String SMS = "SMS";
  public static final String FAX = "FAX";
  public static final String TELEX = "TELEX";
  
  public static final String TRAIL = "TRAIL";
  
  public static final String IN = "IN";
  public static final String OUT = "OUT";
  
  public static final String POLL = "POLL";
  public static final String START = "START";
  public static final String STOP = "STOP";
  
  public static final String DOWNLOAD = "DOWNLOAD";
  public static final String DELETE = "DELETE";
  
  public static final String RESET = "RESET";
  public static final String TEST = "TEST";
  
  public static final String ENABLE = "ENABLE";
  public static final String DISABLE = "DISABLE";
  
  public static final String SILENCE = "SILENCE";

  /**
   * Colour scheme codes 0 to 3, of the kind held in InLite's colorScheme field.
   */
  public static final int PROFILE_COLOR_SCHEME = 0;
  public static final int BLACK_ON_YELLOW = 1;
  public static final int WHITE_ON_RED = 2;
  public static final int WHITE_ON_ORANGE = 3;
}
