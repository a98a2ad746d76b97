/*
 * Handles OK in the add-feed dialog built by ConfirmAddRssRunnable. If the channel's build date is
 * not empty, it registers that value with the push server under this device's registration id. It
 * then saves the channel with the date cleared and sends a local UI-update broadcast.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.PushServerClient;
import de.talnolor.utils.TrackingNames;

class AddRssConfirm implements DialogInterface.OnClickListener
{
	final ConfirmAddRssRunnable parent;

	AddRssConfirm(ConfirmAddRssRunnable runnable)
	{
		parent = runnable;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// An empty build date makes OK do nothing. The date is emptied after a successful
		// registration, so confirming again with the same channel object skips the work.
		if(parent.rssChannel.getBuildDate().length() > 0)
		{
			HttpClient httpClient = HttpClientFactory.create(parent.subscriptions.getContext());
			try
			{
				TrackingNames.trackNewsAlarm(4);
				PushServerClient.registerChannel(
						parent.subscriptions.getContext(),
						httpClient,
						PushRegistrationHandler.getInstance().getRegistrationId(parent.subscriptions.getContext()),
						parent.rssChannel.getBuildDate());
				parent.rssChannel.setBuildDate("");
				// The store is written only after registerChannel returns without throwing, so a
				// failed registration leaves the stored channel as it was.
				new RssChannelStore(parent.subscriptions.getContext()).upsertChannel(parent.rssChannel);

				Intent intent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
				LocalBroadcastManager.getInstance(parent.subscriptions.getContext()).sendBroadcast(intent);
			}
			catch(Exception e)
			{
				// failures are ignored
			}
		}

	}
}
