/*
 * Posted by SubscriptionsFragment.showInfo. It shows the given text in a NewsDetailScreen pushed
 * above the fragment's parent screen.
 */
package de.talnolor.ui.notification.push;

class ShowNewsDetailRunnable implements Runnable
{
	final SubscriptionsFragment fragment;
	final String text;

	ShowNewsDetailRunnable(SubscriptionsFragment subscriptions, String message)
	{
		fragment = subscriptions;
		text = message;
	}

	public void run()
	{
		NewsDetailScreen detail = new NewsDetailScreen(fragment.talnolorContext, fragment.parentScreen, text);
		fragment.talnolorContext.getScreenStack().push(detail, fragment.parentScreen, "postauto.more", 7);
	}
}
