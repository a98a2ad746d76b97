package de.talnolor.ticketing;

import android.view.View;

/**
 * Hides the wait text of the ticket list once the list is filled.
 */
class HideWaitTextRunnable implements Runnable {
    final TicketListFragment fragment;

    HideWaitTextRunnable(TicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.waitText.setVisibility(View.GONE);
    }
}
