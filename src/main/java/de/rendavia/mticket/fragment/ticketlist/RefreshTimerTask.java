/*
 * Timer task for the scheduled refresh. From the timer thread it posts RefreshRunnable to the
 * activity, or does nothing once the fragment has no activity.
 */
package de.rendavia.mticket.fragment.ticketlist;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final TicketListPagerFragment owner;

	RefreshTimerTask(TicketListPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.getActivity() == null) {
			return;
		}
		owner.getActivity().runOnUiThread(new RefreshRunnable(this));
	}
}
