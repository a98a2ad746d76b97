/*
 * Declares an empty marker interface with no methods.
 */
package de.talnolor.data;

public interface Marker {
}
