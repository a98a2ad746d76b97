/*
 * Click handler for the "as start" and "as target" buttons. It opens the connection request screen
 * with the currently selected location already filled in. The isStart flag, fixed at construction,
 * decides whether that location becomes the origin or the destination, and which activity code
 * goes with it.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

class ConnectionClickListener implements View.OnClickListener {
    final LocationInfoFragment owner;
    private boolean isStart;

    ConnectionClickListener(LocationInfoFragment owner, boolean isStart) {
        this.owner = owner;
        this.isStart = isStart;
    }

    @Override
    public void onClick(View view) {
        // Reads the location at click time rather than at construction, so the newest selection is
        // used; the value may be null if nothing is selected.
        GeoLocation location = owner.host.getSelectedLocation().getValue();
        ConnectionRequestBuilder builder = new ConnectionRequestBuilder();
        ConnectionRequest connectionRequest = builder.build();
        // The request receives the result of GeoLocation.copy rather than the object held in the
        // LiveData.
        location = GeoLocation.copy(location);

        Integer activityCode;
        // Start button: origin is set and code 200 is passed. Target button: destination is set
        // and code 100 is passed.
        if (isStart) {
            connectionRequest.setOrigin(location);
            activityCode = 200;
        } else {
            connectionRequest.setDestination(location);
            activityCode = 100;
        }
        // clear the time section
        connectionRequest.setTime(null);

        builder.setRequest(connectionRequest);
        // Both the request and the chosen activity code go to ConnectionRequestScreen.show, along
        // with the fragment's navigator and host.
        ConnectionRequestScreen.show(owner.getViewNavigator(), owner.talnolorContext, connectionRequest, true, activityCode, false, false);

    }

}
