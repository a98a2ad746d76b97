package de.talnolor.locations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.talnolor.data.GeoPoint;

import java.util.TimerTask;

/**
 * One-shot TimerTask. A new one is created for each scheduling because a TimerTask cannot be
 * scheduled twice.
 */
abstract class LocationSearchTask extends TimerTask {
    final LocationSearchViewModel viewModel;
    boolean cancelled;

    LocationSearchTask(LocationSearchViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public boolean cancel() {
        // The flag also stops a search that is already running from posting its results.
        this.cancelled = true;
        return super.cancel();
    }

    @Override
    public void run() {
        if (cancelled)
            return;

        // Skips the run when nothing changed since the last search; otherwise it records the query
        // and location used here.
        if (!viewModel.startSearch())
            return;

        search(viewModel.lastQuery, viewModel.searchLocation);
    }

    @WorkerThread
    protected abstract void search(@NonNull String query, @Nullable GeoPoint location);

    protected void postSuggestions(SuggestionList suggestions) {
        // Output of a cancelled task is dropped.
        if (!cancelled) {
            viewModel.suggestions.postValue(suggestions);
        }
    }

    protected void postError(String message) {
        if (!cancelled) {
            viewModel.errorText.postValue(message);
        }
    }

    protected void postLoading(boolean loading) {
        if (!cancelled) {
            viewModel.loading.postValue(loading);
        }
    }

}
