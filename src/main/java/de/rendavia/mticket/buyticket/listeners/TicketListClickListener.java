/*
 * Opens the ticket list after a dialog button is pressed. It first asks for an external activity
 * under an action name ending in the active backend's name. If there is none, or it does not
 * start, it navigates inside the app: it pops back when the target fragment already is the ticket
 * list pager and otherwise shows a new pager.
 */
package de.rendavia.mticket.buyticket.listeners;

import de.rendavia.mticket.fragment.ticketlist.TicketListPagerFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.facade.RenteroSdk;

final class TicketListClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    TicketListClickListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // getActiveBackend throws IllegalStateException if no backend has been chosen, so this
        // handler relies on BackendManager having been initialised.
        final Intent intent = RenteroSdk.getExtraIntent("de.rendavia.mticket.RenteroLibrary.TICKETLIST." + BackendManager.getActiveBackend().getName());
        boolean started = false;
        if (intent != null) {
            started = fragment.startExternalActivity(intent);
        }
        if (!started) {
            if (fragment.getTargetFragment() instanceof TicketListPagerFragment) {
                fragment.getEosFragmentManager().popBackStack();
            }
            else {
                fragment.getEosFragmentManager().showFragment(new TicketListPagerFragment((byte) 0), TicketListPagerFragment.TAG);
            }
        }
    }
}
