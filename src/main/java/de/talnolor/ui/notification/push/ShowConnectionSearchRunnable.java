/*
 * Posted by SubscriptionsFragment.showConnectionResult. It wraps the start itinerary, connection
 * set and requester in a ConnectionDetailsFragment and pushes it above the fragment's parent
 * screen.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;

class ShowConnectionSearchRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final Itinerary from;
	final ConnectionSet to;
	final ConnectionRequester options;

	ShowConnectionSearchRunnable(SubscriptionsFragment subscriptions, Itinerary start, ConnectionSet sets,
			ConnectionRequester requester)
	{
		fragment = subscriptions;
		from = start;
		to = sets;
		options = requester;
	}

	public void run()
	{
		// The from and to fields hold the start itinerary and the connection set in the order the
		// constructor takes them.
		ConnectionDetailsFragment detailScreen = new ConnectionDetailsFragment(
				fragment.talnolorContext, fragment.parentScreen,
				from, to, options, false);
		fragment.talnolorContext.getScreenStack().push(detailScreen, fragment.parentScreen, "postauto.more", 7);
	}
}
