package de.talnolor.maps;

import android.support.annotation.NonNull;

import de.talnolor.maps.overlay.MapOverlay;

/**
 * Map callbacks for deferred work and for overlays being added or removed.
 */
public interface MapEventListener {
	void scheduleAt(int animationSpeed, Runnable fct);

	void onOverlayAdded(@NonNull MapOverlay controller);
	void onOverlayRemoved(@NonNull MapOverlay controller);
}
