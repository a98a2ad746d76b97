/*
 * Shows take-me-there results in a pager and keeps them in step with the device position. The
 * constructors only build the base view; setApp creates the location provider and then builds the
 * pager, adapter and origin label, so every update path does nothing until setApp has run. Each
 * location update decides whether to re-resolve the origin text and then refreshes the visible
 * page. Page changes and module notifications refresh that same page, with or without a forced
 * reload.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.home.takemethere.TakeMeThereAdapter;
import de.talnolor.positioning.LocationResult;
import de.talnolor.location.lookup.LocationProvider;
import de.talnolor.ui.takemethere.view.TakeMeThereResultView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.GeoUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * The TakeMeThereResultView shows a carousel of {@link TakeMeThereResultView}s in a {@link ViewPager}.
 */
public class HomeModuleTakeMeResultView extends HomeModulePagerView implements ViewPager.OnPageChangeListener, ModuleChangeListener,
        ConnectionLoadListener, ModuleUpdateListener {

    /**
     * The minimum distance to the last refresh that must be reached to refresh the result view.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static int locationRefreshDeviation;

    static {
        int defaultRefreshDeviation = 0;
        // Distance in meters, compared against GeoUtils.distanceMeters; with the default of 0,
        // every found position counts as moved.
        locationRefreshDeviation = AppConfig.getInstance().getInt("HOME_MODUL_TAKEMETHERE_REUSLT_LOCATION_REFRESH_DEVIATION", defaultRefreshDeviation);
    }

    /**
     * The current location.
     */
    private LocationResult location;
    private TalnolorActivityHost app;
    private TakeMeThereAdapter resultAdapter;
    TextView originView;
    private LocationProvider locationProvider;

    public HomeModuleTakeMeResultView(Context context) {
        super(context);
    }

    public HomeModuleTakeMeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleTakeMeResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after app is set, because the adapter is built from it; setApp calls it for that
     * reason.
     */
    private void initView() {
        initPager(R.layout.haf_view_home_module_takeme_results, R.id.home_module_takeme_result_pager, R.id.home_module_takeme_result_indicator);

        originView = (TextView) findViewById(R.id.home_module_takeme_result_origin);

        resultAdapter = new TakeMeThereAdapter(app);
        resultAdapter.reloadResults();
        setPagerAdapter(resultAdapter);
        setPagerVisible(true);
        viewPager.addOnPageChangeListener(this);

        // On tablets start on the last page.
        if (AppInfo.isTablet(getContext()) && viewPager != null && resultAdapter != null) {
            // With five results this selects index 4, the last page.
            viewPager.setCurrentItem(resultAdapter.getCount() - 1);
        }

		/*
         * Set the content height to the measured height of a single result view.
		 */
        View content = findViewById(R.id.home_module_takeme_result_content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        TakeMeThereResultView view = new TakeMeThereResultView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both specs are UNSPECIFIED, so the throwaway result view reports its natural height, and
        // the content area is then fixed to that height of one result view.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        params.height = view.getMeasuredHeight();
        content.setLayoutParams(params);
    }

    public void setApp(TalnolorActivityHost app) {
        this.app = app;
        locationProvider = new LocationProvider(app.getContext());
        initView();
    }

    @Override
    public void onModuleUpdated() {
        if (resultAdapter != null) {
            // Reloads the adapter's data first, then forces the current page to redraw from it.
            resultAdapter.reloadResults();
            updateResults(true);
        }
    }

    @Override
    public void onConnectionsLoaded(LocationResult newLocation, LocationSearchState state, boolean onlyAccurate) {
        if (state == LocationSearchState.FOUND) {
            // Set the updated location.
            boolean updated = location == null || GeoUtils.distanceMeters(location.getPosition(), newLocation.getPosition()) >= locationRefreshDeviation;
            location = newLocation;

            if (onlyAccurate || updated) {
                // Refresh the result only, if requested or the minimum distance to the last request was reached.
                lastRefreshTime = new CurrentTime();
                // Resolves the new position into the origin label through the text holder.
                locationProvider.requestLocation(newLocation.getPosition(), 98, new TakeMeResultTextHolder(this, originView));
            }

            // Update the results on the pager.
            updateResults(onlyAccurate);
        } else {
            // Any state other than FOUND leaves location unchanged and posts the unknown-location
            // handling to this view's message queue.
            post(new TakeMeUnknownLocationRunnable(this));
        }
    }

    @Override
    public void onModuleChanged() {
        updateResults(false);
    }

    @Override
    public void onPageSelected(int position) {
        // Each page switch is tracked, and the newly selected page is refreshed without forcing a
        // reload.
        trackModulePressed();
        updateResults(false);
    }

    /**
     * Refreshes only the page currently shown. The position is rebuilt from latitude and longitude
     * with an empty name, or passed as null before the first fix.
     */
    private void updateResults(boolean forceReload) {
        if (resultAdapter != null && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            GeoLocation position = null;
            if (location != null) {
                position = new GeoLocation("", location.getLatitude(), location.getLongitude());
            }
            resultAdapter.refreshPage(currentItem, position, forceReload);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
