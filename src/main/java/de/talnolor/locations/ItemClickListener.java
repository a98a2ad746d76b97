/*
 * Handles a tap on one suggestion row by passing that row's location and list position to the
 * adapter's selection listener.
 */
package de.talnolor.locations;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.viewmodel.LocationViewModel;

class ItemClickListener implements View.OnClickListener {

    final LocationViewHolder holder;
    final LocationViewModel item;
    final int position;

    ItemClickListener(LocationViewHolder holder, LocationViewModel item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GeoLocation pointField = item.getLocation();

        // Taps on rows without a location, or while no listener is set, do nothing.
        if (holder.adapter.listener != null && pointField != null) {
            holder.adapter.listener.onSuggestionSelected(pointField, position);
        }
    }
}
