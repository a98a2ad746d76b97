/*
 * Runs on the UI thread for RefreshTimerTask: it refreshes every registered ticket page, then arms
 * the next timer.
 */
package de.rendavia.mticket.fragment.ticketlist;

final class RefreshRunnable implements Runnable {
	final RefreshTimerTask task;

	RefreshRunnable(RefreshTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.notifyRefreshListeners();
		task.owner.scheduleMidnightRefresh();
	}
}
