/*
 * Loads nearby PostAuto ticket locations for a home module and shows one pager page per location
 * view. setLocation starts a network request from the given origin. Its results reach
 * PostAutoTicketsLoadListener, which posts a PostAutoTicketsApplyTask that stores up to three
 * locations. refreshViews then posts a PostAutoTicketsRefreshTask that builds the views, notifies
 * the pager and updates the module's header text.
 */
package de.talnolor.home.takemethere;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.search.NetworkAwareRequest;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.data.request.search.ResultRequest;
import de.talnolor.home.view.PostAutoHomeModuleNearbyTickets;
import de.talnolor.ui.view.PostAutoTicketsNearbyView;
import de.talnolor.utils.AppInfo;

import java.util.Vector;

/**
 * A class containing the logic for loading and refreshing the PostAutoTicketsNearbyView for this module.
 */
public class PostAutoTicketsPagerAdapter extends PagerAdapter {

    /**
     * Refilled by PostAutoTicketsApplyTask under its own lock; views is rebuilt from it, one view
     * per location.
     */
    final Vector<GeoLocation> locations = new Vector<>();
    Vector<PostAutoTicketsNearbyView> views = new Vector<>();
    TalnolorActivityHost app;
    PostAutoHomeModuleNearbyTickets module;
    private PostAutoTicketsLoadListener responseListener;
    private GeoLocation lastLocation;
    private RequestParams requestConfig;
    private ResultRequest request;

    public PostAutoTicketsPagerAdapter(TalnolorActivityHost app, PostAutoHomeModuleNearbyTickets module) {
        this.app = app;
        this.module = module;
        this.requestConfig = new RequestParams();
        requestConfig.setMinTransferTime(500);
        requestConfig.setFlags(2);
        // This first request has no listener attached; setLocation replaces it with one that
        // reports to responseListener.
        this.request = new NetworkAwareRequest(app.getContext(), requestConfig);
        this.responseListener = new PostAutoTicketsLoadListener(this);
    }

    public synchronized void refreshViews() {
        AppInfo.runOnUiThread(new PostAutoTicketsRefreshTask(this));
    }

    /**
     * Each non-null location starts a new request with that origin; a null location is stored and
     * loads nothing.
     */
    public void setLocation(GeoLocation location) {
        this.lastLocation = location;
        if (location != null) {
            this.requestConfig.setOrigin(location);
            request = new NetworkAwareRequest(app.getContext(), requestConfig);
            request.addListener(responseListener);
            request.execute();
        }
    }

    @Override
    public synchronized int getCount() {
        // get number of pages
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    /**
     * The page object is the view itself, matching the identity check in isViewFromObject.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the index of the last equal view, or POSITION_NONE for a view that is no longer
     * listed, which makes the pager remove it.
     */
    @Override
    public int getItemPosition(Object object) {
        int result = POSITION_NONE;
        for (int i = 0; i < views.size(); ++i) {
            if (views.get(i).equals(object)) {
                result = i;
            }
        }
        return result;
    }

    public int getLocationCount() {
        return locations.size();
    }
}
