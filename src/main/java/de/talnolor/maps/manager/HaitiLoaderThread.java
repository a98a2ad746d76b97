package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.tiles.HaitiTileLayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Collects the haiti layers to show in the background
 * and hands them to the main thread.
 */
class HaitiLoaderThread extends Thread {

    final MapLayerManager manager;

    /**
     * @param manager Owner of the layers.
     */
    HaitiLoaderThread(MapLayerManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Collects the active haiti layers, clears the known layers
     * that are no longer active and posts the result to the main thread.
     */
    @Override
    public void run() {
        // Checked first, because the quick selection read below is null when layers are disabled.
        if (!manager.isLayersEnabled()) {
            return;
        }

        // The lock is the class object, so this block runs one at a time across the loader threads
        // of all managers.
        synchronized (getClass()) {

            Map<String, HaitiLayerEntry> results = new HashMap<>();

            // find defined haiti layers in quick selection that will be shown in current view port
            for (QuickSelectionGroup group : manager.mapConfig.getQuickSelection().getQuickSelectionGroup()) {

                for (QuickSelectionItem item : group.getQuickSelectionItem()) {

                    // Items need both refs. Those whose haiti max zoom is below the current zoom
                    // are skipped; for example, max 14 at zoom 15. A null max zoom means no limit.
                    if (item.getHaitiRef() != null && item.getLayerRef() != null) {

                        // Skip layers whose max zoom level is below the current one.
                        if (item.getHaitiRef().getMaxZoomlevel() != null && item.getHaitiRef().getMaxZoomlevel() < manager.mapState.getZoomLevel()) {

                            continue;
                        }

                        if (manager.mapState.isItemActive(item)) {

                            // Items that point to the same haiti layer id are merged into one
                            // entry with all their keys.
                            HaitiLayerEntry set = results.get(item.getHaitiRef().getId());

                            if (set == null) {

                                set = new HaitiLayerEntry(manager, new HashSet<>(), item.getHaitiRef());
                            }

                            set.layerKeys.add(item.getLayerRef().getHaitiKey());

                            // Always store the final result.
                            results.put(item.getHaitiRef().getId(), set);
                        }
                    }
                }
            }

            // Interruption is checked only once, after collecting and before any shown layer is
            // touched.
            if (isInterrupted()) {
                return;
            }

            // Layers that are no longer active stay in layerMap with no sub layers, so they can be
            // reused later.
            for (Map.Entry<String, HaitiTileLayer> layer : manager.layerMap.entrySet()) {
                if (!results.containsKey(layer.getKey())) {

                    // Clear existing layers that are no longer active.
                    layer.getValue().setLayerIds(new HashSet<>());
                }
            }

            // Move the remaining work to the main thread.
            Handler handler = new Handler(Looper.getMainLooper());

            // Applying the result and adding to the screen are posted to the main thread. This
            // still happens if an interrupt arrives after the check above.
            handler.post(new HaitiResultApplier(this, results));
        }
    }
}
