/*
 * Captures the generic type List of BaseLocation so Gson can deserialize location search results
 * into that list.
 */
package de.rendavia.mticket.request.search;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.location.BaseLocation;

import java.util.List;

final class LocationResultType extends TypeToken<List<BaseLocation>> {

    final LocationSearchRequest owner;

    LocationResultType(LocationSearchRequest owner) {
        this.owner = owner;
    }
}
