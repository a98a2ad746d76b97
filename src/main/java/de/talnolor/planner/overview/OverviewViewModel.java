package de.talnolor.planner.overview;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import de.talnolor.data.ConnectionSet;
import de.talnolor.data.DataResult;
import de.talnolor.data.ResultStatus;
import de.talnolor.utils.livedata.EventSource;
import de.talnolor.utils.livedata.SingleLiveEvent;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

/**
 * The connections found by the kids planner, whether the search still runs, and its error.
 */
public class OverviewViewModel {

    private final SingleLiveEvent<String> errorEvent = new SingleLiveEvent<>();
    private final MutableLiveData<ConnectionSet> connections = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new ThreadSafeLiveData<>(false);

    /**
     * Follows the results of the planner's searches.
     */
    public void observe(@NonNull LiveData<DataResult<ConnectionSet>> results) {
        results.observeForever(result -> {
            if (result != null) {
                applyResult(result);
            }
        });
    }

    void applyResult(@NonNull DataResult<ConnectionSet> result) {
        // A result without data (loading, error) keeps the connections shown so far.
        if (result.data != null || result.status == ResultStatus.LOADING) {
            connections.postValue(result.data);
        }
        loading.postValue(result.status == ResultStatus.LOADING);
        errorEvent.postValue(result.status == ResultStatus.ERROR ? result.message : null);
    }

    public LiveData<ConnectionSet> getConnections() {
        return connections;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public EventSource<String> getErrorMessage() {
        return errorEvent;
    }
}
