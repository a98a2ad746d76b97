/*
 * Receives a position result for one location row, stores it in that row's view model and redraws
 * the row's location view. A null result sets the current position to null before the redraw, and
 * the redraw is skipped if the row has no location view.
 */
package de.talnolor.ui.history.view;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.ui.viewmodel.LocationViewModel;

class LocationUpdateListener implements PositionListener
{

    final LocationHistoryItemView view;
    final LocationViewModel viewModel;

    LocationUpdateListener(LocationHistoryItemView view, LocationViewModel viewModel)
    {
        this.view = view;
        this.viewModel = viewModel;
    }

    @Override
    public void set(@Nullable LocationResult location)
    {
        viewModel.setCurrentPosition(location != null ? location.getPosition() : null);
        if (view.locationView != null)
        {
            view.locationView.refresh();
        }
    }

}
