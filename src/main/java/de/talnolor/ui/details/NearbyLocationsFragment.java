package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.support.NetworkChecker;
import de.talnolor.picker.callback.ItemListener;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.location.request.LocationPriority;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.ui.adapter.NearbyLocationAdapter;
import de.talnolor.ui.history.click.HistoryClickListener;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.ui.view.RecyclerViewWithEmptyView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Lists locations near the current position, with pull-to-refresh, and shows a permission message
 * in place of the list when location access is denied.
 */
public class NearbyLocationsFragment extends TalnolorFragment {

    NearbyLocationAdapter adapter;
    EmptyAdapterView emptyView;
    RecyclerViewWithEmptyView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    View permissionMessage;
    GeoLocation location;

    private ViewGroup rootView;

    public NearbyLocationsFragment(TalnolorActivityHost context, TalnolorFragment parent,
                                   GeoLocation location, ItemListener listener) {
        super(context);
        this.location = location;
        this.adapter = new NearbyLocationAdapter(context.getContext());
        this.adapter.setOnLocationClickListener(new HistoryClickListener(context, listener));
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused. On later calls it is first removed from its old
        // parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_nearby_locations, container, false);
            recyclerView = (RecyclerViewWithEmptyView) rootView.findViewById(R.id.result_list);
            recyclerView.setHasFixedSize(true);
            recyclerView.setHideRecyclerViewWhenEmpty(false);
            recyclerView.setAdapter(adapter);
            emptyView = (EmptyAdapterView) rootView.findViewById(R.id.view_nearby_locations_empty);
            emptyView.setProgressMode(false);
            recyclerView.setEmptyView(emptyView);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            ViewUtils.applySwipeStyle(swipeRefresh);
            permissionMessage = rootView.findViewById(R.id.container_permission_message);
            View settingsButton = permissionMessage.findViewById(R.id.button_settings_permissions);
            // The settings button is optional in the layout, so its listener is only set when it
            // is present.
            if (settingsButton != null) {
                settingsButton.setOnClickListener(new SettingsClickListener(getContext()));
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        // Every applyPendingUi starts a new location request.
        requestPosition();
    }

    /**
     * Applies the given filter to the list, which the adapter redraws; while online it is redrawn once more.
     * may only be called from the UI thread
     *
     * @param filter allows only showing a subset of results
     */
    @UiThread
    public void setFilter(int filter) {
        adapter.setFilter(filter);

        // The adapter has redrawn the list already; while online it is redrawn once more.
        boolean online = isNetworkOnline();

        if (online) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads and shows the result list.
     */
    public void requestPosition() {
        RequestLoader loader = RequestManager.get(getContext());
        // Hides an earlier permission message before asking for the position again.
        showPermissionMessage(false);
        // The spinner shows when the user pulled to refresh or the list is empty. Otherwise the
        // current items stay visible without a spinner.
        setLoading(swipeRefresh != null && swipeRefresh.isRefreshing() || adapter == null || adapter.getItemCount() == 0);
        // The listener stores the found position and then calls loadNearbyLocations to load the locations around
        // it.
        LocationRequest request = new LocationRequest(new NearbyPositionListener(this));
        request.setPriority(LocationPriority.DEFAULT);
        loader.load(request);
    }

    /**
     * Checks the network state.
     *
     * @return true if the device is online
     */
    private boolean isNetworkOnline() {
        NetworkChecker checker = new NetworkChecker(getContext());
        return checker.isOnline();
    }

    /**
     * Switches between showing a permission message and the list.
     *
     * @param show if the permission message should be visible <br> false means the search result list is shown
     */
    void showPermissionMessage(boolean show) {
        postToMainThread(new PermissionViewRunnable(this, show));
    }

    /**
     * Loads the locations near the current position in a background thread.
     */
    final void loadNearbyLocations() {
        RequestProgressListener callback = new NearbyLocationsRequestCallback(this);
        new Thread(new LocationLoadRunnable(this, callback)).start();
    }

    /**
     * Shows the message in the empty view on the main thread.
     *
     * @param message the text which will be set to the message view
     */
    void showMessage(CharSequence message) {
        postToMainThread(new ShowMessageRunnable(this, message));
    }

    /**
     * Sets the progress indicator on the main thread.
     *
     * @param loading whether a progress indicator should be active
     */
    void setLoading(boolean loading) {
        // Posted so that location and request callbacks can call this whatever thread they run on.
        postToMainThread(new SetLoadingRunnable(this, loading));
    }
}
