/*
 * OK button of the purchase-confirmation dialog shown after a finished purchase. Pressing it only
 * closes that dialog.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final TicketListPagerFragment fragment;

	DialogDismissListener(TicketListPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
