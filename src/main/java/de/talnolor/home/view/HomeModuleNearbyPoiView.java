/*
 * Shows nearby points of interest in a fixed-height pager whose adapter is created once in the
 * constructor. Each found position sets the adapter's filter point, switches to the progress state
 * and starts NearbyPoiLoader on a new thread. updateVisibility switches between progress, empty
 * text and pages. A failed search shows the empty text only while no position was ever stored.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.home.takemethere.NearbyPoisPagerAdapter;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: the points of interest near the device, a few per page; a point opens the mobility
 * map.
 */
public class HomeModuleNearbyPoiView extends HomeModuleView implements ConnectionLoadListener {

    private static final int PAGER_HEIGHT_DP = 200;

    TalnolorActivityHost app;
    LocationResult location;
    final NearbyPoisPagerAdapter adapter;
    /** Opens a point of interest that is clicked. */
    final View.OnClickListener origin = new NearbyPoiClickListener(this);
    private final ViewPager pager;
    private final ProgressBar progress;
    private final TextView emptyText;

    public HomeModuleNearbyPoiView(Context context) {
        this(context, null);
    }

    public HomeModuleNearbyPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        progress.setId(R.id.home_module_progress);
        progress.setVisibility(GONE);
        content.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyText = new TextView(context);
        emptyText.setText(R.string.haf_home_module_poinearby_empty);
        emptyText.setVisibility(GONE);
        content.addView(emptyText);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        adapter = new NearbyPoisPagerAdapter(context);
        pager.setAdapter(adapter);
        // The height is 200 dp in pixels; for example, 400 px at a density of 2.0.
        content.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(PAGER_HEIGHT_DP * getResources().getDisplayMetrics().density)));
        setContentView(content);
        setCaption(context.getString(R.string.haf_home_module_poinearby));
    }

    public void setApp(TalnolorActivityHost app) {
        this.app = app;
    }

    @Override
    public void onConnectionsLoaded(LocationResult result, LocationSearchState searchState, boolean showGpsError) {
        if (searchState == LocationSearchState.FOUND && result != null) {
            location = result;
            // The filter point is set before loading starts, so the adapter works from the new
            // position.
            adapter.setPoiFilter(result.getGeoPoint());
            updateVisibility(true, false);
            // Every found position starts a new thread; nothing here stops an earlier one.
            new Thread(new NearbyPoiLoader(this)).start();
        } else if (location == null) {
            updateVisibility(false, true);
        }
    }

    /**
     * Shows the progress while loading, else the pages, or the empty text without any point.
     */
    final void updateVisibility(boolean loading, boolean empty) {
        // Loading wins: with loading true only the progress shows, whatever empty is. With loading
        // false, empty chooses between the text and the pager, so exactly one of the three is
        // visible.
        ViewUtils.setVisible(progress, loading);
        ViewUtils.setVisible(emptyText, !loading && empty);
        pager.setVisibility(!loading && !empty ? VISIBLE : GONE);
    }
}
