/*
 * Supplies name and address text for a destination and description text for a ride.
 */
package de.talnolor.format;

import de.talnolor.data.ConnectionLoadable;

public interface StationTextProvider {
    CharSequence formatName(ConnectionLoadable destination);

    CharSequence formatAddress(ConnectionLoadable destination);

    CharSequence formatDescription(ConnectionLoadable ride);
}
