/*
 * Type that joins Indexable and Sortable and declares nothing more.
 */
package com.evtetra.universal.base;

public interface Row extends Indexable, Sortable {
}
