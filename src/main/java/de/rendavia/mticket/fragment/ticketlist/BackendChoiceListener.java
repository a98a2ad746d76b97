/*
 * Handles a tap in the backend selection list. The tapped index is looked up in BackendManager's
 * list of all backends. Only a backend other than the active one opens a non-cancelable
 * confirmation dialog, whose buttons go to BackendChangeConfirmListener or DialogCancelListener.
 * The selection list is dismissed in both cases.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.app.AlertDialog;
import android.content.DialogInterface;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rentero.mobile.android.R;

final class BackendChoiceListener implements DialogInterface.OnClickListener {
	final TicketListPagerFragment fragment;
	final RenteroActivity activity;

	BackendChoiceListener(TicketListPagerFragment fragment, RenteroActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Backend selectedBackend = BackendManager.getAllBackends().get(which);
		// Tapping the backend that is already active does nothing except close the list.
		if (!selectedBackend.equals(BackendManager.getActiveBackend())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.backend);
			builder.setMessage(R.string.dialog_backend_change_confirm);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.dialog_set, new BackendChangeConfirmListener(this, selectedBackend));
			builder.setNegativeButton(R.string.dialog_cancel, new DialogCancelListener(this));
			builder.create().show();
		}

		dialog.dismiss();
	}
}
