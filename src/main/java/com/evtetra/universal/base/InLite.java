/*
 * Holds a received traffic item: an identifier, a DateTime, text data and a colour scheme code.
 * Sorting and equality go through Compare using a Key built from the time, then the identifier,
 * and the key is cached on first use. getInformation splits the text into display lines after the
 * track's asset name.
 */
package com.evtetra.universal.base;

import java.io.Serializable;
import java.util.Vector;

public class InLite implements Sortable, Serializable {

  private final String trafficIdentifier;
  private final DateTime trafficDateTime;
  private final String trafficData;
  private final int colorScheme;
  
  /**
   * Transient, so it is null after deserialisation and rebuilt lazily by getSortKey.
   */
  private transient Key sortKey;

  public InLite(String trafficIdentifier, DateTime trafficDateTime, String trafficData, int colorScheme) {

    this.trafficIdentifier = trafficIdentifier;
    this.trafficDateTime = trafficDateTime;
    this.trafficData = trafficData;
    this.colorScheme = colorScheme;
    
    sortKey = null;
  }

  public String toString() {
  
    return trafficData;
  }
  
  public Vector getInformation(Track track) {
    
    Vector vector = new Vector();
    
    vector.addElement(track.getAssetName());
  
    ProfileLite profile = track.getProfile();
    ShowProfileLite show = profile.getShow();
    
    // The time is printed with DateTime's default format and offset.
    if (show.isShowDateTime()) {

      vector.addElement(trafficDateTime.toString());
    }
    
    int fromIndex = 0;
    
    // Splits on "\n": "a\n\nb" adds "a", "" and "b", while a trailing newline adds no empty last
    // line.
    for (;;) {
    
      int toIndex = trafficData.indexOf("\n", fromIndex);
      
      if (toIndex == -1) {
        
        break;  
      }
      
      vector.addElement(trafficData.substring(fromIndex, toIndex));
      
      fromIndex = toIndex + 1;
    }
        
    // The remainder after the last newline is added only when it is not empty.
    if (fromIndex != trafficData.length()) {

      vector.addElement(trafficData.substring(fromIndex));
    }
    
    return vector;
  }
  
  public String getTrafficIdentifier() {

    return trafficIdentifier;
  }
  
  public DateTime getTrafficDateTime() {

    return trafficDateTime;
  }
  
  public String getTrafficData() {

    return trafficData;
  }
  
  public int getColorScheme() {
    
    return colorScheme;
  }
  
  /**
   * Equality is delegated to Compare through compareTo.
   */
  public boolean equals(Object object) {
    
    return compareTo(object) == 0;
  }

  public Key getSortKey() {
    
    if (sortKey == null) {
    
      sortKey = new Key(getTrafficDateTime(), getTrafficIdentifier());
    }
    
    return sortKey;
  }
  
  public int compareTo(Object object) {
    
    return (Compare.compareTo(this, object));
  }
}
