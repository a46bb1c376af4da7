/*
 * Orders a Vector ascending by Compare.compareTo, always passing the pivot as the first argument.
 * partition puts the pivot at its final index, and both sides are then sorted recursively.
 */
package com.evtetra.universal.base;

import java.util.Vector;

/**
 In-place quicksort of a vector, using the last element as pivot.
 */
@Deprecated
public class QuickSort {
    public static void sort(Vector vector) {
	// An empty vector passes high -1, which the guard in the range method ignores.
	sort(vector, 0, vector.size() - 1);
    }

    public static void sort(Vector vector, int low0, int high0) {
	if (high0 > low0) {
	    final int middle = partition(vector, low0, high0);
	    sort(vector, low0, middle - 1);
	    sort(vector, middle + 1, high0);
	}
    }

    private static int partition(Vector vector, int low0, int high0) {
	final Object low1 = vector.elementAt(high0);
	int high1 = high0;
	int low2 = low0 - 1;
	do {
	    // The two scans stop at elements not below and not above the pivot, with break guards at
	    // the range ends. Once the indexes cross, the pivot is swapped into the crossing point.
	    while (Compare.compareTo(low1, (vector.elementAt(++low2))) > 0) {
		if (low2 == high0) break;
	    }
	    while (Compare.compareTo(low1, (vector.elementAt(--high1))) < 0) {
		if (high1 == low0) break;
	    }
	    if (low2 >= high1) break;
	    swap(vector, low2, high1);
	} while (true);
	swap(vector, low2, high0);
	return low2;
    }

    private static void swap(Vector vector, int low2, int high1) {
	final Object low1 = vector.elementAt(low2);
	vector.setElementAt(vector.elementAt(high1), low2);
	vector.setElementAt(low1, high1);
    }
}
