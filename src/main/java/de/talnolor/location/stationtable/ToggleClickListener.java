/*
 * Handles the toggle button in the station list by asking the fragment's searcher to request
 * stations.
 */
package de.talnolor.location.stationtable;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final StationTableFragment fragment;

    ToggleClickListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewModel.getSearcher().requestStations();
    }
}
