/*
 * A callback with no arguments that NodeListCallback calls after it updates the wear connection
 * flag.
 */
package de.talnolor.wear;

public interface ConnectionChangeListener {
	void onConnectionChanged();
}
