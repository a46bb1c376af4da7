/*
 * Base for unit converters. Each converter carries a Key built from its source and destination
 * unit names, and subclasses supply convert to map a value from the first unit to the second.
 */
package com.evtetra.universal.field;

import com.evtetra.universal.base.Indexable;
import com.evtetra.universal.base.Key;

public abstract class Converter implements Indexable {
    
    private final Key key;
    
    public Converter(String sourceUnits, String destinationUnits) {
        this.key = getKey(sourceUnits, destinationUnits);
    }
    
    /**
     * To get the key.
     * 
     * @param   sourceUnits     Source units.
     * @param   destinationUnits    Destination units.
     * 
     * @return  key
     */
    public static Key getKey(String sourceUnits, String destinationUnits) {
        return new Key(sourceUnits, destinationUnits);
    }
    
    public Key getKey() {
        return this.key;
    }
    
    public abstract double convert(double input);
}
