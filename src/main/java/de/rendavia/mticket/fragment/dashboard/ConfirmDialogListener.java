/*
 * Dialog button handler that opens the ticket list pager through the dashboard's fragment manager,
 * then closes the dialog; the button index is ignored.
 */
package de.rendavia.mticket.fragment.dashboard;

import de.rendavia.mticket.fragment.ticketlist.TicketListPagerFragment;
import android.content.DialogInterface;

final class ConfirmDialogListener  implements DialogInterface.OnClickListener {
    final DashboardFragment fragment;

    ConfirmDialogListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i) {
        // After the failed sync the user is taken to the ticket list.
        this.fragment.getEosFragmentManager().showFragment(new TicketListPagerFragment(), TicketListPagerFragment.TAG);
        // Because dismiss runs after the navigation call, the dialog stays open if showFragment
        // throws.
        dialog.dismiss();

    }
}
