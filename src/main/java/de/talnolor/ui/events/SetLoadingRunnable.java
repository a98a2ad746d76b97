package de.talnolor.ui.events;

/**
 * Shows or hides the progress in the event list's empty view.
 */
class SetLoadingRunnable implements Runnable {
    final EventListAdapter adapter;
    final boolean loading;

    SetLoadingRunnable(EventListAdapter adapter, boolean loading) {
        this.adapter = adapter;
        this.loading = loading;
    }

    @Override
    public void run() {
        adapter.emptyView.setProgressMode(loading);
    }
}
