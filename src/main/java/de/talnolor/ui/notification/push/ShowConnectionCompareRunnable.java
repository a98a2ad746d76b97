/*
 * Posted by SubscriptionsFragment.addSubscriptionItem. It pushes a PushSetupScreen for the item
 * onto the screen stack. The callback given to that screen shows the result and reloads the
 * subscription list only when AppInfo.screen is true.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;
import de.talnolor.utils.AppInfo;

class ShowConnectionCompareRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final PushItem connection;

	ShowConnectionCompareRunnable(SubscriptionsFragment subscriptions, PushItem item)
	{
		fragment = subscriptions;
		connection = item;
	}

	public void run()
	{
		PushSetupScreen addItem = new PushSetupScreen(fragment.talnolorContext, connection,
				false, fragment.parentScreen, result -> {
					result.showResult();
					if (AppInfo.screen) {
						fragment.updateList();
					}
				});
		fragment.talnolorContext.getScreenStack().push(addItem, fragment.parentScreen, "postauto.more",
				7, false);
	}
}
