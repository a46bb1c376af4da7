/*
 * Contract for items that supply the Key under which Index stores them.
 */
package com.evtetra.universal.base;

public interface Indexable {
  
  public Key getKey();
}
