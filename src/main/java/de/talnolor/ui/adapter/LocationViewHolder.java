package de.talnolor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.DefaultLocationViewModel;
import de.talnolor.ui.viewmodel.LocationViewModel;

/**
 * A ViewHolder for a LocationView.
 */
class LocationViewHolder extends RecyclerView.ViewHolder {

    final NearbyLocationAdapter adapter;

    public LocationViewHolder(NearbyLocationAdapter owner, LocationView view) {
        super(view);
        this.adapter = owner;
    }

    /**
     * Bind a {@link GeoLocation} to the view.
     *
     * @param location the location bound
     */
    public void bind(GeoLocation location) {
        // A new view model is created on every bind. It uses the adapter's current origin as the
        // reference point, which may be null.
        LocationViewModel model = new DefaultLocationViewModel(adapter.context, location, true);
        model.setReferencePoint(adapter.origin);
        ((LocationView) itemView).setViewModel(model);
    }
}
