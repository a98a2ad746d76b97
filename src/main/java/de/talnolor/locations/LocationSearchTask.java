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
    /**
     * Set once this task's search has started, so its query counts as the last search.
     */
    private boolean started;

    LocationSearchTask(LocationSearchViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public boolean cancel() {
        // The flag also stops a search that is already running from posting its results. As that
        // search shows nothing, its query no longer counts as the last search.
        synchronized (viewModel) {
            this.cancelled = true;
            if (started)
                viewModel.lastQuery = null;
        }
        return super.cancel();
    }

    @Override
    public void run() {
        String query;
        // Checked under the lock that cancel takes, so a search starts either before a cancel or
        // not at all.
        synchronized (viewModel) {
            if (cancelled)
                return;

            // Skips the run when nothing changed since the last search; otherwise it records the
            // query and location used here.
            if (!viewModel.startSearch())
                return;

            started = true;
            query = viewModel.lastQuery;
        }

        search(query, viewModel.searchLocation);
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
