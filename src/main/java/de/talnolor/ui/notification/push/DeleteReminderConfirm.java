/*
 * OK handler of the reminder-delete dialog. It records tracking with the reminder's tracking info,
 * then has the fragment's subscription list delete that same reminder object.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.utils.TrackingNames;

class DeleteReminderConfirm implements DialogInterface.OnClickListener
{
	final ConfirmDeleteReminderRunnable parent;

	DeleteReminderConfirm(ConfirmDeleteReminderRunnable runnable)
	{
		parent = runnable;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		TrackingNames.trackReminder(4, parent.reminder.getTrackingInfo());
		parent.subscriptions.subscriptionList.deleteReminder(parent.reminder);
	}
}
