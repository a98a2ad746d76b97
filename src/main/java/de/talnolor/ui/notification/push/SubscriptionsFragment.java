/*
 * Main push-center tab listing subscriptions, reminders and RSS feeds through a data-bound
 * SubscriptionList, which drives it via NotificationView. onCreateView inflates once and caches
 * the group views. Each time the tab becomes visible, it tracks the screen, shows or hides each
 * group by the model's availability flags, and reloads. Most callbacks wrap their arguments in a
 * small Runnable posted to the handler, which opens a dialog or pushes a screen. Those runnables
 * read binding, subscriptionList, talnolorContext and parentScreen from this object, so these stay
 * package-visible.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenSubscriptionsBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.notification.data.NotificationMessage;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.news.fragments.NewsFeedFragment;
import de.talnolor.ui.news.fragments.NewsFeedListFragment;
import de.talnolor.ui.notification.viewmodel.NotificationView;
import de.talnolor.ui.notification.viewmodel.SubscriptionList;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class SubscriptionsFragment extends DialogScreen implements NotificationView
{
	/**
	 * Read by SetRefreshingRunnable, which checks it for null because it stays unset until
	 * onCreateView runs.
	 */
	HafScreenSubscriptionsBinding binding;
	/**
	 * Created in the constructor and shared with DeletePushConfirm and DeleteReminderConfirm,
	 * which delete through it.
	 */
	SubscriptionList subscriptionList;

	private View rootView;
	/**
	 * This and the group views below are looked up once on first inflation and reused by
	 * updateGroupVisibility.
	 */
	private View hintView;
	private View singlePushGroup;
	private View intervalPushGroup;
	private View reminderGroup;
	private View journeyPushGroup;
	private View regionPushGroup;
	private View rssPushGroup;

	public SubscriptionsFragment(TalnolorActivityHost context, TalnolorFragment parent,
	                             SwipeRefreshLayout.OnRefreshListener listener)
	{
		super(context, parent);
		subscriptionList = new SubscriptionList(getContext(), this, listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		if(rootView == null)
		{
			rootView = inflater.inflate(R.layout.haf_screen_subscriptions, container, false);
			binding = HafScreenSubscriptionsBinding.bind(rootView);
			binding.setModel(subscriptionList);

			hintView = rootView.findViewById(R.id.push_text_no_subscriptions);
			singlePushGroup = rootView.findViewById(R.id.push_group_single_push);
			intervalPushGroup = rootView.findViewById(R.id.push_group_interval_push);
			reminderGroup = rootView.findViewById(R.id.push_group_reminder);
			regionPushGroup = rootView.findViewById(R.id.push_group_region_push);
			journeyPushGroup = rootView.findViewById(R.id.push_group_journey_push);
			rssPushGroup = rootView.findViewById(R.id.push_group_rss_push);

			// The global pause switch is decided once at inflation, while the groups below are
			// re-evaluated on every showing.
			boolean hideGlobalPause = subscriptionList.isHideGlobalPause();
			ViewUtils.setVisible(rootView.findViewById(R.id.push_global_pause_switch), !hideGlobalPause);
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean visible)
	{
		super.setUserVisibleHint(visible);
		if(visible)
		{
			TrackingManager.trackScreen(getActivity(), "pushcenter-main");
			// Group visibility is refreshed before the list reload on every showing, so it follows
			// the model's current availability flags.
			updateGroupVisibility();
			subscriptionList.update(true);
		}
	}

	private void updateGroupVisibility()
	{
		ViewUtils.setVisible(hintView, !subscriptionList.isHideHint());
		ViewUtils.setVisible(singlePushGroup, subscriptionList.isSinglePushAvailable());
		ViewUtils.setVisible(intervalPushGroup, subscriptionList.isIntervalPushAvailable());
		ViewUtils.setVisible(reminderGroup, subscriptionList.isRemindersAvailable());
		ViewUtils.setVisible(regionPushGroup, subscriptionList.isRegionPushAvailable());
		ViewUtils.setVisible(journeyPushGroup, subscriptionList.isJourneyPushAvailable());
		ViewUtils.setVisible(rssPushGroup, subscriptionList.isRssPushAvailable());
	}

	public void applyPendingUi()
	{
		super.applyPendingUi();
		subscriptionList.startListenForUpdates();
	}

	public void resetReady()
	{
		super.resetReady();
		// Unlike GlobalMessagesFragment, stopping here only ends update listening and marks
		// nothing read.
		subscriptionList.stopListenForUpdates();
	}

	void updateList()
	{
		subscriptionList.update(false);
	}

	void showConnectionAlert(String message, PushItem item)
	{
		subscriptionList.showConnection(message, item);
	}

	/* INTERFACE NotificationView */

	public void showConnectionRequest()
	{
		// Pushed directly, without the handler and with no parent screen.
		talnolorContext.getScreenStack()
				.push(new ConnectionRequestScreen(talnolorContext), null, "connection", 12);
	}

	public void showErrorForSubscription(final String message, final PushItem item)
	{
		// An error for a subscription becomes a dialog whose OK deletes that push item by id.
		handler.post(new DeletePushDialogRunnable(this, message, item));
	}

	public void showFeedMessage(final String message, final RssChannel feed)
	{
		// Shows a confirmation whose OK registers the feed with the push server and stores it.
		handler.post(new ConfirmAddRssRunnable(this, message, feed));
	}

	public void showMessageWithId(final String message, final NotificationMessage notificationMessage)
	{
		// Shows a confirmation whose OK deletes this reminder through the subscription list.
		handler.post(new ConfirmDeleteReminderRunnable(this, message, notificationMessage));
	}

	public void showFeed(RssChannel channel)
	{
		// Pushed directly, using the push overload without a tag string.
		talnolorContext.getScreenStack().push(new NewsFeedFragment(talnolorContext, parentScreen, channel), null, 7);
	}

	public void showNewsList()
	{
		NewsFeedListFragment list = new NewsFeedListFragment();
		talnolorContext.getScreenStack()
				.push(list, null, "news", 12);
	}

	@Override
	public void setRefreshing(final boolean refreshing)
	{
		handler.post(new SetRefreshingRunnable(this, refreshing));
	}

    public void showSubscription(PushItem subscription) {
        handler.post(new ShowJourneyDetailsRunnable(this, subscription));
    }

    public void showSubscriptionConnection(PushItem subscription, ConnectionRequest options) {
        handler.post(new ShowConnectionDetailsRunnable(this, subscription, options));
    }

    public void showConnectionResult(Itinerary from, ConnectionSet to, ConnectionRequester options) {
        handler.post(new ShowConnectionSearchRunnable(this, from, to, options));
    }

    public void removeSubscription(PushItem subscription) {
        // Opens a PushSetupScreen for the item, the same way addSubscriptionItem does.
        handler.post(new ShowConnectionNotificationRunnable(this, subscription));
    }

    public void updateSubscription(PushItem subscription) {
        // Opens a JourneyDetailsScreen for the item's journey.
        handler.post(new ShowTrainDetailsRunnable(this, subscription));
    }

    public void showMessage(NotificationMessage message) {
        handler.post(new ShowMessageDetailRunnable(this, message));
    }

    public void showInfo(String message) {
        handler.post(new ShowNewsDetailRunnable(this, message));
    }

    public void addSubscriptionItem(final PushItem connection) {
        handler.post(new ShowConnectionCompareRunnable(this, connection));
    }

    public void deleteSubscription(final PushItem connection) {
        // Opens a PushSetupScreen for the item, as addSubscriptionItem does, rather than removing
        // anything.
        handler.post(new ShowConnectionRoutesRunnable(this, connection));
    }
}
