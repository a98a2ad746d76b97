/*
 * Receives a position result for one LocationListAdapter row, stores it in that row's view model
 * and redraws the row's view.
 */
package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;

class LocationLoadCallback implements PositionListener {

    final LocationViewModel viewModel;

    final LocationView view;

    final LocationListAdapter owner;

    LocationLoadCallback(LocationListAdapter owner, LocationViewModel viewModel, LocationView view) {
        this.owner = owner;
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        // A null result leaves the current position unchanged.
        if (result != null) {
            // Updates the model before the refresh so that the redraw reads the new position.
            viewModel.setCurrentPosition(result.getPosition());
            view.refresh();
        }
    }

}
