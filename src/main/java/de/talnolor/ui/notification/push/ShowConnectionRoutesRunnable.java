/*
 * Posted by SubscriptionsFragment.deleteSubscription. It opens a PushSetupScreen for the item
 * instead of deleting anything itself. The screen's callback shows the result and refreshes the
 * subscription list only when AppInfo.screen is set.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;
import de.talnolor.utils.AppInfo;

class ShowConnectionRoutesRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final PushItem connection;

	ShowConnectionRoutesRunnable(SubscriptionsFragment subscriptions, PushItem item)
	{
		fragment = subscriptions;
		connection = item;
	}

	/**
	 * Same flow as ShowConnectionCompareRunnable, and it pushes the same setup screen.
	 */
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
