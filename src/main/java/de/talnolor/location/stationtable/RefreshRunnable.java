package de.talnolor.location.stationtable;

import de.talnolor.location.stationtable.entries.EntryViewModel;

/**
 * Updates the times of the shown entries and schedules the next update at the next full minute.
 */
class RefreshRunnable implements Runnable {
    final StationTableAdapter adapter;

    RefreshRunnable(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        for (Object item : adapter.items) {
            if (item instanceof EntryViewModel) {
                ((EntryViewModel) item).updateByTime();
            }
        }
        adapter.scheduleRefresh();
    }
}
