/*
 * OK button of the sync-failed-after-purchase dialog. Clearing purchaseInterrupted stops onStart
 * from forcing another sync and stops later failures from reopening this dialog.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.DialogInterface;

final class PurchaseDialogOkListener implements DialogInterface.OnClickListener {
	final TicketListPagerFragment fragment;

	PurchaseDialogOkListener(TicketListPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.purchaseInterrupted = false;
		dialog.dismiss();
	}
}
