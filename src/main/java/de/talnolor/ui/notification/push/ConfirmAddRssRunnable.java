/*
 * Shows the confirm dialog for adding an RSS channel, posted to the handler by
 * SubscriptionsFragment.showFeedMessage. The message becomes the title. OK passes this object to
 * AddRssConfirm, which reads the fragment and channel from these fields; Cancel has a null
 * listener and only closes the dialog.
 */
package de.talnolor.ui.notification.push;

import android.support.v7.app.AlertDialog;

import de.talnolor.data.rss.RssChannel;

import es.treenovum.desktop_app.ui.R;

class ConfirmAddRssRunnable implements Runnable
{
	final SubscriptionsFragment subscriptions;
	final String title;
	final RssChannel rssChannel;

	ConfirmAddRssRunnable(SubscriptionsFragment fragment, String message, RssChannel channel)
	{
		subscriptions = fragment;
		title = message;
		rssChannel = channel;
	}

	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(subscriptions.getContext());
		builder.setTitle(title).setPositiveButton(R.string.haf_ok, new AddRssConfirm(this))
				.setNegativeButton(R.string.haf_cancel, null);
		builder.show();
	}
}
