package de.talnolor.maps;

import android.support.annotation.NonNull;

import de.talnolor.maps.overlay.MapOverlay;

/**
 * Events of the overlays on a map screen.
 */
public interface MapEventListener {
	/**
	 * Zoom the map to the given level, then run the callback.
	 */
	void requestZoom(int zoom, Runnable callback);

	/**
	 * The data of the overlay has changed and it has to be drawn again.
	 */
	void onOverlayUpdated(@NonNull MapOverlay overlay);

	/**
	 * The overlay was tapped on the map.
	 */
	void onOverlayClicked(@NonNull MapOverlay overlay);

	/**
	 * The overlay asks to be taken off the map.
	 */
	default void removeOverlay(@NonNull MapOverlay overlay) {
	}
}
