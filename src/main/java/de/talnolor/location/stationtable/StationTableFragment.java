/*
 * Shows a station's departure or arrival board from a StationTableDirectionViewModel: onCreateView
 * wires a RecyclerView adapter plus package-private observer and listener classes that write
 * straight into this fragment's fields, such as loading, refreshPending, grouped and scrollToTop.
 * The setters must run before the fragment attaches and creates its view, since onAttach reads
 * sourceFragment and view setup uses viewModel. A Timer living from onResume to onPause triggers
 * silent online refreshes, while swipe and menu refreshes go through onRefreshRequested, and
 * updateLoadingViews turns the flags into spinner, swipe and offline-button state. The initial
 * search starts from setUserVisibleHint.
 */
package de.talnolor.location.stationtable;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkMode;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.shortcuts.ShortcutRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.details.ShortcutEditorFragment;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Date;
import java.util.Timer;

public class StationTableFragment extends LiveDataFragment {

    /**
     * Must be set before the view is created; most methods here and the helper classes read it
     * without a null check.
     */
    StationTableDirectionViewModel viewModel;
    /**
     * Navigation target for details and shortcut screens; this fragment itself when
     * setSourceFragments got null.
     */
    TalnolorFragment targetFragment;
    private TalnolorFragment sourceFragment;
    TextView offlineText, connectionDateText;
    private TextView emptyText;
    /**
     * Shared with the observers: grouped and countdownEnabled feed trackDisplayEvent,
     * refreshPending marks an auto refresh started by requestOnlineRefresh, and loading mirrors
     * the LOADING status.
     */
    boolean grouped, countdownEnabled, refreshPending, loading;
    /**
     * Stays true until the fragment is first shown to the user; requestOnlineRefresh does nothing
     * while it is set.
     */
    private boolean firstResume = true;
    /**
     * True when this fragment is its own navigation target; decides whether screen tracking runs
     * in onResume or in setUserVisibleHint.
     */
    private boolean isRootTarget = false;
    View offlineButton;
    private SwipeRefreshLayout swipeRefresh;
    private Timer refreshTimer;
    /**
     * Wall-clock millisecond time of the last finished load, set by LoadingStateObserver and
     * compared by AutoRefreshTask.
     */
    long lastRefreshTime;
    RecyclerView stationList;
    boolean scrollToTop = false; //scroll to the top once more entries were requested and have loaded


    public void setViewModel(StationTableDirectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * @param target the fragment used as navigation target, or null if this fragment is the target
     */
    public void setSourceFragments(TalnolorFragment source, TalnolorFragment target) {
        this.sourceFragment = source;
        this.targetFragment = target != null ? target : this;
        isRootTarget = targetFragment == this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addDefaultMenuActions();
        // Takes sourceFragment as the back target, so setSourceFragments has to be called before
        // attaching.
        setOnBackTarget(sourceFragment);

        // The refresh menu item needs a non-offline network mode and the config switch; it calls
        // the same onRefreshRequested as swipe refresh.
        boolean showRefresh = AppConfig.getInstance().getNetworkMode() != NetworkMode.OFFLINE &&
                AppConfig.getInstance().isRefreshMenuEnabled();
        boolean showShortcut = AppConfig.getInstance().canCreateShortcuts(getContext());

        if (showRefresh) {
            addMenuAction(new RefreshMenuAction(0, this::onRefreshRequested));
        }

        if (showShortcut) {
            addMenuItem(R.string.haf_shortcut_menu_item, 5, this::addShortcut)
                    .setShowAsActionIfRoom(false);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewModel must be set before this runs, because setupList and observeOverviewOptions use it
        // directly.
        ViewGroup result = (ViewGroup) inflater.inflate(R.layout.haf_screen_stationtable_result, container, false);
        emptyText = (TextView) result.findViewById(R.id.list_empty);
        swipeRefresh = (SwipeRefreshLayout)result.findViewById(R.id.swipe_refresh_stations);
        if (swipeRefresh != null) {
            // Swipe refresh starts enabled only when config allows it and the network mode is not
            // offline. updateLoadingViews updates this later.
            swipeRefresh.setEnabled(AppConfig.getInstance().isSwipeRefreshEnabled() && isOnline());
            swipeRefresh.setOnRefreshListener(new StationRefreshListener(this));
            ViewUtils.styleSwipeRefresh(swipeRefresh);
        }
        offlineText = (TextView) result.findViewById(R.id.text_offline);
        offlineButton = result.findViewById(R.id.button_search_offline);
        connectionDateText = (TextView) result.findViewById(R.id.text_connection_date);
        setupList(result);
        bindOfflineButton();
        observeModeSettings();
        observeOverviewOptions();
        return result;
    }

    private void observeModeSettings() {
        if (viewModel != null) {
            BoardModeSettings settings = viewModel.getModeSettings();
            settings.getCountdownLive().observe(getViewLifecycleOwner(), new CountdownObserver(this));
            LiveData<Boolean> groupData = settings.getGroupLive();
            groupData.observe(getViewLifecycleOwner(), new GroupingObserver(this));
            bindEnabled(connectionDateText, groupData);
        }
    }

    /**
     * Attaches the observers for the request, title, loading state, station and result. Each one
     * is tied to this fragment's view lifecycle.
     */
    private void observeOverviewOptions() {
        StationTableViewModel state = viewModel.getOverviewOptions();
        state.getRequest().observe(getViewLifecycleOwner(), new DateTextObserver(this));
        state.getSubHeaderText().observe(getViewLifecycleOwner(), new TitleObserver(this));
        state.getRequestState().observe(getViewLifecycleOwner(), new LoadingStateObserver(this));
        state.getStation().observe(getViewLifecycleOwner(), new ListVisibilityObserver(this));
        state.getStationResult().observe(getViewLifecycleOwner(), new ResultObserver(this));

        bindText(emptyText, state.getTitle());
        bindEnabled(emptyText, state.getEmptyState());

    }

    private void setupList(View root) {
        StationTableAdapter adapter = new StationTableAdapter(
                getContext(),
                new StationItemClickListener(this),
                new LoadMoreClickListener(this),
                new ToggleClickListener(this)
        );
        // Passes the view lifecycle owner so the adapter's observation is bound to this view's
        // lifetime.
        adapter.observeViewModel(viewModel, getViewLifecycleOwner());
        stationList = (RecyclerView) root.findViewById(R.id.list_station);
        stationList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter so the RecyclerView no longer holds it once the view is gone.
        stationList.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume creates a new Timer; onPause cancels it.
        startAutoRefresh();

        // Root targets track the screen here, other fragments in setUserVisibleHint when shown;
        // either way only once a request exists.
        if (isRootTarget && viewModel.getOverviewOptions().getRequest().getValue() != null) {
            trackScreen();
        }
    }

    private void trackScreen() {
        StationBoardRequest request = viewModel.getOverviewOptions().getRequest().getValue();
        if (request != null) {
            if (request.isDeparture()) {
                TrackingManager.trackScreen(getActivity(), "stationboard-overview-departures");
            } else {
                TrackingManager.trackScreen(getActivity(), "stationboard-overview-arrivals");
            }
            TrackingManager.trackScreen(getActivity(), "stationboard-overview", new TrackingProperty("type", request.isDeparture() ? "departures" : "arrivals"));
            trackDisplayEvent();
        }
    }

    final void trackDisplayEvent() {
        // Builds a type such as "grouped+countdown" or "chronological+bytime" from the two display
        // flags.
        String type = (grouped ? "grouped" : "chronological") + '+' + (countdownEnabled ? "countdown" : "bytime");
        TrackingManager.trackEvent("stationboard-overview-displayed", new TrackingProperty("type", type));
    }

    private void startAutoRefresh() {
        // The config value is in seconds and defaults to 0, which AutoRefreshTask treats as no
        // automatic refresh; a setting of 30 gives 30000 ms.
        long interval = AppConfig.getInstance().getInt("STATIONTABLE_AUTO_REFRESH_INTERVAL", 0) * 1000L; //The interval in which the stationtable should check for new results
        long evaluationone = 20000;
        // The check interval is capped at 20 s and falls back to 60 s when the refresh interval is
        // zero or less: 30 s gives 20000, 10 s gives 10000, 0 gives 60000.
        long evaluation = Math.min(evaluationone, interval); //The interval in which the stationtable checks whether a refresh is due
        if (evaluation <= 0) {
            evaluation = 60000;
        }

        refreshTimer = new Timer();
        // Rounds up to the start of the next full minute: 125000 ms becomes 2, then 3, then
        // 180000, so the first check runs on a minute boundary.
        long now = System.currentTimeMillis();
        now /= 60000;
        now++;
        Date nextMinute = new Date(now * 60000);
        // Checks run every quarter of the check interval, 5000 ms for a 30 s setting, each on the
        // Timer's own background thread.
        refreshTimer.schedule(new AutoRefreshTask(this, interval), nextMinute, evaluation / 4);
    }

    @Override
    public boolean onMapScreenAttached(BasicMapScreen screen) {
        // Centers the map on the request's location through a one-point bounds array with a
        // compass; true is returned even when no request exists.
        if (viewModel != null && viewModel.getOverviewOptions().getRequest().getValue() != null) {
            GeoPoint center = viewModel.getOverviewOptions().getRequest().getValue().getLocation().getPoint();
            MapOptions options = new MapOptions().setCompass(true).setBounds(new GeoPoint[]{center});
            screen.setMapOptions(options);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Canceling stops further AutoRefreshTask runs; the field is cleared so the next onResume
        // starts fresh.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
    }

    final void updateLoadingViews() {
        if (swipeRefresh != null) {
            // Swiping is allowed while idle or during a silent auto refresh, so the user can pull
            // to reveal it, and only when config and network mode allow.
            swipeRefresh.setEnabled((!loading || refreshPending)
                    && AppConfig.getInstance().isSwipeRefreshEnabled() && isOnline());
            // The spinner shows only for loads not started by the auto refresh.
            swipeRefresh.setRefreshing(loading && !refreshPending);
        }
        if (offlineButton != null) {
            StationTableViewModel state = viewModel.getOverviewOptions();
            Boolean grouping = state.getGroupingEnabled().getValue();
            Boolean showall = state.getShowAllEnabled().getValue();
            Boolean filter = state.getFilterEnabled().getValue();
            // The offline button appears only while loading with grouping and show-all on and the
            // filter off; a null filter counts as off, and a null grouping or show-all value hides
            // the button.
            boolean show = grouping != null && grouping && (filter == null || !filter) && showall != null && showall;

            offlineButton.setVisibility(!loading || !show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ResultStatus state = viewModel.getOverviewOptions().getRequestState().getValue();
        StationBoardRequest request = viewModel.getOverviewOptions().getRequest().getValue();

        // The first time the fragment becomes visible, a search with the request's own mode starts
        // if no request status exists yet.
        if (isVisibleToUser && firstResume && state == null && request != null) {
            viewModel.getSearcher().search(request.getSearchMode(), false);
        }

        if (isVisibleToUser) {
            // Cleared on any visible call, even when no search started, so auto refresh may run
            // from then on.
            firstResume = false;
        }
        if (isVisibleToUser && !isRootTarget && viewModel.getOverviewOptions().getRequest().getValue() != null) {
            trackScreen();
        }
    }

    /**
     * Called by AutoRefreshTask from the timer thread; it skips before first display and during a
     * load, and sets refreshPending so the spinner stays hidden once the loading state for this
     * online-only search arrives.
     */
    final synchronized void requestOnlineRefresh() {
        if (firstResume || loading) {
            return;
        }
        refreshPending = true;
        viewModel.getSearcher().search(TalnolorDataTypes.SearchMode.ONLINE_ONLY, true);
    }

    private void bindOfflineButton() {
        if (offlineButton != null) {
            offlineButton.setOnClickListener(new OfflineSearchClickListener(this));
        }
    }

    private boolean isOnline() {
        return AppConfig.getInstance().getNetworkMode() != NetworkMode.OFFLINE;
    }

    private void addShortcut() {
        StationBoardRequest request = viewModel.getOverviewOptions().getRequest().getValue();
        if (request != null) {
            ShortcutRequest shortcut = new ShortcutRequest(request);
            ShortcutEditorFragment fragment = new ShortcutEditorFragment(targetFragment, shortcut);
            getViewNavigator().navigate(fragment, targetFragment, 7);
        }
    }

    /**
     * During an auto refresh this only clears refreshPending, so the running load now shows its
     * spinner; when idle it asks the searcher for an immediate request; during a visible load it
     * does nothing.
     */
    final synchronized void onRefreshRequested() {
        TrackingManager.trackEvent("stationboard-request-triggered", new TrackingProperty("type", "refresh"));
        if (refreshPending) {
            refreshPending = false;
            updateLoadingViews();
        } else if (!loading) {
            viewModel.getSearcher().requestNow();
        }
    }

}
