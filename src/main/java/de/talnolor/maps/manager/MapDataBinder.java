package de.talnolor.maps.manager;

import android.support.annotation.NonNull;

import de.talnolor.data.live.LiveItem;
import de.talnolor.data.live.LiveItemProvider;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;

import java.util.List;

/**
 * Manages a map overlay roughly based on an observable LiveData.
 */
public class MapDataBinder {

    /**
     * Package-visible so the observer and listener classes can replace the overlay.
     */
    final BasicMapScreen screen;
    private final MapConfig mapSource;
    MapOverlay overlay;

    /**
     * Create a MapDataBinder param and show its data on the screen instance.
     *
     * @param mapSource The manifest controlling the entire map appearance.
     * @param screen    The map screen instance to be managed.
     */
    public MapDataBinder(@NonNull MapConfig mapSource, @NonNull BasicMapScreen screen) {
        this.mapSource = mapSource;
        this.screen = screen;
        // The overlay refresh on screen events is only wired up when live data is enabled.
        if (supportsLiveData()) {
            screen.addLocationSelectionListener(new MapVisibilityListener(this));
        }
    }

    private boolean supportsLiveData() {
        return mapSource.isLiveDataEnabled();
    }

    /**
     * If supported, observe the overlay for data changes.
     */
    public void observeData() {
        if (supportsLiveData()) {
            LiveItemProvider.getInstance()
                    .getLiveData()
                    .observe(screen.getViewLifecycleOwner(), new DataChangeObserver(this));
        }
    }

    private MapOverlay createOverlay() {
        List<LiveItem> data = LiveItemProvider.getInstance()
                .getItems();
        return screen.createOverlay(data);
    }

    /**
     * The old overlay is removed first so only one live overlay is on the map; the new one is
     * built from the provider's current items.
     */
    final void refreshOverlay() {
        if (overlay != null) {
            screen.removeOverlay(overlay);
        }
        overlay = createOverlay();
    }
}
