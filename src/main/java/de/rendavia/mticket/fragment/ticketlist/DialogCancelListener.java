/*
 * Negative button of the backend-change confirmation. It only closes the dialog, so the active
 * backend and the progress views stay as they were.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final BackendChoiceListener parentListener;

	DialogCancelListener(BackendChoiceListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
