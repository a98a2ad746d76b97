package de.talnolor.input.location;

import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestOptions;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestHolder;
import de.talnolor.data.request.connection.ConnectionRequestProvider;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;

/**
 * Puts the locations picked for a connection request into the request of its screen: request code
 * 100 the start, 200 the target, 400 + i the i-th via and 300 + i the i-th location to avoid (as
 * the via lists of the options ask for them). A pick from a list without a code goes to the input
 * selected last (0 start, 1 target).
 */
public class ItemSelectionListener implements AddressPickListener, LocationSelectionListener {

    private final TalnolorActivityHost host;
    private final TalnolorFragment fragment;
    @Nullable
    private final ConnectionRequestProvider provider;
    @Nullable
    private final ConnectionRequestHolder holder;
    private int selectedInput;
    private boolean selecting;
    @Nullable
    private Journey journey;

    public ItemSelectionListener(TalnolorActivityHost host, TalnolorFragment fragment, ConnectionRequestProvider provider, RequestOptions options) {
        this.host = host;
        this.fragment = fragment;
        this.provider = provider;
        this.holder = null;
    }

    public ItemSelectionListener(TalnolorActivityHost host, TalnolorFragment fragment, ConnectionRequestHolder holder) {
        this.host = host;
        this.fragment = fragment;
        this.provider = null;
        this.holder = holder;
    }

    /** The input (0 start, 1 target, 2 and up the vias) that a pick without a code goes to. */
    public void selectInput(int index) {
        this.selectedInput = index;
    }

    /** True while a pick from the map is handed on. */
    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public boolean isSelecting() {
        return selecting;
    }

    /** The journey whose stops are offered for the picks; null for none. */
    public void setJourney(@Nullable Journey journey) {
        this.journey = journey;
    }

    @Nullable
    public Journey getJourney() {
        return journey;
    }

    public void setLocation(@Nullable GeoLocation location, int requestCode) {
        BaseRequest base = provider != null ? provider.getRequest() : holder != null ? holder.getBaseRequest() : null;
        ConnectionRequest request = base instanceof ConnectionRequest ? new ConnectionRequest((ConnectionRequest) base) : new ConnectionRequest();
        if (requestCode == 100) {
            request.setStart(location);
        } else if (requestCode == 200) {
            request.setTarget(location);
        } else if (requestCode >= 400 && requestCode < 400 + ConnectionRequest.MAX_VIAS) {
            request.setVia(requestCode - 400, location);
        } else if (requestCode >= 300 && requestCode < 300 + ConnectionRequest.MAX_VIAS) {
            request.setAntiVia(requestCode - 300, location);
        } else {
            return;
        }
        if (provider != null) {
            provider.setConnection(request);
        } else if (holder != null) {
            holder.setConnection(request);
        }
    }

    @Override
    public void onLocationPicked(@Nullable GeoLocation location, int requestCode) {
        if (location != null) {
            setLocation(location, requestCode);
        }
        // the screen of the request comes back after the search
        host.getScreenStack().push(fragment, null, 9);
    }

    @Override
    public void onItemPicked(GeoLocation location, int requestCode) {
        setLocation(location, selectedInput >= 2 ? 400 + selectedInput - 2 : selectedInput == 1 ? 200 : 100);
    }
}
