/*
 * Posted by SubscriptionsFragment.showMessage. It opens a ReminderSetupScreen for the message and
 * pushes it through the fragment's view navigator, not the screen stack the sibling runnables use.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.notification.data.NotificationMessage;

class ShowMessageDetailRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final NotificationMessage message;

	ShowMessageDetailRunnable(SubscriptionsFragment subscriptions, NotificationMessage notificationMessage)
	{
		fragment = subscriptions;
		message = notificationMessage;
	}

	public void run()
	{
		ReminderSetupScreen setup = new ReminderSetupScreen(fragment.parentScreen, message);
		fragment.getViewNavigator().push(setup, fragment.parentScreen, "postauto.more", 7, false);
	}
}
