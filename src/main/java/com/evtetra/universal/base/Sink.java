/*
 * Declares a single callback, event, which receives a Source as its argument.
 */
package com.evtetra.universal.base;

/*******************************************************************************
 * interface Sink
 *******************************************************************************/
public interface Sink {
	
	
	public void event( Source source );	
}
