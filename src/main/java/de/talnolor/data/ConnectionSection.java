/*
 * Marks a connection section; it adds nothing to ItinerarySection.
 */
package de.talnolor.data;

public interface ConnectionSection extends ItinerarySection {

}
