/*
 * A paged home module for favorite connections. initAdapter must run first: it stores the app and
 * installs a FavoriteConnectionsAdapter that reports back through a PagerAdapterCallback. Each
 * onConnectionsLoaded starts a FavoriteConnectionsRunnable on a new thread and remembers the last
 * FOUND location, which reload feeds in again. showError switches between online paging and an
 * offline message.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.home.screen.FavoriteConnectionFragment;
import de.talnolor.home.takemethere.FavoriteConnectionsAdapter;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class HomeModuleFavoriteConnectionsView extends HomeModulePagerView implements ConnectionLoadListener {

	private FrameLayout contentLayout;
	private TextView errorText;
	FavoriteConnectionsAdapter adapter;

	TalnolorActivityHost app;
	private LocationResult lastLocation;

	public HomeModuleFavoriteConnectionsView(Context context) {
		super(context);
		initView();
	}

	public HomeModuleFavoriteConnectionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HomeModuleFavoriteConnectionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Sets the height once, on the first layout with a real width, because it is derived from
		// that width.
		if (contentLayout != null && w != 0 && oldw == 0) {
			ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
			layoutParams.height = FavoriteConnectionFragment.measureHeight(getContext(), w);
			contentLayout.setLayoutParams(layoutParams);
		}
	}

	private void initView() {
		initPager(R.layout.haf_view_home_module_favorite_connections,
				R.id.home_module_favorite_connections_pager,
				R.id.home_module_favorite_connections_page_indicator);

		contentLayout = (FrameLayout) findViewById(R.id.home_module_favorite_connections_content);
		errorText = (TextView) findViewById(R.id.home_module_error_text);
	}

	/**
	 * Initializes the adapter with our screen stack
	 *
	 * @param app the app
	 */
	public void initAdapter(TalnolorActivityHost app) {
		this.app = app;
		// Uses the hosting activity's support fragment manager, so app must already have its
		// activity.
		adapter = new FavoriteConnectionsAdapter(app, app.getActivity().getSupportFragmentManager(),
				new PagerAdapterCallback(this));
		setPagerAdapter(adapter);
	}

	final void showError(boolean isOnline, String offlineText) {
		// Online hides the error and enables paging. Offline shows offlineText and disables
		// paging. The page indicator is hidden in both cases.
		if (isOnline) {
			if (errorText != null) {
				errorText.setVisibility(GONE);
			}
			setPagingEnabled(true);
		} else {
			if (errorText != null) {
				errorText.setVisibility(VISIBLE);
				errorText.setText(offlineText);
			}
			setPagingEnabled(false);
		}
		setIndicatorVisible(false);

		// In right-to-left layouts the pager jumps to the last page; for example, with 3 pages it
		// moves to item 2. adapter must already exist here.
		if (AppInfo.isRtl(getContext())) {
			viewPager.setCurrentItem(adapter.getCount() - 1);
		}
	}

	/**
	 * Searches the favourites again for the last known position.
	 */
	final void reload() {
		// Does nothing before the first FOUND result. Otherwise it repeats the load as FOUND for
		// the remembered location.
		if (lastLocation != null) {
			onConnectionsLoaded(lastLocation, LocationSearchState.FOUND, false);
		}
	}

	@Override
	public void onConnectionsLoaded(LocationResult locationResult, LocationSearchState loadState, boolean messagesOnly) {
		if (loadState == LocationSearchState.FOUND) {
			// Only FOUND results are remembered, but every state is still handed to the runnable.
			lastLocation = locationResult;
		}
		new Thread(new FavoriteConnectionsRunnable(this, loadState, locationResult)).start();
	}

}
