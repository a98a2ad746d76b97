/*
 * Posted by SubscriptionsFragment.updateSubscription. It opens a JourneyDetailsScreen for the
 * item's journey, like ShowJourneyDetailsRunnable, but uses the push overload with an extra false
 * argument.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;
import de.talnolor.ui.details.JourneyDetailsScreen;

class ShowTrainDetailsRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final PushItem journey;

	ShowTrainDetailsRunnable(SubscriptionsFragment subscriptions, PushItem item)
	{
		fragment = subscriptions;
		journey = item;
	}

	public void run()
	{
		JourneyDetailsScreen trainScreen = new JourneyDetailsScreen(fragment.talnolorContext, fragment.parentScreen, journey.getJourney(), null);
		fragment.talnolorContext.getScreenStack().push(trainScreen, fragment.parentScreen, "postauto.more", 7, false);
	}
}
