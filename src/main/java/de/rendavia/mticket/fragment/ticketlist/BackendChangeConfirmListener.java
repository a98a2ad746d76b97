/*
 * Confirms a backend change: it is the positive button of the dialog that BackendChoiceListener
 * builds, and it starts a BackendSwitchTask for the backend picked there.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.DialogInterface;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.device.BackendSwitchTask;
import de.rentero.mobile.android.R;

final class BackendChangeConfirmListener implements DialogInterface.OnClickListener {
	final BackendChoiceListener parentListener;
	final Backend backend;

	BackendChangeConfirmListener(BackendChoiceListener parentListener, Backend backend) {
		this.parentListener = parentListener;
		this.backend = backend;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Re-binds the progress views to the visible page first, so the busy bar with the
		// backend-change text appears on the tab the user sees.
		parentListener.fragment.updateProgressViews();
		parentListener.fragment.updateProgressBar(true, parentListener.fragment.getString(R.string.progress_backend_change));
		new BackendSwitchTask(parentListener.activity).execute(backend);
		dialog.dismiss();
	}
}
