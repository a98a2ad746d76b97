/*
 * Brings every quick selection group button in line with the map state whenever a shortcut change
 * is reported. A child tagged with a QuickSelectionGroup is checked only if all of its
 * quick-selection items are on, so a group with no such items ends up checked. Children are
 * skipped while the shared updating flag is set. The loop stops at the first tagged child once the
 * layer manager is gone.
 */
package de.talnolor.maps.view;

import de.talnolor.maps.manager.MapLayerManager;
import de.talnolor.maps.overlay.ShortcutChangeListener;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.ui.view.ComplexToggleButton;

/**
 * Updates the checked state of the quick selection group buttons from the current map state.
 */
class ShortcutStateListener implements ShortcutChangeListener {

    final MobilityMapShortcutView shortcutView;

    ShortcutStateListener(MobilityMapShortcutView shortcutView) {
        this.shortcutView = shortcutView;
    }

    @Override
    public void onShortcutChanged(String message) {
        for (int childCount = 0; childCount < shortcutView.getChildCount(); childCount++) {
            if (shortcutView.getChildAt(childCount).getTag() == null || !(shortcutView.getChildAt(childCount).getTag() instanceof QuickSelectionGroup)) {
                continue;
            }
            if (!shortcutView.updating) {
                QuickSelectionGroup filterGroup = (QuickSelectionGroup) shortcutView.getChildAt(childCount).getTag();
                MapLayerManager mapLayerManager = shortcutView.layerManagerRef != null ? shortcutView.layerManagerRef.get() : null;
                if (mapLayerManager == null) {
                    return;
                }
                final boolean[] isEnabled = {true};
                for (QuickSelectionItem item : filterGroup.getQuickSelectionItem()) {
                    // Each clause mirrors one branch in MobilityMapShortcutCheckListener and reads
                    // back what that branch writes. For example, a group with an enabled layer but
                    // no time set comes out unchecked.
                    if (item.getLayerRef() != null && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                        isEnabled[0] = isEnabled[0] & mapLayerManager.getMapState().isItemEnabled(item);
                    } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("VIEW_MODE") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                        isEnabled[0] = isEnabled[0] & mapLayerManager.getMapState().isItemEnabled(item);
                    } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TIME") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                        // TIME counts as on whenever any time is set.
                        isEnabled[0] = isEnabled[0] & (mapLayerManager.getMapState().getTime() == null ? false : true);
                    } else if (item.getSettingsRef() != null && item.getSettingsRef().getId().equals("TRAFFIC") && item.getQuickSelectionEnabled() != null && item.getQuickSelectionEnabled()) {
                        // Traffic mode -1 means off; 0 and above mean on.
                        isEnabled[0] = isEnabled[0] & (mapLayerManager.getMapState().getTrafficMode() > -1 ? true : false);
                    }
                }
                // The flag makes MobilityMapShortcutCheckListener ignore any onToggled call that
                // setChecked triggers, so syncing the button does not write back to the map.
                shortcutView.updating = true;
                ((ComplexToggleButton) shortcutView.getChildAt(childCount)).setChecked(isEnabled[0]);
                shortcutView.updating = false;
            }
        }
    }
}
