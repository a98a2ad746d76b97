/*
 * Declares an empty public interface with no methods of its own.
 */
package de.talnolor.ui.view;

public interface UnusedMarkerInterface {
}
