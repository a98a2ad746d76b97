/*
 * Lists GeoLocations as LocationViews and builds a fresh LocationViewModel for a row on every
 * getView. When icons are on, each getView also starts a fetch whose callback updates that row's
 * model and redraws its view. The item list is swapped by posting an UpdateListRunnable through
 * AppInfo.runOnUiThread.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ThrottledRequestFetcher;

import java.util.List;

/**
 * Adapter for a list of locations shown as {@link LocationView}s.
 */
public class LocationListAdapter extends BaseAdapter {

    /**
     * Package-private so UpdateListRunnable can assign it. It is null until the first update, and
     * getCount treats null as empty.
     */
    List<GeoLocation> items;

    private Context context;

    private final boolean showIcons;
    /**
     * Null exactly when showIcons is false, and getView uses this null check to decide whether to
     * fetch.
     */
    @Nullable
    private final ThrottledRequestFetcher iconLoader;

    public LocationListAdapter(Context context, boolean showIcons) {
        this.context = context;
        this.showIcons = showIcons;

        if (this.showIcons) {
            this.iconLoader = new ThrottledRequestFetcher(context);
        } else {
            this.iconLoader = null;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getLocation(position);
    }

    /**
     * Has no null check, so it is valid only after items are set and for positions below
     * getCount().
     */
    public GeoLocation getLocation(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LocationViewModel viewModel = null;
        GeoLocation loc = items.get(position);
        LocationView v;

        // Reuses the recycled view and expects it to be a LocationView.
        if (view == null) {
            v = new LocationView(context);
        } else {
            v = (LocationView) view;
        }

        viewModel = new LocationViewModel(context, loc);

        v.setViewModel(viewModel);

        if (iconLoader != null) {
            // the callback updates the view model and refreshes the view
            iconLoader.fetch(new LocationLoadCallback(this, viewModel, v));
        }

        return v;
    }

    /**
     * Returns before the swap happens, so getItems may still return the old list right after this
     * call.
     */
    public void setItems(List<GeoLocation> items) {
        AppInfo.runOnUiThread(new UpdateListRunnable(this, items));
    }

    public List<GeoLocation> getItems() {
        return items;
    }
}
