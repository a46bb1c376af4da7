/*
 * Declares what Sort needs from an element: a compareTo that orders it against another object, and
 * a getSortKey accessor returning a Key.
 */
package com.evtetra.universal.base;

/*******************************************************************************
 * interface Sortable
 *******************************************************************************/
public interface Sortable {
	
	
	public Key getSortKey();
	
	
	public int compareTo( Object object );
}
