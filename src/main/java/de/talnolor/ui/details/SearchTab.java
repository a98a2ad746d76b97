/*
 * Marker interface without methods, implemented by both my-train screens.
 */
package de.talnolor.ui.details;

public interface SearchTab {

}
