/*
 * Indexes items by Key and keeps a second table from each item's hashCode to its key, so an item
 * can be removed without knowing its key. Serialisation writes only the key table, and readObject
 * rebuilds the reverse table from the restored items. Most methods synchronize on the index.
 */
package com.evtetra.universal.base;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class Index<INDEXABLE extends Indexable> implements Serializable {
  
  private static final long serialVersionUID = 1L;
  
  private Hashtable<Key, INDEXABLE> keyTable = new Hashtable<Key, INDEXABLE>();
  /**
   * Reverse lookup from an item's hashCode to its key, derived from keyTable and never serialised.
   */
  private Hashtable<Integer, Key> hashCodeTable = new Hashtable<Integer, Key>();
  
  /**
   * Only keyTable is written, so the reverse table is rebuilt here from each stored item's
   * hashCode.
   */
  private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {

    @SuppressWarnings("unchecked")
    Hashtable<Key, INDEXABLE> hashtable = (Hashtable<Key, INDEXABLE>) inputStream.readObject();
    
    keyTable = new Hashtable<Key, INDEXABLE>();
    keyTable.putAll(hashtable);
    
    // rebuild the reverse lookup from the restored entries
    hashCodeTable = new Hashtable<Integer, Key>();
            
    Enumeration<Key> enumeration = keyTable.keys();
    
    while (enumeration.hasMoreElements()) {
    
      Key key = enumeration.nextElement();
      INDEXABLE indexable = keyTable.get(key);
        
      Integer hashCode = new Integer(indexable.hashCode());
    
      hashCodeTable.put(hashCode, key);
    }  
  }
  
  private void writeObject(ObjectOutputStream outputStream) throws IOException {
        
    outputStream.writeObject(keyTable);
  }
  
  public synchronized boolean containsKey(Key key) {
    
    return keyTable.containsKey(key);
  }
  
  public synchronized INDEXABLE get(Key key) {

    return keyTable.get(key);
  }

  /**
   * Records both directions; two items with equal hash codes share one reverse entry, and the
   * later one wins.
   */
  public INDEXABLE put(Key key, INDEXABLE indexable) {

    keyTable.put(key, indexable);
    
    Integer hashCode = new Integer(indexable.hashCode());
    hashCodeTable.put(hashCode, key);  // reverse lookup from hash code to key
    
    return indexable;
  }

  public synchronized void put(INDEXABLE indexable) {
    
    Key key = indexable.getKey();
    
    put(key, indexable);
  }
  
  /**
   * Also drops the reverse entry for the removed item's hashCode.
   */
  public synchronized INDEXABLE remove(Key key) {
    
    INDEXABLE indexable = keyTable.remove(key);
    
    if (indexable == null) {
    
      return null;  // key not found
    }
    else {
    
      Integer hashCode = new Integer(indexable.hashCode());
      hashCodeTable.remove(hashCode);
      
      return indexable;
    }
  }
  
  /**
   * Looks up the key by the item's hashCode first and, if found, removes that key and returns the
   * argument itself. Otherwise it falls back to getKey and returns the stored item, or null if
   * neither route finds it.
   */
  public synchronized INDEXABLE remove(INDEXABLE indexable) {
        
    Integer hashCode = new Integer(indexable.hashCode());
    Key key = hashCodeTable.remove(hashCode);
    
    if (key == null) {
    
      // fall back to the indexable's own key
      
      key = indexable.getKey();
      
      if (key == null) {
        
        return null;  // key not found
      }
      else {
      
        indexable = keyTable.remove(key);
        
        if (indexable == null) { 

          return null;  // key not found
        }
        else {
        
          hashCode = new Integer(indexable.hashCode());
          hashCodeTable.remove(hashCode);
          
          return indexable;
        }
      }
    }
    else {
    
      keyTable.remove(key);
      
      return indexable;
    }
  }

  public synchronized int size() {

    return keyTable.size();
  }
  
  /**
   * Enumerates the live keyTable values; the lock covers only creating the enumeration.
   */
  public synchronized Enumeration<INDEXABLE> elements() {

    return keyTable.elements();
  }
  
  public synchronized boolean isEmpty() {

    return keyTable.isEmpty();
  }
  
  public synchronized void clear() {

    keyTable.clear();
    hashCodeTable.clear();
  }
}
