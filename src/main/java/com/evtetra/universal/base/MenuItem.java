package com.evtetra.universal.base;

import java.io.Serializable;

/*******************************************************************************
 * 
 * class MenuItem
 *  
 *******************************************************************************/
public class MenuItem implements Row, Serializable {
	
	
	/**
	 * A fixed serial version keeps serialized items readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	
	private final String				label;
	private final String				value;
	
	
	public MenuItem( String label, String value )
	{
		this.label					= label;
		this.value					= value;
	}
	
	
	public String getLabel()
	{
		return label;
	}
	
	
	public String getValue()
	{
		return value;
	}
	
	
	/**
	 * Identity and ordering both use the value, a zone group identifier, so the all zones group
	 * of a user sorts before that user's other groups.
	 */
	public Key getKey()
	{
		// The label takes no part: two items with the same value get keys built from the same
		// value.
		return new Key(getValue());
	}
	
	
	public Key getSortKey()
	{
		// The sort key is the key itself, so ordering agrees with identity.
		return getKey();
	}
	
	
	public int compareTo( Object object )
	{
		return Compare.compareTo( this, object );
	}
}
