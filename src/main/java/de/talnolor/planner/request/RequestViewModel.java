/*
 * Wraps a shared request LiveData and derives the start and target names from it, plus a loading
 * flag that is the inverse of a ready flag. The setters post their values, so they can be called
 * from any thread. The derived values are recomputed on the main thread while they are observed.
 */
package de.talnolor.planner.request;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

/**
 * The request of the kids planner: its start and target names, and whether a search is running.
 */
public class RequestViewModel {

    @NonNull
    private final MutableLiveData<ConnectionRequest> request;
    @NonNull
    private final MutableLiveData<Boolean> ready = new ThreadSafeLiveData<>(true);
    @NonNull
    private final LiveData<Boolean> loadingState;
    @NonNull
    private final LiveData<String> start;
    @NonNull
    private final LiveData<String> target;

    public RequestViewModel(@NonNull MutableLiveData<ConnectionRequest> requestSource) {
        this.request = requestSource;
        // A ready value of true maps to false and false maps to true; a null ready value counts as
        // loading.
        loadingState = Transformations.map(ready, isReady -> isReady == null || !isReady);
        // A null request, or a request without a start location, gives a null name instead of
        // throwing.
        start = Transformations.map(request, req -> req != null ? nameOf(req.getStart()) : null);
        target = Transformations.map(request, req -> req != null ? nameOf(req.getTarget()) : null);
    }

    private static String nameOf(GeoLocation location) {
        return location != null ? location.getName() : null;
    }

    public void setRequest(ConnectionRequest connectionRequest) {
        // The value is posted, so observers see it later on the main thread; if two calls come in
        // quick succession, only the last request may be delivered.
        request.postValue(connectionRequest);
    }

    /**
     * @param isReady false while a search runs
     */
    public void setReady(boolean isReady) {
        ready.postValue(isReady);
    }

    /**
     * True while a search runs.
     */
    @NonNull
    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @NonNull
    public LiveData<String> getStart() {
        return start;
    }

    @NonNull
    public LiveData<String> getTarget() {
        return target;
    }
}
