/*
 * Hosts a ConnectionRequestScreen fragment inside a home module. attachFragmentManager stores the
 * manager. If no fragment exists yet, it starts a ConnectionRequestRunnable on a new thread;
 * otherwise it re-adds the existing fragment at once. A requestConnection call that arrives before
 * the fragment exists is stored in the pending fields, and addFragment replays it once the
 * fragment is in place. Only the latest pending call is kept.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

import es.treenovum.desktop_app.ui.R;

/**
 * Connection request: Shows the connection request screen
 * in its fragment.
 */
public class HomeModuleConnectionRequestView extends HomeModuleView
		implements FragmentAttachable, ConnectionRequestListener {

	TalnolorActivityHost app;
	ConnectionRequestScreen requestFragment;
	HomeFragment homeData;
	private FragmentManager fragmentManager;
	/**
	 * True if we have a pending connection to request after fragment has been created
	 */
	private boolean hasPendingRequest;
	/**
	 * pendingScrollFirst holds the fromFragment argument and pendingScrollLast holds the pushed
	 * argument. They are passed back in that order on replay.
	 */
	private boolean pendingScrollLast;
	private boolean pendingScrollFirst;
	private ConnectionRequest pendingConnection;

	public HomeModuleConnectionRequestView(Context context) {
		super(context);
		init();
	}

	public HomeModuleConnectionRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleConnectionRequestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflateLayout(R.layout.haf_view_home_module_connectionrequest);
	}

	public void bind(TalnolorActivityHost app, HomeFragment fragment) {
		this.app = app;
		this.homeData = fragment;
	}

	@Override
	public void onShow() {
		super.onShow();

		ConnectionRequestScreen tempFragment = this.requestFragment;
		if (tempFragment != null) {
			// Resets the fragment's ready state every time the module is shown. This is skipped
			// while the fragment has not been created.
			tempFragment.resetReady();
		}
	}

	@Override
	public void attachFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		if (requestFragment == null) {
			// With no fragment yet, creation runs on a separate thread. With an existing fragment,
			// it is placed into the new manager right away.
			new Thread(new ConnectionRequestRunnable(this)).start();
		} else {
			addFragment();
		}
	}

	final void addFragment() {
		// The fragment, the manager and the inflated content must all exist. Otherwise nothing
		// happens and any pending request stays queued.
		if (requestFragment != null && fragmentManager != null && contentView != null) {
			fragmentManager.beginTransaction().disallowAddToBackStack()
					.replace(R.id.home_module_connectionrequest_fragment, requestFragment)
					.commitAllowingStateLoss();
			// executePendingTransactions attaches the fragment synchronously, so refreshData and
			// the replayed request act on an added fragment.
			fragmentManager.executePendingTransactions();
			refreshData();

			// a connection may be pending until the fragment exists,
			// so handle it now we have a fragment
			if (hasPendingRequest) {
				// The flag is cleared before the replay. Because requestFragment is non-null here,
				// the replay goes straight to the fragment and cannot queue itself again.
				hasPendingRequest = false;
				requestConnection(pendingConnection, pendingScrollFirst, pendingScrollLast);
			}
		}
	}

	@Override
	public void requestConnection(ConnectionRequest connectionRequest, boolean fromFragment, boolean pushed) {
		if (requestFragment != null) {
			requestFragment.setConnection(connectionRequest);
			// fromFragment starts a normal search. Otherwise pushed starts an offline search. When
			// both are false, only the connection is set.
			if (fromFragment) {
				requestFragment.startSearch();
			} else if (pushed) {
				requestFragment.startOfflineSearch();
			}
		} else {
			// A second call before the fragment exists overwrites the first, so only the last
			// request is replayed.
			hasPendingRequest = true;
			pendingConnection = connectionRequest;
			pendingScrollFirst = fromFragment;
			pendingScrollLast = pushed;
		}
	}
}
