package de.talnolor.app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;

public interface MapScreenHost {

    void setDisplayedLocation(GeoPoint point);

    void setMapViewport(@NonNull MapOverlay overlay, boolean animated);

    void addMarkerListener(MapOptions opts);

    /**
     * Passing null clears the map screen; getMapScreen may then return null.
     */
    void setMapScreen(@Nullable BasicMapScreen screen);

    boolean setMapEnabled(boolean enabled);

    /**
     * Shows a screen through the map host instead of the screen stack manager.
     */
    void showScreen(TalnolorFragment screen);

    void dismissMap();

    @Nullable
    BasicMapScreen getMapScreen();

    boolean isMapShown();
}
