package de.talnolor.search.selection;

import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Location2;
import de.talnolor.data.request.LocationMode;
import de.talnolor.data.request.Request2;
import de.talnolor.data.request.RequestOptions;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestProvider;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;

/**
 * Puts picked locations into a connection request by request code: 100 the origin, 200 the
 * destination, 400 + i the i-th via and 300 + i the i-th location to avoid.
 */
public class ItemSelectionListener implements AddressPickListener {

    public static final int ORIGIN = 100;
    public static final int DESTINATION = 200;
    public static final int ANTI_VIA = 300;
    public static final int VIA = 400;

    private final TalnolorActivityHost host;
    private final TalnolorFragment screen;
    private final ConnectionRequestProvider provider;
    @Nullable
    private final RequestOptions options;
    private int selectedInput = -1;

    public ItemSelectionListener(TalnolorActivityHost host, TalnolorFragment screen, ConnectionRequestProvider provider) {
        this(host, screen, provider, null);
    }

    public ItemSelectionListener(TalnolorActivityHost host, TalnolorFragment screen, ConnectionRequestProvider provider,
                                 @Nullable RequestOptions options) {
        this.host = host;
        this.screen = screen;
        this.provider = provider;
        this.options = options;
    }

    /** Marks the input (0 origin, 1 destination) the next picked location goes to. */
    public void selectInput(int index) {
        selectedInput = index;
    }

    public int getSelectedInput() {
        return selectedInput;
    }

    public void setLocation(@Nullable Location2 location) {
        setLocation(location, selectedInput == 1 ? DESTINATION : ORIGIN);
    }

    public void setLocation(@Nullable Location2 location, int requestCode) {
        Request2 current = provider.getRequest();
        if (!(current instanceof ConnectionRequest)) return;
        ConnectionRequest request = (ConnectionRequest) current;
        LocationMode mode = LocationMode.ANY;
        if (requestCode == ORIGIN) {
            request.setOrigin(location);
        } else if (requestCode == DESTINATION) {
            request.setDestination(location);
            mode = LocationMode.DESTINATION;
        } else if (requestCode >= VIA && requestCode < VIA + ConnectionRequest.MAX_VIAS) {
            request.setVia(requestCode - VIA, location);
            mode = LocationMode.VIA;
        } else if (requestCode >= ANTI_VIA && requestCode < ANTI_VIA + ConnectionRequest.MAX_VIAS) {
            request.setAntiVia(requestCode - ANTI_VIA, location);
        } else {
            return;
        }
        provider.setConnection(request);
        if (options != null) options.setMode(mode);
    }

    @Override
    public void onLocationPicked(@Nullable Location2 location, int requestCode) {
        setLocation(location, requestCode);
    }
}
