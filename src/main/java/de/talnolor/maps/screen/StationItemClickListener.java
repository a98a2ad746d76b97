/*
 * When a station row is tapped, this shows that station's location on the map and then selects the
 * current map mode again.
 */
package de.talnolor.maps.screen;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.GeoLocation;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationListFragment screen;

    StationItemClickListener(final StationListFragment screen) {
        this.screen = screen;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing without map modes, and the fragment attaches this listener only in that
        // case anyway.
        if (this.screen.stationSelector.hasMapModes()) {
            GeoLocation station = this.screen.adapter.getStation(position).getLocation();
            this.screen.mapScreen.showLocation(station, true);
            this.screen.stationSelector.selectMode(this.screen.stationSelector.getCurrentMode());
        }

    }
}
