/*
 * Translates internal strings to English through one static table shared by all instances and
 * filled by submit. A key with no entry falls back to Language's translate, and the array form
 * maps element by element.
 */
package com.evtetra.universal.base;

import java.util.Hashtable;

public class English extends Language {
  
  private static final Hashtable<String, String> HASHTABLE = new Hashtable<String, String>();
  
  public static void submit(String internal, String external) {
   
    HASHTABLE.put(internal, external);
  }
  
  public static void submit(String[] internals, String[] externals) {
    
    // Pairs entries by index, so externals must be at least as long as internals, or an
    // ArrayIndexOutOfBoundsException is thrown.
    for (int i = 0; i < internals.length; i++) {
      
      submit(internals[i], externals[i]);
    }
  }
  
  public String translate(String internal) {
    
    String external = HASHTABLE.get(internal);
    
    return (external == null ? super.translate(internal) : external);
  }
  
  public String[] translate(String[] internal) {
    
    String[] external = new String[internal.length];
    
    for (int i = 0; i < internal.length; i++) {
      
      external[i] = translate(internal[i]);
    }
    
    return external;
  }
}
