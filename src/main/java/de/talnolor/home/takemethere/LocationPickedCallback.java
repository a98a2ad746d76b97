/*
 * Runs once the user has picked a start location in the search screen. It builds a request from
 * that location to the destination of the tapped item's connection, departing now.
 */
package de.talnolor.home.takemethere;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereResult;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;

class LocationPickedCallback implements AddressPickListener {
    LocationPickedCallback(de.talnolor.home.takemethere.TakeMeThereAdapter adapter, TakeMeThereResult item,
                           TalnolorFragment fragment) {
        this.adapter = adapter;
        this.item = item;
        this.fragment = fragment;
    }

    final de.talnolor.home.takemethere.TakeMeThereAdapter adapter;
    final TakeMeThereResult item;
    final TalnolorFragment fragment;

    @Override
    public void onAddressPicked(final GeoLocation location, int requestId) {
        GeoLocation dest = item.getConnection().getDestination();
        ConnectionRequest request = new ConnectionRequest(location, dest, new CurrentTime());

        // openPlanner pushes the planner screen and returns its overview, and the search is
        // started on that overview. The request id is not used.
        adapter.openPlanner(request, fragment).search(request);
    }
}
