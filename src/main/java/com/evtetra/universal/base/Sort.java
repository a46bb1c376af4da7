/*
 * Keeps Sortable elements in a Vector in ascending order of each element's compareTo, holding at
 * most one element per compare-equal value, and finds them by binary search. get, put and remove
 * all go through indexOf, which returns either a match's position or an encoded insertion point;
 * begin and end bounds for size and elements become index ranges the same way. Every public method
 * is synchronized on the Sort.
 */
package com.evtetra.universal.base;

import java.io.Serializable;
import java.util.Vector;

/*******************************************************************************
 * class Sort<SORTABLE extends Sortable>
 *******************************************************************************/
public class Sort<SORTABLE extends Sortable> implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	private final Vector<SORTABLE>		vector	= new Vector<SORTABLE>();
	
	
	/**
	 * Returns the stored element that compares equal, which may be a different object from the
	 * argument, or null when none does.
	 */
	public synchronized SORTABLE get( SORTABLE sortable ) {
		int						index	= indexOf(sortable);
		
		
		if ( index>=0 ) {
			
			return vector.elementAt(index);
		} else {
			
			return null;
		}
	}
	
	
	/**
	 * A compare-equal element is replaced in place; otherwise the negative result is decoded to
	 * the insertion point, e.g. putting 25 into 10,20,30 gives -3 and inserts at 2.
	 */
	public synchronized void put( SORTABLE sortable ) {
		int					index	= indexOf(sortable);
		
		
		if ( index>=0 ) {
			
			vector.setElementAt(sortable,index);
		} else {
			
			vector.insertElementAt(sortable,inverse(index));
		}
	}
	
	
	public synchronized void remove( SORTABLE sortable ) {
		int					index	= indexOf(sortable);
		
		
		if ( index>=0 ) {
			
			vector.removeElementAt(index);
		}
	}
	
	
	/**
	 * A null bound is open on that side; a stored element equal to a bound is included because
	 * getEndIndex adds one past a match. For 10,20,30 with begin 15 and end 30 the indices are 1
	 * and 3, so the size is 2.
	 */
	public synchronized int size( SORTABLE begin, SORTABLE end ) {
		int					beginIndex;
		int					endIndex;	
		
		
		beginIndex	= begin==null ? 0 : getBeginIndex(begin);
		endIndex	= end==null	  ? vector.size() : getEndIndex(end);
		
		return endIndex-beginIndex;
	}
	
	
	public synchronized Loop<SORTABLE> elements( SORTABLE begin, SORTABLE end ) {
		int					beginIndex;
		int					endIndex;	
		
		
		beginIndex	= begin==null ? 0 : getBeginIndex(begin);
		endIndex	= end==null	  ? vector.size() : getEndIndex(end);
		
		// Loop is handed the backing vector reference together with the computed index range.
		return new Loop<SORTABLE>(vector,beginIndex,endIndex,1);
	}
	
	
	public synchronized int size() {
		
		return size(null,null);
	}
	
	
	public synchronized Loop<SORTABLE> elements() {
		
		return elements(null,null);
	}
	
	
	public synchronized SORTABLE at( int index ) {
		
		return vector.elementAt(index);
	}
	
	
	/**
	 * first and last rely on Vector, which throws NoSuchElementException when the Sort is empty.
	 */
	public synchronized SORTABLE first() {
		
		return vector.firstElement();
	}
	
	
	public synchronized SORTABLE last() {
		
		return vector.lastElement();
	}
	
	
	public synchronized boolean isEmpty() {
		
		return vector.isEmpty();
	}
	
	
	public synchronized void clear() {
		
		vector.removeAllElements();
	}
	
	
	private int getBeginIndex( SORTABLE sortable ) {
		int							value;
	
		
		value = indexOf(sortable);
		
		if ( value<0 ) {
			
			return inverse(value);
		} else {
			
			return value;
		}		
	}
	
	
	private int getEndIndex( SORTABLE sortable ) {
		int							value;
	
		
		value = indexOf(sortable);
		
		if ( value<0 ) {
			
			return inverse(value);
		} else {
			
			return value+1;
		}		
	}
	
	
	//
	// compute the inverse of value.
	//
	private int inverse( int value ) {
		
		// Maps insertion point i to -(i+1), so point 0 becomes -1 and no encoded value collides
		// with a real index; applying it twice gives back the original.
		return -(value+1);
	}
	
	
	//
	// return the index of element in the vector, if in the list.
	// otherwise return the inverse of the index where it should be inserted.
	//
	private int indexOf( SORTABLE sortable ) {
		int							base	= 0;
		int							size	= vector.size();
		int							half;
		int							index;
		Object						object;
		int							result;
		
		
		// Checking the last element first makes adding in ascending order cost one comparison,
		// since anything greater than it belongs at the end.
		if ( size>1 ) {
			
			index  = base+size-1;
			object = vector.elementAt(index);
			result = sortable.compareTo(object);
			
			if ( result==0 ) {
				
				return index;
			} else if ( result>0 ) {
				
				return inverse(size);
			} else {
				
				size--;
			}
		}
		
		// The first element is checked next; if the value is greater, base and size shrink to the
		// still-unchecked slice.
		if ( size>0 ) {
			
			index  = base;
			object = vector.elementAt(index);
			result = sortable.compareTo(object);
			
			if ( result==0 ) {
				
				return index;
			} else if ( result<0 ) {
				
				return inverse(0);
			} else {
				
				size--;
				base++;
			}
		}
		
		// Binary search over the slice: when greater, the window becomes the part after index, of
		// length (size-1)>>1; when smaller, the lower size>>1 entries. Once it empties, base is
		// the insertion point.
		while ( size>0 ) {
			
			half   = size>>1;
			index  = base+half;
			object = vector.elementAt(index);
			result = sortable.compareTo(object);
			
			if ( result==0 ) {
				
				return index;
			} else {
				
				if ( result>0 ) {
				
					base = index+1;
					size = (size-1)>>1;
				} else {
				
					size>>= 1;
				}
			}
		}
		
		return inverse(base);
	}
}
