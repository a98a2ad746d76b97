/*
 * Shows the dialog that SubscriptionsFragment.showErrorForSubscription posts to the handler. The
 * passed message is the title. OK runs DeletePushConfirm for the held item, and Cancel, with no
 * listener, only closes the dialog.
 */
package de.talnolor.ui.notification.push;

import android.support.v7.app.AlertDialog;

import de.talnolor.data.PushItem;

import es.treenovum.desktop_app.ui.R;

class DeletePushDialogRunnable implements Runnable
{
	final SubscriptionsFragment subscriptions;
	final String title;
	final PushItem connection;

	DeletePushDialogRunnable(SubscriptionsFragment fragment, String message, PushItem item)
	{
		subscriptions = fragment;
		title = message;
		connection = item;
	}

	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(subscriptions.getContext());
		builder.setTitle(title).setPositiveButton(R.string.haf_ok, new DeletePushConfirm(this))
				.setNegativeButton(R.string.haf_cancel, null);
		builder.show();
	}
}
