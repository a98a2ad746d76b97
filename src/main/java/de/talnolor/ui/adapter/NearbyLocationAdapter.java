package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.ui.view.LocationView;

import es.treenovum.desktop_app.ui.R;

import java.util.Vector;

/**
 * Adapter for attaching LocationView elements to an RecyclerView.
 */
public class NearbyLocationAdapter extends RecyclerView.Adapter {

    private Vector<GeoLocation> allLocations = new Vector<>(); // all locations
    /**
     * Stays null until clear, setLocations or a filter change first runs applyFilter. getItemCount
     * treats null as zero items.
     */
    private Vector<GeoLocation> visibleLocations;  // locations that pass the current filter
    LocationSelectListener listener;
    GeoPoint origin;

    private int filter;

    Context context;

    public NearbyLocationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(this, createLocationView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LocationViewHolder) holder).bind(visibleLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return visibleLocations == null ? 0 : visibleLocations.size();
    }


    @UiThread
    public void clear() {
        allLocations = new Vector<>();
        applyFilter();
    }

    /**
     * Replace the existing locations with new ones
     *
     * @param locations  the new locations (which may also be an empty Vector)
     * @param reference  a position to measure distance of the locations from (may be null)
     */
    @UiThread
    public void setLocations(Vector<GeoLocation> locations, GeoPoint reference) {
        // Copies the vector, so later changes to the caller's vector do not alter this list.
        allLocations = new Vector<>(locations);
        origin = reference;

        applyFilter();
    }

    /**
     * Set the listener that will be called when an address row is clicked
     */
    public void setOnLocationClickListener(LocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new view.
     */
    private LocationView createLocationView(@Nullable ViewGroup parent) {
        // The parent is passed for layout parameters but not attached to, because RecyclerView
        // attaches item views itself.
        LocationView addressView = (LocationView) LayoutInflater.
                from(context).
                inflate(R.layout.haf_nearby_location_item, parent, false);

        // Each view gets its own listener, so a click reports whichever location that view is
        // currently bound to.
        addressView.setOnClickListener(new LocationClickListener(this, addressView));

        return addressView;
    }

    /**
     * Set the filter value for Locations
     *
     * @param filter The filter value. Transparent if 0.
     */
    @UiThread
    public void setFilter(int filter) {
        // Refilters only when the value actually changes.
        if(this.filter != filter) {
            this.filter = filter;
            this.applyFilter();
        }
    }

    /**
     * Rebuilds the visible locations from all locations using the current filter and redraws the list.
     */
    @UiThread
    private void applyFilter() {
            visibleLocations = new Vector<>();
            for (GeoLocation location : allLocations) {
                // The filter is a bit mask, and 0 keeps everything. Example: a filter of 0b0101
                // keeps type 0b0100 and drops type 0b0010.
                if(filter == 0 || (location.getType() & filter) != 0)
                    visibleLocations.add(location);
            }
            notifyDataSetChanged();
    }

}
