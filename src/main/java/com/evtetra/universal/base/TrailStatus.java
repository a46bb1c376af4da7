/*
 * Keeps a status as a Fields collection of encoded argument strings. add encodes a field's
 * arguments, and toFields decodes each entry back through Field.getInstance and drops entries that
 * give null. NULL is the string form of an empty status.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.field.Field;

import java.util.Vector;

public class TrailStatus
{

public final static String NULL;

private final Fields fields;

static
{
// Depends on Fields being initialised first; it is the encoding of a status with no fields.
NULL = new TrailStatus().toString();
}

public 
TrailStatus()
{
fields = new Fields();
}

public 
TrailStatus
	(
	String encoding	
	)
{
fields = new Fields(encoding);
}

public void
	add
		(
		Field field
		)
{
fields.add(new Arguments(field.getArguments()).toString());
}

public Field[]
	toFields()
{
String[] encodings = fields.toArray();
Vector vector = new Vector();
for(String encoding:encodings)
	{
	String[] arguments = new Arguments(encoding).toArray();
	Field field = Field.getInstance(arguments);
	if(field != null)
		vector.addElement(field);
	}
Field[] fields = new Field[vector.size()];
vector.copyInto(fields);
return fields;
}

public String
	toString()
{
return fields.toString();
}

}
