package de.talnolor.input.location;

import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.ui.adapter.OptionsAdapter;

/**
 * Puts the location picked for the direction of a station board request into the options
 * adapter, as its only destination, and hands the pick on to the next listener if there is one.
 */
public class ListPresenter implements AddressPickListener {

    private final TalnolorActivityHost host;
    private final TalnolorFragment fragment;
    private final OptionsAdapter<StationBoardRequest> adapter;
    @Nullable
    private final AddressPickListener next;

    public ListPresenter(TalnolorActivityHost host, TalnolorFragment fragment, OptionsAdapter<StationBoardRequest> adapter, @Nullable AddressPickListener next) {
        this.host = host;
        this.fragment = fragment;
        this.adapter = adapter;
        this.next = next;
    }

    @Override
    public void onLocationPicked(@Nullable GeoLocation location, int requestCode) {
        if (location != null) {
            StationBoardRequest request = adapter.getItem();
            if (request != null) {
                request.setDestinations(new GeoLocation[]{location});
                adapter.setItem(request);
            }
        }
        if (next != null) {
            next.onLocationPicked(location, requestCode);
        }
    }
}
