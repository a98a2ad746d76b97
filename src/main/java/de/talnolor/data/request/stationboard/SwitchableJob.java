package de.talnolor.data.request.stationboard;

import android.support.annotation.NonNull;

import de.talnolor.data.request.Request;
import de.talnolor.data.request.RequestError;

/**
 * Paging request that forwards every call to one of two jobs and can switch between them. Each job
 * gets a JobListener at construction, so both keep reporting through this wrapper.
 */
public class SwitchableJob extends PagingRequest {
    private final PagingRequest primaryJob;
    private final PagingRequest secondaryJob;
    PagingRequest activeJob;

    /**
     * Creates an instance with the given jobs.
     *
     * @param primary   the primary job
     * @param secondary the secondary job
     */
    public SwitchableJob(PagingRequest primary, PagingRequest secondary) {
        // The wrapper's own query is the primary job's query.
        super(primary.query);
        primaryJob = primary;
        secondaryJob = secondary;
        activeJob = primary;

        primary.addListener(new JobListener(this, primary));
        secondary.addListener(new JobListener(this, secondary));
    }

    public boolean isSecondaryActive() {
        return activeJob == secondaryJob;
    }

    /**
     * Activates the given job and cancels the previously active one.
     * <p>
     * If the given job reports an error, it will not be activated.
     *
     * @param secondary true to select the secondary job, false for the primary
     * @return the status of the given job
     */
    public RequestError select(boolean secondary) {
        RequestError state;

        // The status check and the swap of activeJob happen under one lock, so concurrent selects
        // cannot both cancel and switch.
        synchronized (this) {
            state = (secondary ? secondaryJob : primaryJob).getStatus();

            // A job that reports an error is never activated, and the current job stays active.
            if (state.isError()) {
                return state;
            }

            // Selecting the already active job returns its status without cancelling it.
            if (secondary == isSecondaryActive()) {
                return state;
            }

            activeJob.cancel();
            activeJob = secondary ? secondaryJob : primaryJob;
        }

        return state;
    }

    @Override
    public void refresh() {
        activeJob.refresh();
    }

    @Override
    public void loadMore() {
        activeJob.loadMore();
    }

    @Override
    public void cancel() {
        activeJob.cancel();
    }

    @Override
    @NonNull
    protected Request createTask(boolean onlyNew) {
        // This wrapper never creates tasks itself; the wrapped jobs do.
        throw new UnsupportedOperationException("Search jobs must be created by sub-services.");
    }

    @Override
    public RequestError getStatus() {
        return activeJob.getStatus();
    }

}
