/*
 * A final class with no members of its own, so nothing can extend it.
 */
package com.evtetra.common.base;

public final class Pea {
}
