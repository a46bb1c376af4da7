/*
 * Declares one method, setSink, for attaching a Sink to an implementation.
 */
package com.evtetra.universal.base;

/*******************************************************************************
 * interface Source
 *******************************************************************************/
public interface Source {
	
	
	public void setSink( Sink sink );
}
