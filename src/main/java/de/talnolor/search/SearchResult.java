package de.talnolor.search;

import java.util.List;
import de.talnolor.data.Location2;

public interface SearchResult {
    List<Location2> getLocations();
}
