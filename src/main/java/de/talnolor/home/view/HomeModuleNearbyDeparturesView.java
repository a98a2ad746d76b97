/*
 * Shows departures at nearby stations in a pager built in code, and loads them on a background
 * thread once both a position and a fragment manager are there. The position arrives through
 * onConnectionsLoaded and the fragment manager through attachFragmentManager, which needs setApp
 * to have run first; whichever of the two arrives last starts the first load via loadIfDue.
 * onLoadFinished runs on the loading thread and hands the visual change to the main thread through
 * updateState. applyFilterIndex narrows the adapter's stations to one product group.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.home.NearbyListener;
import de.talnolor.home.takemethere.HomeModulePagerAdapter;
import de.talnolor.positioning.LocationResult;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: the departures at the stations near the device, one page per station. With
 * HOME_MODULE_NEARBY_DEPARTURES_FILTER_ENABLED a product filter
 * (haf_prodgroups_nearby_departures) chooses the stations and departures shown.
 */
public class HomeModuleNearbyDeparturesView extends HomeModuleView
        implements FragmentAttachable, ConnectionLoadListener, NearbyListener {

    /**
     * Read once when the class is loaded, so a later change to the config neither adds nor removes
     * the filter bar.
     */
    static final boolean filterEnabled =
            AppConfig.getInstance().getBoolean("HOME_MODULE_NEARBY_DEPARTURES_FILTER_ENABLED", false);
    /**
     * Minimum age in seconds of the last load before an unforced load runs again.
     */
    private static final int REFRESH_SECONDS = 60;
    private static final int PAGER_HEIGHT_DP = 220;

    TalnolorActivityHost app;
    LocationResult location;
    HomeModulePagerAdapter pendingItems;
    String savedState;
    final ViewPager pager;
    final TextView messageView;
    View filterView;
    private final ProgressBar progress;
    /**
     * Set through setReady; while false, loadIfDue loads even when it is not forced.
     */
    private boolean ready;

    public HomeModuleNearbyDeparturesView(Context context) {
        this(context, null);
    }

    public HomeModuleNearbyDeparturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        TextView caption = new TextView(context);
        caption.setId(R.id.home_module_caption_text);
        content.addView(caption);
        // The bar exists only with the flag on, so filterView stays null otherwise and starts
        // hidden when present.
        if (filterEnabled) {
            ProductFilterBar filterBar = new ProductFilterBar(context);
            filterBar.setAvailableProducts(-1, R.array.haf_prodgroups_nearby_departures);
            filterBar.setSelectionChangedListener(new NearbyFilterListener(this));
            filterBar.setVisibility(GONE);
            filterView = filterBar;
            content.addView(filterBar);
        }
        progress = new ProgressBar(context);
        progress.setId(R.id.home_module_progress);
        progress.setVisibility(GONE);
        content.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setVisibility(GONE);
        content.addView(messageView);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        // The height is 220 dp in pixels, rounded; for example, a density of 2.0 gives 440 px.
        content.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(PAGER_HEIGHT_DP * getResources().getDisplayMetrics().density)));
        setContentView(content);
        setCaption(context.getString(R.string.haf_home_module_nearby_departures));
    }

    public void setApp(TalnolorActivityHost app) {
        this.app = app;
    }

    @Override
    public void attachFragmentManager(FragmentManager fragmentManager) {
        // The adapter needs both the app and a manager; a call before setApp does nothing and is
        // not retried here.
        if (app == null || fragmentManager == null) {
            return;
        }
        pendingItems = new HomeModulePagerAdapter(app, fragmentManager, this);
        pager.setAdapter(pendingItems);
        // Not forced: if a position is already known, this starts the first load; otherwise
        // onConnectionsLoaded starts it later.
        loadIfDue(false);
    }

    @Override
    public void onReload() {
        // Forced, so a reload skips the 60 second check but still needs a position and an adapter.
        loadIfDue(true);
    }

    @Override
    public void onConnectionsLoaded(LocationResult result, LocationSearchState searchState, boolean showGpsError) {
        if (searchState == LocationSearchState.FOUND && result != null) {
            location = result;
            loadIfDue(showGpsError);
        } else if (location == null) {
            String message = getContext().getString(searchState == LocationSearchState.ERROR_INACTIVE
                    ? R.string.haf_gps_off_hint : R.string.haf_gps_not_found);
            updateState(false, false, false, message);
        }
    }

    private void loadIfDue(boolean force) {
        // Returns without a position or an adapter. An unforced call also returns when ready is
        // true and isRefreshDue(60) is false; while ready is false, it always goes on to load.
        if (location == null || pendingItems == null || (!force && ready && !isRefreshDue(REFRESH_SECONDS))) {
            return;
        }
        // The time is stamped before the thread starts, so the interval counts from the start of
        // this load.
        lastRefreshTime = new CurrentTime();
        new Thread(new NearbyDeparturesLoader(this, new NearbyDeparturesRequestListener(this))).start();
    }

    /**
     * Shows the outcome of a load on the main thread.
     */
    final void updateState(boolean showLoading, boolean showFilter, boolean hideContent, String message) {
        AppInfo.runOnUiThread(new NearbyDeparturesRunnable(this, showLoading, showFilter, hideContent, message));
    }

    /**
     * Called on the loading thread when the stations are in the adapter.
     */
    final void onLoadFinished() {
        // The adapter is read on the calling thread; only the view changes go to the main thread.
        boolean found = pendingItems.hasMatchingLocations();
        updateState(false, true, found, savedState);
    }

    final void showProgress() {
        ViewUtils.setVisible(progress, true);
    }

    final void hideProgress() {
        ViewUtils.setVisible(progress, false);
    }

    final void setContentVisible(boolean visible) {
        pager.setVisibility(visible ? VISIBLE : GONE);
    }

    final void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Shows the stations with products of the chosen filter group; a negative index shows all.
     */
    static void applyFilterIndex(HomeModuleNearbyDeparturesView view, int index) {
        if (view.pendingItems == null) {
            return;
        }
        // Flags stay 0 for a negative index or one beyond the group count; with three groups,
        // index 1 takes the second group's bitfield and index 5 leaves 0.
        int flags = 0;
        if (index >= 0) {
            ProductGroups groups = new ProductGroups(view.getContext(), R.array.haf_prodgroups_nearby_departures);
            if (index < groups.getCount()) {
                flags = groups.getBitfieldAt(index);
            }
        }
        view.pendingItems.setFilterFlags(flags);
        // The pager is hidden when no station matches the new flags.
        view.setContentVisible(view.pendingItems.hasMatchingLocations());
    }
}
