package de.talnolor.ui.notification.push;

/**
 * Starts the indicator only if it is not already running. A false value always stops it.
 */
class SetMessagesRefreshingRunnable implements Runnable
{
	final GlobalMessagesFragment owner;
	final boolean refreshing;

	SetMessagesRefreshingRunnable(GlobalMessagesFragment fragment, boolean show)
	{
		owner = fragment;
		refreshing = show;
	}

	@Override
	public void run()
	{
		// A tab whose view is not made yet has no indicator to change.
		if(owner.binding == null)
			return;
		if(refreshing && !owner.binding.swipeRefresh.isRefreshing())
			owner.binding.swipeRefresh.setRefreshing(true);
		else if(!refreshing)
			owner.binding.swipeRefresh.setRefreshing(false);
	}
}
