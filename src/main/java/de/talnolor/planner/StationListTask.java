/*
 * Opens the station list flow. It shows a connection request screen for a fresh request that does
 * not start automatically, attaches an ItemSelectionListener to it, and opens a compact location
 * search on top. Picked stations reach that listener through StationPickListener under request
 * code 200, the same code given to the search builder.
 */
package de.talnolor.planner;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.location.ItemSelectionListener;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

import es.treenovum.desktop_app.ui.R;

class StationListTask implements Runnable {

    final TripPlannerTask owner;

    StationListTask(TripPlannerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ConnectionRequest request = new ConnectionRequestBuilder().getRequest();
        request.setAutoStart(false);
        final TalnolorFragment location = ConnectionRequestScreen.show(owner.host.getScreenStack(), owner.host, request, true);
        // A ConnectionRequestScreen takes the picks itself, together with its request options. Any
        // other screen gets a StationListCallback that holds the new request.
        final ItemSelectionListener pickListener = (location instanceof ConnectionRequestScreen)
                ? new ItemSelectionListener(owner.host, location, (ConnectionRequestScreen) location,
                        ((ConnectionRequestScreen) location).getRequestOptions())
                : new ItemSelectionListener(owner.host, location, new StationListCallback(this, request, location));
        pickListener.setJourney(owner.searchStore);
        pickListener.setLocation(null, 200);
        pickListener.setJourney(owner.searchStore);
        pickListener.setLocation(null, 200);

        final LocationSearchFragment destination = new LocationSearchBuilder(owner.host.getContext(), location, new StationPickListener(this, pickListener)).withRequestCode(200).withCompactMode(true).withHint(owner.host.getContext().getString(R.string.haf_hint_stationlist_station)).build();
        destination.setTitleText(owner.host.getContext().getString(R.string.haf_title_stationlist_target));
        owner.host.getScreenStack().replaceScreen(destination, location, 7);
    }
}
