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

    /**
     * Shows the map with the options (camera, markers); a form of {@link #addMarkerListener(MapOptions)}.
     */
    void setMapOptions(MapOptions opts);

    /**
     * Centres the shown map on the point; a form of {@link #setDisplayedLocation(GeoPoint)}.
     */
    void showLocation(GeoPoint point);

    /**
     * Closes the map overlay if it is shown.
     *
     * @return whether an overlay was closed
     */
    boolean closeOverlay(boolean animate);

    /**
     * Rebuilds the host's menu after the shown content changed.
     */
    void invalidate();

    /**
     * Updates the host after the data of the shown screen changed.
     */
    void refresh();

    /**
     * Updates the host after the shown screen changed.
     */
    void update();

    /**
     * Allows or forbids the swipe gestures of the host (the side menu) over the content.
     */
    void setSlidingEnabled(boolean enabled);
}
