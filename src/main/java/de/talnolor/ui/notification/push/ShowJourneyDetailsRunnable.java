/*
 * Posted by SubscriptionsFragment.showSubscription. It opens a JourneyDetailsScreen for the item's
 * journey, passing null as the last argument, above the parent screen.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;

class ShowJourneyDetailsRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final PushItem journey;

	ShowJourneyDetailsRunnable(SubscriptionsFragment subscriptions, PushItem item)
	{
		fragment = subscriptions;
		journey = item;
	}

	public void run()
	{
		de.talnolor.ui.details.JourneyDetailsScreen detail = new de.talnolor.ui.details.JourneyDetailsScreen(
			fragment.talnolorContext, fragment.parentScreen, journey.getJourney(), null);
		fragment.talnolorContext.getScreenStack().push(detail, fragment.parentScreen, "postauto.more", 7);
	}
}
