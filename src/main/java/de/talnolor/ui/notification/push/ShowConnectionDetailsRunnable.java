/*
 * Posted by SubscriptionsFragment.showSubscriptionConnection. It builds a connection overview for
 * the subscribed item through ConnectionOverviewFactory, with the map enabled only if MainConfig
 * says so. It attaches the request options and pushes the overview above the fragment's parent
 * screen.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.app.MainConfig;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.actions.ConnectionOverviewFactory;
import de.talnolor.ui.planner.actions.ConnectionOverviewScreen;

class ShowConnectionDetailsRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final PushItem connection;
	final ConnectionRequest options;

	ShowConnectionDetailsRunnable(SubscriptionsFragment subscriptions, PushItem item, ConnectionRequest request)
	{
		fragment = subscriptions;
		connection = item;
		options = request;
	}

	public void run()
	{
		ConnectionOverviewScreen overviewScreen = ConnectionOverviewFactory.create(fragment.talnolorContext,
			fragment.parentScreen, connection, MainConfig.getInstance().isMapEnabled());
		// The request is set before the push, so the overview already has its options when the
		// stack receives it.
		overviewScreen.setRequest(options);
		fragment.talnolorContext.getScreenStack().push(overviewScreen, fragment.parentScreen, "postauto.more", 7);
	}
}
