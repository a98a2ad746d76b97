/*
 * Shows the connection held by ActiveConnectionHolder inside a home module, either as it is or
 * after starting a reload request for it. An update calls loadActiveConnection, which tries
 * startRequest. If no request starts, showConnection posts an ActiveConnectionRunnable that
 * renders the connection. If a request starts, the header and the no-content state are posted
 * instead, and the reply goes to an ActiveConnectionCallback. A click on the header or the content
 * opens the details screen for the active connection. setApp must be called first: without it
 * showConnection does nothing, and onClick dereferences app.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.home.activeconnection.ActiveConnectionHolder;
import de.talnolor.home.screen.FavoriteConnectionFragment;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

/**
 * Home module showing the active connection.
 */
public class HomeModuleActiveConnectionView extends HomeModuleView implements View.OnClickListener, ModuleUpdateListener {

	TalnolorActivityHost app;
	private LinearLayout favoriteContent;
	ProgressBar loadingIndicator;
	ConnectionView connectionView;
	ConnectionOverviewHeaderView headerView;
	FrameLayout noContentLayout;
	TextView errorText;

	public HomeModuleActiveConnectionView(Context context) {
		super(context);
		init();
	}

	public HomeModuleActiveConnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleActiveConnectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Sets the height only on the first layout that has a real width (old width 0, new width
		// non-zero), because the height is derived from the width. Later resizes keep that height.
		if (favoriteContent != null && w != 0 && oldw == 0) {
			ViewGroup.LayoutParams layoutParams = favoriteContent.getLayoutParams();
			layoutParams.height = FavoriteConnectionFragment.measureHeight(getContext(), w);
			favoriteContent.setLayoutParams(layoutParams);
		}
	}

	private void init() {
		inflateLayout(R.layout.haf_view_home_module_active_connection);

		favoriteContent = (LinearLayout) findViewById(R.id.home_module_favorite_connections_content);
		loadingIndicator = (ProgressBar) findViewById(R.id.favorite_connection_content_loading);

		headerView = (ConnectionOverviewHeaderView) findViewById(R.id.favorite_connection_header);
		if (headerView != null) {
			headerView.setExpandable(false);
			headerView.setOnClickListener(this);
		}

		connectionView = (ConnectionView) findViewById(R.id.favorite_connection_content);
		if (connectionView != null) {
			// Starts in the empty state: the connection view is hidden and the no-content layout
			// with the "none" text is shown. A runnable posted by the update path changes this
			// later.
			connectionView.setVisibility(View.GONE);
			connectionView.setOnClickListener(this);
		}

		noContentLayout = (FrameLayout) findViewById(R.id.favorite_connection_layout_no_content);
		if (noContentLayout != null) {
			noContentLayout.setVisibility(View.VISIBLE);
		}

		errorText = (TextView) findViewById(R.id.favorite_connection_content_text_error);
		if (errorText != null) {
			errorText.setText(R.string.haf_home_module_activeconnection_none);
			errorText.setVisibility(View.VISIBLE);
		}
	}

	public void setApp(TalnolorActivityHost app) {
		this.app = app;
	}

	void showConnection(Itinerary connection) {
		if (app != null) {
			// post runs the runnable later on the view's UI message queue, after the current work.
			// Nothing is posted while app is unset.
			post(new ActiveConnectionRunnable(this, connection));
		}
	}

	/**
	 * Starts a connection request for the given connection if requests are enabled.
	 *
	 * @param connection the connection we want to find
	 * @return true if a request is started.
	 */
	private boolean startRequest(Itinerary connection) {
		// A null connection or a disabled reload returns false. The caller then shows the
		// connection as it is, even when it is null.
		if (connection == null || !AppInfo.isConnectionReloadEnabled(getContext())) {
			// no request needed
			return false;
		}

		// The factory can return null. In that case no request is possible and the caller falls
		// back to showing the stored connection.
		ConnectionRequester requester = ConnectionSearchFactory.create(getContext(), null);
		if (requester == null) {
			// cannot request
			return false;
		}
		// The callback is set before request so the reply has a target. It keeps both this view
		// and the original connection.
		requester.setCallback(new ActiveConnectionCallback(this, connection));
		requester.request(connection);
		return true;
	}

	/**
	 * Build the request for the connection.
	 */
	@NonNull
	final ConnectionRequest buildRequest(Itinerary connection) {
		// Requires a non-null connection. The start date of its service days is combined with the
		// departure stop's time, and the route runs from the departure stop's location to the
		// arrival location.
		CurrentTime currentTime = new CurrentTime(connection.getServiceDays().getStartDate(),
				connection.getDepartureStop().getDepartureTime());
		return new ConnectionRequest(connection.getDepartureStop().getLocation(), connection.getArrival().getLocation(),
				currentTime);
	}

	@Override
	public void onModuleUpdated() {
		loadActiveConnection();
	}

	private void loadActiveConnection() {
		Itinerary connection = ActiveConnectionHolder.getActiveConnection();
		// Trace: with reload disabled, startRequest returns false and the connection is shown
		// directly. With reload enabled and a requester available, only the header is shown and
		// the content area shows no content.
		if (!startRequest(connection)) {
			showConnection(connection);
		} else {
			showOverview(connection);
			showNoContent();
		}
	}

	private void showOverview(Itinerary connection) {
		post(new ActiveConnectionHeaderRunnable(this, connection));
	}

	private void showNoContent() {
		post(new NoContentRunnable(this));
	}

	@Override
	public void onClick(View view) {
		// The holder is read again at click time instead of using a cached value, so the latest
		// active connection opens. A null connection ignores the click.
		Itinerary connection = ActiveConnectionHolder.getActiveConnection();
		if (connection != null) {
			ConnectionDetailsFragment conDetails = new ConnectionDetailsFragment(app, app.getScreenStack()
					.getCurrentScreen(true), connection, null, ConnectionSearchFactory.create(app.getContext(), null), false);

			app.getScreenStack().push(conDetails, null, 7);

			// The update is requested only after the details screen has been pushed, and only when
			// connection reload is enabled.
			if (AppInfo.isConnectionReloadEnabled(app.getContext())) {
				conDetails.requestUpdate();
			}
		}
	}
}
