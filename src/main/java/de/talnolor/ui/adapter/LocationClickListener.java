/*
 * Reports the location of a clicked LocationView to the listener held by its
 * NearbyLocationAdapter.
 */
package de.talnolor.ui.adapter;

import android.view.View;

import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;

/**
 * Forwards LocationView clicks to the parent adapter.
 */
class LocationClickListener implements View.OnClickListener {

    final NearbyLocationAdapter adapter;
    final LocationView view;

    LocationClickListener(NearbyLocationAdapter adapter, LocationView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Listener and view model are read at click time, so later changes apply. The click is
        // ignored if either is null.
        if (adapter.listener != null) {
            LocationViewModel viewModel = view.getViewModel();
            if (viewModel != null)
                adapter.listener.onLocationSelected(viewModel.getLocation());
        }
    }

}
