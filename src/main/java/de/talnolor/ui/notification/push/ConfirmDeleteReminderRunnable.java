/*
 * Shows the confirm dialog for deleting a reminder, posted by
 * SubscriptionsFragment.showMessageWithId. The message is the title. OK hands this object to
 * DeleteReminderConfirm, which reads the fragment and reminder fields from it; Cancel, with a null
 * listener, only dismisses the dialog.
 */
package de.talnolor.ui.notification.push;

import android.support.v7.app.AlertDialog;

import de.talnolor.notification.data.NotificationMessage;

import es.treenovum.desktop_app.ui.R;

class ConfirmDeleteReminderRunnable implements Runnable
{
	final SubscriptionsFragment subscriptions;
	final String title;
	final NotificationMessage reminder;

	ConfirmDeleteReminderRunnable(SubscriptionsFragment fragment, String message, NotificationMessage notificationMessage)
	{
		subscriptions = fragment;
		title = message;
		reminder = notificationMessage;
	}

	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(subscriptions.getContext());
		builder.setTitle(title).setPositiveButton(R.string.haf_ok, new DeleteReminderConfirm(this))
				.setNegativeButton(R.string.haf_cancel, null);
		builder.show();
	}
}
