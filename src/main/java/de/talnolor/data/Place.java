/*
 * Exposes a place's id, name, type, short name and Android Location.
 */
package de.talnolor.data;

import android.location.Location;

public interface Place {
    int getId();

    String getName();

    String getType();

    String getShortName();

    Location getLocation();
}
