package de.rendavia.mticket.fragment.dashboard;

import android.content.DialogInterface;

/**
 * Handles the confirm button: it redirects to the empty ticket list, then closes the dialog.
 */
final class ConfirmDialogListener  implements DialogInterface.OnClickListener {
    final DashboardFragment fragment;

    ConfirmDialogListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i) {
        this.fragment.redirectToEmptyTicketList();
        dialog.dismiss();

    }
}
