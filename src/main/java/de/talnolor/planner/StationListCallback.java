/*
 * Request holder used when the station list's request screen is not a ConnectionRequestScreen. It
 * reports the stored request and hands a chosen request on to the home screen.
 */
package de.talnolor.planner;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestHolder;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.screen.HomeFragment;

class StationListCallback implements ConnectionRequestHolder {

    final StationListTask owner;
    final ConnectionRequest request;
    final TalnolorFragment location;

    StationListCallback(StationListTask owner, ConnectionRequest request, TalnolorFragment location) {
        this.owner = owner;
        this.request = request;
        this.location = location;
    }

    @Override
    public BaseRequest getBaseRequest() {
        return getRequest();
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    /**
     * Shows the request passed in, not the stored one. location must be a HomeFragment, otherwise
     * the cast throws ClassCastException.
     */
    @Override
    public void setConnection(ConnectionRequest request) {
        ((HomeFragment) location).showConnection(request, false, false);
    }
}
