/*
 * A successful search outcome: the list of locations it found.
 */
package de.talnolor.search;

import java.util.List;
import de.talnolor.data.GeoLocation;

public interface SearchResult {
    List<GeoLocation> getLocations();
}
