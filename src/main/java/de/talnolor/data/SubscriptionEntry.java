/*
 * An interface with no methods that a class can implement as a marker.
 */
package de.talnolor.data;

public interface SubscriptionEntry {

}
