/*
 * Builds a vertical list of checkboxes from the screen's mobility map config, one for each quick
 * selection item that points to a layer. Each box shows the item's saved on/off state from the map
 * state. A click writes the new state back, then passes the click on to a LayerToggleListener that
 * holds the item's layer id. Calling init again rebuilds the list from scratch.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import de.talnolor.maps.manager.MapModeController;
import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.pojo.QuickSelection;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Bottom sheet listing the layers of a map, each with a switch.
 */
public class MapMaterialBottomSheet extends LinearLayout {

    public MapMaterialBottomSheet(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void init(@NonNull MapModeController mapManager, @NonNull BasicMapScreen mapScreen) {
        // Clearing first makes repeated init calls replace the boxes instead of adding a second
        // set, and leaves the sheet empty when the early return below is taken.
        removeAllViews();
        final TrafficLayerController state = mapScreen.getMapState();
        QuickSelection selection = mapScreen.getMapConfig().getMobilityMapConfig();
        if (state == null || selection == null) {
            return;
        }
        for (QuickSelectionGroup group : selection.getQuickSelectionGroup()) {
            for (final QuickSelectionItem item : group.getQuickSelectionItem()) {
                // Items without a layer reference get no box, since the tracker below needs the
                // layer's id.
                if (item.getLayerRef() == null) {
                    continue;
                }
                final CheckBox box = new CheckBox(getContext());
                box.setText(ConfigText.resolve(getContext(), item.getNameKey(), item.getId()));
                box.setChecked(state.isItemEnabled(item));
                final LayerToggleListener tracker = new LayerToggleListener(this, box, item.getLayerRef().getId());
                // The map state is written before the tracker is told, so the state already holds
                // the box's new checked value when the tracker runs.
                box.setOnClickListener(v -> {
                    state.setItemEnabled(item, box.isChecked());
                    tracker.onClick(v);
                });
                addView(box);
            }
        }
    }
}
