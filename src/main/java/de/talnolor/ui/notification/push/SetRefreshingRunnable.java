/*
 * Applies a refresh-indicator state for SubscriptionsFragment and returns early until the view is
 * bound. A start is sent only if the indicator is not already spinning; a stop is sent whenever
 * one is requested.
 */
package de.talnolor.ui.notification.push;

class SetRefreshingRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final boolean refreshing;

	SetRefreshingRunnable(SubscriptionsFragment subscriptions, boolean show)
	{
		fragment = subscriptions;
		refreshing = show;
	}

	public void run()
	{
        if (fragment.binding == null || fragment.binding.swipeRefresh == null) {
            return;
        }

        if(refreshing && !fragment.binding.swipeRefresh.isRefreshing())
            fragment.binding.swipeRefresh.setRefreshing(true);
        else if(!refreshing)
            fragment.binding.swipeRefresh.setRefreshing(false);
	}
}
