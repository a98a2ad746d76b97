/*
 * Rewrites the clicked settings button's summary with the item's summary, read when the runnable
 * runs, after the setting has changed.
 */
package de.talnolor.ui.details;

class SummaryRefreshRunnable implements Runnable {
    final SummaryRefreshCallback callback;

    SummaryRefreshRunnable(SummaryRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.button.setSummaryText(callback.listener.item.getSummary());
    }
}
