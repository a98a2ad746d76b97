/*
 * Carries out the action picked from the popup menu for a history location. Each click reads the
 * device's current position and the current time. It then starts a connection search with the
 * location as start or destination, or opens the location's station board. Unknown menu ids are
 * reported as not handled.
 */
package de.talnolor.ui.history.click;

import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.MenuItem;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.CurrentLocationProvider;

import es.treenovum.desktop_app.ui.R;

class LocationMenuItemListener implements OnMenuItemClickListener {

    final GeoLocation location;
    final LocationMenuClickListener owner;

    LocationMenuItemListener(LocationMenuClickListener owner, GeoLocation location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        GeoLocation currentPosition = CurrentLocationProvider.getCurrentLocation(owner.host.getContext());
        CurrentTime now = new CurrentTime();

        // As start, the search runs from the chosen location to the current position; the
        // destination item reverses the pair.
        if (id == R.id.menu_take_location_as_start) {
            RequestNavigator.start(owner.host, new ConnectionRequest(location, currentPosition, now));
        } else if (id == R.id.menu_take_location_as_destination) {
            RequestNavigator.start(owner.host, new ConnectionRequest(currentPosition, location, now));
        } else if (id == R.id.menu_show_departure_arrival) {
            RequestNavigator.showStationBoard(owner.host.getActivity(), owner.host.getScreenStack(), owner.host.getSearchRequester(), new StationBoardRequest(location, now, true));
        } else {
            // Returning false tells the popup menu that this listener did not handle the item.
            return false;
        }

        return true;
    }
}
