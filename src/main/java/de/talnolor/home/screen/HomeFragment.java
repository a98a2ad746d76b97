/*
 * Home screen that lists the active modules from a HomeModuleConfig through a HomeModuleAdapter
 * and keeps them current. Between applyPendingUi and resetReady it runs three refresh paths: a
 * repeated position request, an optional Timer-driven auto refresh and a main-thread refresh at
 * each full minute. resetReady stops all three. Module changes arrive through onModulesChanged,
 * because the fragment registers itself as a listener on the config. Connection requests that come
 * in before the view exists are held in the pending fields and replayed in onCreateView.
 */
package de.talnolor.home.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.AppEventListener;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.HomeModuleConfig;
import de.talnolor.home.HomeUpdateListener;
import de.talnolor.home.takemethere.HomeModuleAdapter;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class HomeFragment extends TalnolorFragment implements HomeUpdateListener {
    private ViewGroup rootView = null;
    SwipeRefreshLayout swipeRefresh;
    TextView editDescription;
    HomeModuleAdapter adapter = null;
    private ActionBar actionBar = null;
    private int toolbarOptions;
    /**
     * Main-thread handler for the minute refresh; refreshRunnable is created once and reused so
     * that removeCallbacks can find it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunnable;
    private LocationRequest locationCallback;
    /** Repeats the position request every locationRefreshInterval ms while updates run. */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable locationRefresh = this::requestLocationAgain;
    /**
     * Milliseconds between position requests; 0 or less means the position is requested only once.
     */
    private int locationRefreshInterval;
    private Timer refreshTimer;
    HomeModuleConfig favorites;
    /**
     * Set when showConnection runs before the adapter exists; the next three fields hold that
     * call's arguments.
     */
    private boolean pendingUpdate;
    private ConnectionRequest pendingConnection;
    private boolean pendingOnline;
    private boolean pendingFiltered;
    private AppEventListener permissionListener;

    public HomeFragment(TalnolorActivityHost talnolorContext, TalnolorFragment back) {
        super(talnolorContext);
        this.favorites = new HomeModuleConfig(talnolorContext.getContext());
        favorites.addUpdateListener(this);
        permissionListener = new PermissionListener(this);

        setOnBackTarget(back);
        addDefaultMenuActions();

        if (AppConfig.getInstance().isHomeScreenEditEnabled() && AppConfig.getInstance().isHomeScreenEditorAvailable()) {
            addMenuItem(R.string.haf_action_edit_home_screen, R.drawable.haf_ic_edit_push, 0, () -> openHomeScreenEditor());
        }
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "homescreen-main");
        // Order on becoming ready: resume the adapter, start location updates, start the timer, and
        // schedule the minute refresh. The permission listener restarts location updates after a
        // grant.
        adapter.resume();
        startLocationUpdates();
        startAutoRefresh();
        scheduleMinuteRefresh();

        talnolorContext.getSearchRequester().addPermissionListener(permissionListener);
    }

    private void startAutoRefresh() {
        // The interval is configured in seconds, so 30 gives 30000 ms, and 0 or a negative value
        // disables the auto refresh and leaves refreshTimer null. The first run comes one interval
        // from now, then one every interval after that, on the Timer's own thread.
        long refreshInterval = AppConfig.getInstance().getInt("HOME_MODULE_AUTO_REFRESH_INTERVAL", 0) * 1000;
        if (refreshInterval <= 0)
            return;

        refreshTimer = new Timer();
        refreshTimer.schedule(new AutoRefreshTask(this), new Date(System.currentTimeMillis() + refreshInterval), refreshInterval);
    }

    final void scheduleMinuteRefresh() {
        // Cancelling first keeps at most one minute refresh pending, which matters because
        // RefreshRunnable calls this method again each time it runs.
        cancelMinuteRefresh();
        if (refreshRunnable == null)
            refreshRunnable = new RefreshRunnable(this);
        // Delay to the next full minute: at second 45 it is 15 s, and at second 0 it is a full 60
        // s.
        long secondsLeft = 60 - new CurrentTime().getField(Calendar.SECOND);
        handler.postDelayed(refreshRunnable, secondsLeft * 1000);
    }

    private void cancelMinuteRefresh() {
        if (refreshRunnable != null)
            handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void resetReady() {
        super.resetReady();
        // Undoes applyPendingUi step by step, so no timer, location request or handler callback
        // stays active while the screen is not ready.
        adapter.pause();

        if (refreshTimer != null)
            refreshTimer.cancel();
        // Cleared so that the next startAutoRefresh creates a fresh Timer, since a cancelled Timer
        // cannot schedule tasks again.
        refreshTimer = null;

        stopLocationUpdates();

        cancelMinuteRefresh();

        talnolorContext.getSearchRequester().removePermissionListener(permissionListener);
    }

    private void stopLocationUpdates() {
        RequestLoader loader = RequestManager.getLoader(getContext());
        // The queued repeat is removed before the request is dropped; a repeat that still runs
        // finds a null locationCallback and returns early.
        refreshHandler.removeCallbacks(locationRefresh);
        if (locationCallback != null)
            loader.removeRequest(locationCallback);
        locationCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The view is built once and then reused; on later calls it is only detached from its old
        // parent, because a view can have only one parent.
        if (rootView == null) {
            setTitleText(getContext().getResources().getString(R.string.haf_nav_title_home));
            if (AppConfig.getInstance().getBoolean("HOME_TOOLBAR_SHOW_IMAGE", false)) {
                actionBar = talnolorContext.getActivity().getSupportActionBar();
            }

            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_home, container, false);
            CustomListView dynamicView = rootView.findViewById(R.id.home_list);
            if (dynamicView != null) {
                adapter = new HomeModuleAdapter(talnolorContext, this, favorites.getActiveModules(), this);
                dynamicView.setAdapter(adapter);
            }

            swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
                ViewUtils.applyStyle(swipeRefresh);
                swipeRefresh.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled());
            }
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Done on every call, including when the view is reused, so the adapter always has this
        // fragment's child fragment manager.
        adapter.setFragmentManager(getChildFragmentManager());
        // Replays a connection that showConnection held back before the adapter existed, passing
        // its arguments in the same order.
        if (pendingUpdate) {
            pendingUpdate = false;
            adapter.showConnection(pendingConnection, pendingOnline, pendingFiltered);
        }

        View editButton = rootView.findViewById(R.id.view_home_module_edit_home_screen);
        if (editButton != null && AppConfig.getInstance().isHomeScreenEditEnabled()) {
            editButton.setOnClickListener(new EditClickListener(this));
            editButton.setVisibility(View.VISIBLE);
        } else if (editButton != null) {
            editButton.setVisibility(View.GONE);
        }

        editDescription = rootView.findViewById(R.id.view_home_module_edit_home_screen_description);
        updateEditDescription();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideHeader();
    }

    private void showHeader() {
        if (actionBar == null) {
            return;
        }

        toolbarOptions = actionBar.getDisplayOptions();
        // Swaps the title for a custom header while started. The saved options are restored in
        // hideHeader on stop.
        actionBar.setDisplayOptions((toolbarOptions & ~ActionBar.DISPLAY_SHOW_TITLE) | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.haf_homescreen_header);
    }

    private void hideHeader() {
        if (actionBar == null) {
            return;
        }

        actionBar.setCustomView(null);
        actionBar.setDisplayOptions(toolbarOptions);
    }

    final void startLocationUpdates() {
        RequestLoader loader = RequestManager.getLoader(getContext());

        // The interval is configured in seconds and turned into ms here; 0 gives a single request
        // with no repeat.
        locationRefreshInterval = AppConfig.getInstance().getInt("HOME_MODULE_LOCATION_REFRESH_INTERVAL", 0) * 1000;

        // Any earlier request and queued repeat are dropped first, so a restart from
        // PermissionListener or applyPendingUi never leaves two requests active.
        refreshHandler.removeCallbacks(locationRefresh);
        if (locationCallback != null) {
            loader.removeRequest(locationCallback);
        }

        // A new LocationCallback is made on each start, so its firstUpdate flag is true again
        // after every restart.
        locationCallback = new LocationRequest(new LocationCallback(this));
        loader.addRequest(locationCallback);
        scheduleLocationRefresh();


        adapter.refreshLocation();
    }

    /** With an interval of 0 the position is asked for once; otherwise again after every interval. */
    private void scheduleLocationRefresh() {
        if (locationRefreshInterval > 0) {
            refreshHandler.postDelayed(locationRefresh, locationRefreshInterval);
        }
    }

    private void requestLocationAgain() {
        // Returns after stopLocationUpdates has cleared the callback, or once the fragment has no
        // context; either case also ends the repeat chain.
        if (locationCallback == null || getContext() == null) {
            return;
        }
        RequestLoader loader = RequestManager.getLoader(getContext());
        // The same request object is removed and added again to ask for a new position.
        loader.removeRequest(locationCallback);
        loader.addRequest(locationCallback);
        scheduleLocationRefresh();
    }

    public void showConnection(ConnectionRequest data, boolean filterById, boolean online) {
        // without an adapter yet, keep the request until the view has been created
        if (adapter == null) {
            pendingUpdate = true;
            pendingConnection = data;
            pendingOnline = filterById;
            pendingFiltered = online;
        } else {
            adapter.showConnection(data, filterById, online);
        }
    }

    @Override
    public void onModulesChanged() {
        // The module list is always replaced. The fragment manager and the location refresh are
        // only set while the fragment is added, since getChildFragmentManager needs an attached
        // fragment.
        adapter.setModules(favorites.getActiveModules());
        if (isAdded()) {
            adapter.setFragmentManager(getChildFragmentManager());
            adapter.refreshLocation();
        }
        updateEditDescription();
    }

    private void updateEditDescription() {
        // Posted to the main thread so the text can be updated from whatever thread the config
        // listener runs on.
        AppInfo.runOnMainThread(new UpdateEditTextRunnable(this));
    }

    final void openHomeScreenEditor() {
        // The editor gets the same HomeModuleConfig, and its changes reach this fragment through
        // onModulesChanged because the fragment listens on that config.
        talnolorContext.getScreenStack().push(new HomeScreenEditor(talnolorContext, this, favorites), this, 7);
    }
}
