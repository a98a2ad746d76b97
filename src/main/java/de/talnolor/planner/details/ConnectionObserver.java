/*
 * Passes each change of a loading-result stream on to ConnectionDetailsViewModel.applyResult. The
 * raw value is cast to a DataResult of Itinerary, and null values are dropped here, so applyResult
 * never receives null.
 */
package de.talnolor.planner.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.DataResult;

class ConnectionObserver implements Observer {

    final ConnectionDetailsViewModel owner;

    ConnectionObserver(ConnectionDetailsViewModel connectionDetailsViewModel) {
        owner = connectionDetailsViewModel;
    }

    @Override
    public void onChanged(@Nullable Object connectionObject) {
        onResult((DataResult<Itinerary>) connectionObject);
    }

    public void onResult(@Nullable DataResult<Itinerary> result) {
        if (result != null) {
            owner.applyResult(result);
        }
    }
}
