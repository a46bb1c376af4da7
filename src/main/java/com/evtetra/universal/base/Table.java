/*
 * Stores each row twice, in a Sort ordered by the rows' compareTo and in an Index looked up by
 * Key, so a row can be found by a compare-equal row or by its key. put and both remove methods
 * update both structures under the table's lock and then call notifyAll, waking threads waiting on
 * the table's monitor; ordered queries read only the Sort.
 */
package com.evtetra.universal.base;

/*******************************************************************************
 * class Table
 *******************************************************************************/
public final class Table<ROW extends Row> {
	
	
	private final Index<ROW>			index		= new Index<ROW>();
	private final Sort<ROW>				sort		= new Sort<ROW>();
	
	
	public synchronized ROW get( ROW row ) {
		
		return sort.get(row);
	}
	
	
	public synchronized ROW get( Key key ) {
		
		return index.get(key);
	}
	
	
	public synchronized void put( ROW row ) {
		
		// Both updates happen inside one synchronized method, so other synchronized callers never
		// see one structure changed without the other.
		sort.put(row);
		index.put(row);
		notifyAll();
	}
	
	
	public synchronized void remove( Key key ) {
		// The key is resolved to the stored row, which is then removed from both structures; an
		// unknown key changes nothing and skips the notify.
		ROW					row	= get(key);
		
		
		if (row!=null) {
			
			remove(row);
			notifyAll();
		}
	}
	
	
	public synchronized void remove( ROW row ) {
		
		sort.remove(row);
		index.remove(row);
		notifyAll();
	}
	
	
	public synchronized int size( ROW begin, ROW end ) {
		
		return sort.size(begin,end);
	}
	
	
	public synchronized Loop<ROW> elements( ROW begin, ROW end ) {
		
		return sort.elements(begin,end);
	}
	
	
	public synchronized int size() {
		
		return sort.size();
	}
	
	
	public synchronized Loop<ROW> elements() {
		
		return sort.elements();
	}
	
	
	public synchronized ROW at( int position ) {
		
		return sort.at(position);
	}
	
	
	public synchronized ROW first() {
		
		return sort.first();
	}
	
	
	public synchronized ROW last() {
		
		return sort.last();
	}
	
	
	public synchronized boolean isEmpty() {
		
		return sort.isEmpty();
	}
	
	
	public synchronized void clear() {
	
		sort.clear();
		index.clear();
		notifyAll();
	}
}
