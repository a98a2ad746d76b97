package de.talnolor.input.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.GeoLocationListener;
import de.talnolor.data.request.GeoLocationStatus;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.stationboard.StationBoardRequestProvider;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.utils.CurrentLocationProvider;

/**
 * Puts the locations picked for a station board request (search, history, map, current position)
 * into the request of the provider. A location callback set before a pick receives that one pick
 * instead, and hands it back through {@link #setLocation} when it is done.
 */
public class LocationInputHandler implements LocationInput, AddressPickListener, LocationSelectionListener {

    private final TalnolorActivityHost host;
    private final TalnolorFragment fragment;
    private final StationBoardRequestProvider provider;
    @Nullable
    private final GeoLocationListener geoLocationListener;
    @Nullable
    private LocationInputCallback locationCallback;

    public LocationInputHandler(TalnolorActivityHost host, TalnolorFragment fragment,
                                @NonNull StationBoardRequestProvider provider,
                                @Nullable GeoLocationListener geoLocationListener) {
        this.host = host;
        this.fragment = fragment;
        this.provider = provider;
        this.geoLocationListener = geoLocationListener;
    }

    /** The callback gets the next location only. */
    public void setLocationCallback(@Nullable LocationInputCallback callback) {
        this.locationCallback = callback;
    }

    @Override
    public void setLocation(@Nullable GeoLocation location, int type) {
        LocationInputCallback callback = locationCallback;
        if (callback != null) {
            locationCallback = null;
            callback.setLocation(location, type);
            return;
        }
        StationBoardRequest request = new StationBoardRequest((StationBoardRequest) provider.getRequest());
        request.setLocation(location);
        provider.setRequest(request);
        // The current position as station may start the search at once.
        if (location != null && location.getType() == CurrentLocationProvider.TYPE_CURRENT_POSITION
                && geoLocationListener != null) {
            geoLocationListener.onGeoLocationStatus(GeoLocationStatus.LAST_LOCATION);
        }
    }

    @Override
    public void onLocationPicked(@Nullable GeoLocation location, int requestCode) {
        // A dismissed search (null) keeps the station; either way the request screen comes back.
        if (location != null) {
            setLocation(location, requestCode);
        }
        host.getScreenStack().push(fragment, null, 9);
    }

    @Override
    public void onItemPicked(GeoLocation location, int requestCode) {
        setLocation(location, 100);
    }
}
