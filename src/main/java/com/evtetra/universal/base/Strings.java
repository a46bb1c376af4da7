/*
 * Holds an ordered list of strings in one of three forms, a growable Vector, a String array, or a
 * single encoded string joining elements with the separator, and converts between them lazily. add
 * works on the Vector form, toArray yields the array form, and toString encodes and caches the
 * joined form. Inside an element each separator is written as ESCAPE plus separator and each
 * ESCAPE as two ESCAPEs, so decoding splits only on unescaped separators.
 */
package com.evtetra.universal.base;

import java.io.Serializable;
import java.util.Vector;

/*******************************************************************************
 * class Strings
 *******************************************************************************/
public class Strings implements Serializable {
	
	
	private static final char			SEPARATOR	= ',';
	private static final char			ESCAPE		= (char)92;
	
	
	/**
	 * The separator is fixed per instance, so instances with equal elements but different
	 * separators encode, and therefore compare, differently.
	 */
	private final char					separator;
	/**
	 * unvectorize clears vector after copying it, so the Vector form is never held alongside the
	 * array or the encoding.
	 */
	private Vector						vector;
	private String[]					array;
	private String						encoding;
	
	
	private Strings( char separator, Vector vector, String[] array, String encoding ) {
		
		this.separator			= separator;
		this.vector				= vector;
		this.array				= array;
		this.encoding			= encoding;
	}
	
	
	public Strings( char separator ) {
		
		this(separator,new Vector(),null,null);
	}
	
	
	public Strings( char separator, String[] array ) {
		
		this(separator,null,array,null);
	}
	
	
	public Strings( char separator, Vector vector ) {
		
		this(separator,vector,null,null);
	}
	
	
	public Strings( char separator, String	encoding ) {
		
		this(separator,null,null,encoding);
	}
	
	
	public Strings() {
		
		this(SEPARATOR,new Vector(),null,null);
	}
	
	
	public Strings( String[] array ) {
		
		this(SEPARATOR,null,array,null);
	}
	
	
	public Strings( Vector vector ) {
		
		this(SEPARATOR,vector,null,null);
	}
	
	
	public Strings( String	encoding ) {
		
		this(SEPARATOR,null,null,encoding);
	}
	
		
	/**
	 * When the content is not in Vector form, it is copied from the array into a new Vector and
	 * the cached array and encoding are dropped, so both get rebuilt with the new element.
	 */
	public void add( String string ) {
		
		if (vector==null) {
			
			toArray();
			vector = new Vector();
			
			for( String element : toArray() ) 
			{
				vector.addElement(element);
			}
			
			array	= null;
			encoding= null;
		}
		
		vector.addElement(string);
	}
	
	
	/**
	 * Returns the cached array itself rather than a copy.
	 */
	public String[] toArray() {
		
		if (array==null) {
			
			decode();
		}
		
		return array;
	}
	
	
	public String toString() {
		
		if ( encoding==null ) {
			
			encode();
		}
		
		return encoding;
	}
	
	
	private void unvectorize() {
		
		if (vector!=null) {
			
			array = new String[vector.size()];
			vector.copyInto(array);
			vector= null;
		}	
	}
	
	
	/**
	 * Prefers the Vector form; only when neither vector nor array exists is the encoding parsed
	 * into a temporary Vector and then an array, and the encoding is kept alongside it.
	 */
	private void decode() {
		
		unvectorize();
		
		if (array==null) {
			
			if (Is.bottom(encoding)) {
				
				array = new String[0];
			} else {
				
				vector = new Vector();
				decode(new StringBuffer(),0);
				unvectorize();
			}
		}
	}
	
	
	//
	// index of the next separator or escape character from index, -1 if none.
	//
	private int indexOf( String string, int index ) {
		int					indexSEP= string.indexOf(separator,index);
		int					indexESC= string.indexOf(ESCAPE,index);
		
		
		if (indexSEP==-1)
			return indexESC;
		
		if (indexESC==-1)
			return indexSEP;
		
		return Math.min(indexSEP,indexESC);
	}
	
	
	/**
	 * Appends text up to the next separator or ESCAPE, recursing once per such character: a
	 * separator ends the element, ESCAPE before a separator or ESCAPE yields that character alone,
	 * ESCAPE before anything else keeps both, and a trailing ESCAPE stays as text. With a comma,
	 * a,b,,c decodes to a, b, an empty element and c.
	 */
	private void decode( StringBuffer buffer, int index ) {
		int					from;
		int					at;
		char				atChar;
		char				atNextChar;
		
		
		from	= index;
		at		= indexOf(encoding,from);
		
		if (at==-1) {
			
			buffer.append(encoding.substring(from));
			vector.addElement(buffer.toString());
		} else {
			
			buffer.append(encoding.substring(from,at));
			atChar  = encoding.charAt(at);
			
			if (atChar==separator) {
				
				vector.addElement(buffer.toString());
				decode(new StringBuffer(),at+1);
			} else {
				
				if (at+1<encoding.length()) {
					
					atNextChar = encoding.charAt(at+1);
					
					if (atNextChar==separator) {
						
						buffer.append(separator);
					} else if (atNextChar==ESCAPE) {
						
						buffer.append(ESCAPE);
					} else {
					
						buffer.append(ESCAPE);
						buffer.append(atNextChar);
					}
					
					decode(buffer,at+2);
				} else {
					
					buffer.append(ESCAPE);
					vector.addElement(buffer.toString());
				}
			}
		}
	}
	
	
	/**
	 * An empty array encodes to the empty string; otherwise escaped elements are joined, so
	 * {"a,b", "c"} becomes a, ESCAPE, then ,b,c.
	 */
	private void encode() {
		
		if (encoding==null) {
			
			unvectorize();
		
			if (array.length==0) {
				
				encoding	= "";
			} else {
				
				StringBuffer		buffer	= new StringBuffer();
				
				encode(buffer,array[0],0);
				
				for (int i=1; i<array.length; i++) {
					
					buffer.append(separator);
					encode(buffer,array[i],0);
				}
				
				encoding = buffer.toString();
			}
		}
	}
	
	
	/**
	 * Copies the string, putting an ESCAPE before each separator or ESCAPE, recursing once per
	 * such character.
	 */
	private void encode( StringBuffer buffer, String string, int index ) {
		int						from;
		int						at;
		char					atChar;
		
		
		from	= index;
		at		= indexOf(string,from);
		
		if (at==-1) {
			
			buffer.append(string.substring(from));
		} else {
			
			buffer.append(string.substring(from,at));
			atChar   = string.charAt(at);
			
			if (atChar==separator) {
				
				buffer.append(ESCAPE);
				buffer.append(separator);
			} else {
				
				buffer.append(ESCAPE);
				buffer.append(ESCAPE);
			}
			
			encode(buffer,string,at+1);
		}
	}
	
	
	/**
	 * Equality, hashing and ordering all compare toString output, so an instance's hash changes
	 * after add.
	 */
	public boolean equals( Object object ) {
		
		if (object==null)
			return false;
		
		if (object instanceof Strings) {
		
			Strings strings = (Strings)object;
			
			return toString().equals(strings.toString());
		} else {
			
			return false;
		}
	}
	
	
	public int hashCode() {
	
		return toString().hashCode();
	}
	
	
	public int compareTo( Strings strings ) {
		
		return toString().compareTo(strings.toString());
	}
}
