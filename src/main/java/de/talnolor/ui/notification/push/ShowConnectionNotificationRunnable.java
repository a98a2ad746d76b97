/*
 * Posted by SubscriptionsFragment.removeSubscription. It opens a PushSetupScreen for the item
 * above the parent screen, and its callback shows the result and reloads the list only while
 * AppInfo.screen is true.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;
import de.talnolor.utils.AppInfo;

class ShowConnectionNotificationRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final PushItem connection;

	ShowConnectionNotificationRunnable(SubscriptionsFragment subscriptions, PushItem item)
	{
		fragment = subscriptions;
		connection = item;
	}

	public void run()
	{
		PushSetupScreen refreshItem = new PushSetupScreen(fragment.talnolorContext, connection,
				false, fragment.parentScreen, result -> {
					result.showResult();
					if (AppInfo.screen) {
						fragment.updateList();
					}
				});
		fragment.talnolorContext.getScreenStack().push(refreshItem, fragment.parentScreen, "postauto.more",
				7, false);
	}
}
