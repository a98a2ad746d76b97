/*
 * Tab screen listing global push messages through a data-bound GlobalMessageList, which reports
 * back through LoadingView. Each time the tab becomes visible, it tracks the screen, reloads the
 * list and arms a pending flag. Hiding the tab or resetReady then marks the shown messages read,
 * at most once per showing. applyPendingUi starts the model's update listening and resetReady
 * stops it. Callbacks from the model are posted to the handler as small Runnables instead of
 * touching views directly.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenGlobalMessagesBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.notification.viewmodel.GlobalMessageList;
import de.talnolor.ui.notification.viewmodel.LoadingView;

import es.treenovum.desktop_app.ui.R;

public class GlobalMessagesFragment extends DialogScreen implements LoadingView
{
	/**
	 * Package-private so SetMessagesRefreshingRunnable can reach the swipe indicator. It stays
	 * null until the first onCreateView.
	 */
	HafScreenGlobalMessagesBinding binding;
	/**
	 * Set on every showing and cleared by markShownMessagesRead. If both hiding and resetReady
	 * happen after one showing, only the first marks messages read.
	 */
	private boolean refreshPending = false;
	private View rootView;

	private GlobalMessageList messageList;

	public GlobalMessagesFragment(TalnolorActivityHost context, TalnolorFragment parent,
	                              SwipeRefreshLayout.OnRefreshListener listener)
	{
		super(context, parent);

		setTitleText(getContext().getResources().getString(R.string.haf_text_push_messages));
		messageList = new GlobalMessageList(getContext(), this, listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		// The layout is inflated and bound only once. Later calls return the same view, so the
		// model stays attached to a single binding.
		if(rootView == null)
		{
			rootView = inflater.inflate(R.layout.haf_screen_global_messages, container, false);
			binding = HafScreenGlobalMessagesBinding.bind(rootView);
			binding.setModel(messageList);
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean visible)
	{
		super.setUserVisibleHint(visible);
		if(visible)
		{
			TrackingManager.trackScreen(getActivity(), "pushcenter-history");
			refreshPending = true;
			messageList.update(true);
		}
		else
		{
			// Hiding the tab marks messages read only if they were shown since they were last marked read.
			markShownMessagesRead();
		}
	}

	// marks all messages read once after they have been shown
	private void markShownMessagesRead()
	{
		if(refreshPending)
		{
			refreshPending = false;
			messageList.markAllMessagesRead();
		}
	}

	public void applyPendingUi()
	{
		super.applyPendingUi();
		messageList.startListenForUpdates();
	}

	public void resetReady()
	{
		super.resetReady();
		messageList.stopListenForUpdates();
		// Listening stops before read-marking, using the same once-per-showing rule as hiding the
		// tab.
		markShownMessagesRead();
	}

	public void updateList()
	{
		messageList.update(false);
	}

	@Override
	public void setRefreshing(boolean refreshing)
	{
		// Posted to the handler instead of run here. The runnable ignores the request while
		// binding is still null.
		handler.post(new SetMessagesRefreshingRunnable(this, refreshing));
	}

	@Override
	public void showSubscriptionConnection(PushItem connection, ConnectionRequest options)
	{
		handler.post(new ShowMessagesConnectionDetailsRunnable(this, connection, options));
	}

	@Override
	public void showConnectionResult(final Itinerary start, final ConnectionSet sets,
	                                 final ConnectionRequester options)
	{
		handler.post(new MoreConnectionsTask(this, start, sets, options));
	}
}
