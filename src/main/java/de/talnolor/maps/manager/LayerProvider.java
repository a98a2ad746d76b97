package de.talnolor.maps.manager;

import de.talnolor.maps.overlay.MapItemSource;
import de.talnolor.maps.screen.MapSettingsTab;
import de.talnolor.maps.screen.MobilityMapSettingsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the mobility map settings tab of the layer manager.
 */
class LayerProvider implements MapItemSource {

    final MapLayerManager manager;

    LayerProvider(MapLayerManager manager) {
        this.manager = manager;
    }

    /**
     * @return List of all settings tabs the object provides.
     */
    @Override
    public List<MapSettingsTab> getItems() {
        List<MapSettingsTab> list = new ArrayList<>();

        // The tab is offered only with layers enabled and with quick-selection or layer settings.
        // Otherwise the list is empty, never null.
        if (hasItems() && (manager.mapConfig.hasQuickSelectionSettings() || manager.mapConfig.hasLayerSettings())) {

            list.add(new MobilityMapSettingsTab(manager.app, manager.mapScreen, manager.mapConfig, manager.mapState));
        }

        return list;
    }

    /**
     * @return true if layers are enabled.
     */
    @Override
    public boolean hasItems() {
        return this.manager.isLayersEnabled();
    }
}
