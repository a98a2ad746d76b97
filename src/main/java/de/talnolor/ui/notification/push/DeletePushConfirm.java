/*
 * Runs on OK in the dialog from DeletePushDialogRunnable. It first logs a tracking event with the
 * item's push type, then asks the fragment's subscription list to delete the subscription by its
 * id.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.utils.TrackingNames;

class DeletePushConfirm implements DialogInterface.OnClickListener
{
	final DeletePushDialogRunnable parent;

	DeletePushConfirm(DeletePushDialogRunnable runnable)
	{
		parent = runnable;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		TrackingNames.trackAlarm(4, parent.connection.getPushType());
		parent.subscriptions.subscriptionList.deletePushAbo(parent.connection.getId());
	}
}
