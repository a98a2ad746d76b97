/*
 * UI-thread step of the dashboard refresh cycle: reloads ticket metadata, redraws the ticket views
 * from it, then schedules the next refresh.
 */
package de.rendavia.mticket.fragment.dashboard;

final class RefreshRunnable implements Runnable {
    final RefreshTimerTask timerTask;

    RefreshRunnable(final RefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        this.timerTask.fragment.loadTicketMetas();
        this.timerTask.fragment.updateTicketViews();
        this.timerTask.fragment.scheduleNextRefresh();
    }
}
