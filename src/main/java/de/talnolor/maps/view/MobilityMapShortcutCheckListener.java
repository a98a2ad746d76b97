/*
 * Writes a quick selection group button's new state into the map state. Only toggles tagged with a
 * QuickSelectionGroup count, nothing happens while the view's updating flag is set, and the group
 * is matched by identity against the configured groups. The flag, shared with
 * ShortcutStateListener, is held for the whole write so that any sync it receives meanwhile is
 * skipped.
 */
package de.talnolor.maps.view;

import de.talnolor.data.CurrentTime;
import de.talnolor.maps.manager.MapLayerManager;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.ui.view.ComplexToggleButton;
import de.talnolor.ui.view.ToggleListener;

/**
 * Applies the state of a toggled quick selection group to all of its enabled items.
 */
class MobilityMapShortcutCheckListener implements ToggleListener {

    final MobilityMapShortcutView shortcutView;

    MobilityMapShortcutCheckListener(MobilityMapShortcutView shortcutView) {
        this.shortcutView = shortcutView;
    }

    @Override
    public void onToggled(ComplexToggleButton toggle, boolean enabled) {
        if (toggle.getTag() == null || !(toggle.getTag() instanceof QuickSelectionGroup)) {
            return;
        }
        if (!shortcutView.updating) {
            // The announcement comes before the layer manager check, so it is made even when the
            // map state cannot be changed.
            shortcutView.announceToggle(toggle, ((QuickSelectionGroup) toggle.getTag()).getTalkbackKey(), enabled);
            QuickSelectionGroup filterGroup = (QuickSelectionGroup) toggle.getTag();
            MapLayerManager mapLayerManager = shortcutView.layerManagerRef != null ? shortcutView.layerManagerRef.get() : null;
            if (mapLayerManager == null) {
                return;
            }
            for (QuickSelectionGroup group : mapLayerManager.getMapConfig().getMobilityMapConfig().getQuickSelectionGroup()) {
                if (filterGroup == group) {
                    shortcutView.updating = true;
                    for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                        // Only items with quickSelectionEnabled set to true are applied. A layer
                        // reference takes precedence over the settings id, and other settings ids
                        // are skipped.
                        if (item.getLayerRef() != null && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            mapLayerManager.getMapState().setItemEnabled(item, enabled);
                        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("VIEW_MODE") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            mapLayerManager.getMapState().setItemEnabled(item, enabled);
                        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TIME") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            // Turning TIME on sets a fresh CurrentTime; turning it off sets null.
                            mapLayerManager.getMapState().setTime(enabled ? new CurrentTime() : null);
                        } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TRAFFIC") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                            // TRAFFIC maps on to mode 0 and off to -1, the values
                            // ShortcutStateListener reads back with its greater-than-minus-one
                            // test.
                            mapLayerManager.getMapState().setTrafficMode(enabled ? 0 : -1);
                        }
                    }
                    shortcutView.updating = false;
                }
            }
        }
    }
}
