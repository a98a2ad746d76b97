package de.talnolor.home.takemethere;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.home.NearbyListener;
import de.talnolor.home.screen.NearbyDeparturesFragment;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The HomeModulePagerAdapter shows nearby departures for a set of locations, one page per location.
 */
public class HomeModulePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page caps: initialPageSize applies to nearest-location mode (negative filter), maxPageSize
     * to the flag filter.
     */
    static int initialPageSize = 15;
    static int maxPageSize = 15;
    /**
     * 0 shows every location. A positive value is a bit mask over GeoLocation flags. A negative
     * value switches to nearest locations.
     */
    int filter = 0;
    @NonNull
    Vector<GeoLocation> locations = new Vector<>();
    LocationResult location;

    /**
     * One fragment per entry of locations, at the same index; PagerRefreshTask relies on that
     * alignment.
     */
    List<NearbyDeparturesFragment> moduleItems = new ArrayList<>();
    List<NearbyDeparturesFragment> visibleItems = new ArrayList<>();

    TalnolorActivityHost app;
    final FragmentManager fragmentManager;
    /**
     * True for right-to-left layouts, where pages are added in reverse order.
     */
    boolean reversed;
    NearbyListener config;

    public HomeModulePagerAdapter(TalnolorActivityHost app, FragmentManager fragmentManager, NearbyListener config) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.app = app;
        this.config = config;
        this.reversed = AppInfo.isRtl(app.getContext());
    }

    public HomeModulePagerAdapter(TalnolorActivityHost app, FragmentManager fragmentManager, int filterFlags, NearbyListener config) {
        this(app, fragmentManager, config);
        filter = filterFlags;
    }

    public static int getPageLimit(Context context) {
        return NearbyDeparturesFragment.getListHeight(context);
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Fragment getItem(int i) {
        return visibleItems.get(i);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged replaces all fragments. This
        // matches PagerRefreshTask rebuilding visibleItems from scratch.
        return POSITION_NONE;
    }

    /**
     * Discard all stored location data.
     */
    public synchronized void clearLocations() {
        // moduleItems is left as is until the next rebuildItems.
        locations = new Vector<>();
    }

    /**
     * Submit new data to the adapter from which to create modules.
     *
     * @param location the location result passed on to the module fragments.
     */
    public void setData(@NonNull Vector<GeoLocation> locations, LocationResult location) {
        // location must not be null, since its position is pushed to every module below. refresh
        // only hands the rebuild of the visible list to PagerRefreshTask through
        // AppInfo.runOnUiThread.
        synchronized (this) {
            this.locations = locations;
            this.location = location;
            rebuildItems();
            refresh();
            for (NearbyDeparturesFragment item : moduleItems) {
                item.updateLocation(location.getGeoPoint());
            }
        }
    }

    /**
     * Rebuilds the modules from the stored data, if a location result has been set.
     */
    public synchronized void reload() {
        // Does nothing until setData has supplied a location result.
        if (this.location == null)
            return;
        rebuildItems();
        refresh();
    }

    /**
     * Sets a flag bit mask for the locations that shall be displayed.
     * A negative value shows the nearest locations instead.
     */
    public void setFilterFlags(int filterFlags) {
        // moduleItems is kept; only the visible selection changes.
        filter = filterFlags;
        refresh();
    }

    /**
     * Rebuilds the list of visible modules according to the current filter.
     */
    public synchronized void refresh() {
        scheduleRefresh();
    }

    /**
     * Checks if any location data matches the currently selected filter.
     *
     * @return true if a location matches the filter, or, for a negative filter, if the first favorite entry is saved
     */
    public boolean hasMatchingLocations() {
        // Uses the same test as PagerRefreshTask. An empty locations list gives false for any
        // non-negative filter.
        if (filter >= 0) {
            for (int i = 0; i < locations.size(); ++i) {
                GeoLocation loc = locations.get(i);
                if (filter == 0) {
                    return true;
                } else if (filter > 0 &&
                        (loc.getFlags() & filter) != 0) {
                    return true;
                }
            }
        } else {
            List<HistoryItem<GeoLocation>> favorites = FavoriteManager.getFavoriteLocations().getEntries();
            return favorites.size() > 0 && favorites.get(0).isSaved();
        }
        return false;
    }

    private void rebuildItems() {
        moduleItems.clear();

        for (GeoLocation location : locations) {
            NearbyDeparturesFragment fragment = new NearbyDeparturesFragment(app, location, config);
            moduleItems.add(fragment);
        }
    }

    private void scheduleRefresh() {
        AppInfo.runOnUiThread(new PagerRefreshTask(this));
    }

}
