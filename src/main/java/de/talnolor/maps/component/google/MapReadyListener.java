package de.talnolor.maps.component.google;

/**
 * Listener which receives the google map instance and configures the component with it.
 */
class MapReadyListener implements com.google.android.gms.maps.OnMapReadyCallback {

    final GoogleMapComponent owner;

    MapReadyListener(GoogleMapComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // configure receives the map before initialize runs; keep that order.
        owner.configure(googleMap);
        owner.initialize();
    }

}
