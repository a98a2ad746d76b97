/*
 * Holds the details screen's state as live data derived from loading results. observe subscribes
 * to a result stream with no lifecycle owner. applyResult splits each non-null result into the
 * itinerary, a loading flag, a validity flag and a one-off error message, all posted so any thread
 * may deliver them.
 */
package de.talnolor.planner.details;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import de.talnolor.data.Itinerary;
import de.talnolor.data.DataResult;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ResultStatus;
import de.talnolor.utils.livedata.EventSource;
import de.talnolor.utils.livedata.SingleLiveEvent;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

public class ConnectionDetailsViewModel {

    private final SingleLiveEvent<String> errorEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Itinerary> connection = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new ThreadSafeLiveData<>(false);
    private final MutableLiveData<Boolean> valid = new ThreadSafeLiveData<>(false);

    public void observe(@NonNull LiveData<DataResult<Itinerary>> conResult) {
        conResult.observeForever(new ConnectionObserver(this));
    }

    void applyResult(DataResult<Itinerary> result) {
        if (result.data != null) {
            // Replaced only when data is present, so a loading or error result keeps the last
            // itinerary on screen.
            connection.postValue(result.data);
        }
        loading.postValue(result.status == ResultStatus.LOADING);
        // Valid needs data that is not cancelled. For example, a LOADING result without data posts
        // loading true, valid false and error null.
        valid.postValue(result.data != null && result.data.getProblemState() != TalnolorDataTypes.ProblemState.CANCEL);
        // Non-error results post null, which ErrorObserver skips.
        errorEvent.postValue(result.status == ResultStatus.ERROR ? result.message : null);
    }

    public EventSource<String> getErrorMessage() {
        return errorEvent;
    }

    public LiveData<Itinerary> getConnection() {
        return connection;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getValid() {
        return valid;
    }
}
