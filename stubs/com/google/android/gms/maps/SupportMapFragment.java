// Stand-in for Google Play services maps (com.google.android.gms.maps.SupportMapFragment): a fragment whose view is the
// stand-in map; getMapAsync hands the map over once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private MapSurfaceView mapView;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView == null) {
            mapView = new MapSurfaceView(inflater.getContext());
        } else if (mapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(mapView.map);
        }
    }

    /** Called at once when the map view exists, else as soon as it is created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) {
            mapView.post(() -> callback.onMapReady(mapView.map));
        } else {
            pending.add(callback);
        }
    }
}
