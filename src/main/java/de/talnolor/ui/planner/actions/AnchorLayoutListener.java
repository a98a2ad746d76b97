/*
 * Places a draggable panel at one of several anchor heights each time its container's height
 * changes. On a height change it reads the anchor heights from resources and picks the anchor
 * stored under "last_anchor", or the configured initial one. It then positions the panel and
 * either pushes it fully down or pads the map's bottom. Finally it installs an AnchorSnapListener,
 * which records each later snap in the same storage that this listener reads on the next height
 * change.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.Storage;
import de.talnolor.storage.StorageFactory;
import de.talnolor.utils.ResourceArrayUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Registered on a view tree, so onGlobalLayout can run on every layout pass; lastHeight keeps the
 * work to passes where the container height actually changed.
 */
class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConnectionRequestScreen fragment;
    final ViewGroup container;
    private int lastHeight;

    AnchorLayoutListener(ConnectionRequestScreen fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Returning early keeps repeated layout passes at the same height from snapping the panel
        // back to the stored anchor.
        if (this.container.getHeight() == this.lastHeight) {
            return;
        }
        this.lastHeight = this.container.getHeight();
        int[] anchors = ResourceArrayUtils.getResourceIds(this.fragment.appContext, R.array.map_based_planner_anchors);
        List<Float> heights = ConnectionRequestScreen.getHandleHeights(anchors, this.container);

        Storage state = StorageFactory.get("map_planner_state");

        // A stored value that is not an integer makes Integer.parseInt throw
        // NumberFormatException; without a stored value the config default, or 0, is used.
        int anchorNumber = state.contains("last_anchor") ? Integer.parseInt(state.getString("last_anchor"))
                : AppConfig.getInstance().getInt("MAP_BASED_PLANNER_INITIAL_ANCHOR", 0);

        // An anchor index past the list falls back to the first anchor: a stored 3 with two anchor
        // heights uses heights.get(0).
        float height = heights.get(anchorNumber < heights.size() ? anchorNumber : 0);
        this.fragment.expandFraction = height;
        fragment.expandableLayout.setAnchorPoints(heights);
        fragment.expandableLayout.setTranslationY(height);
        fragment.expandableLayout.snapToAnchor();
        if (this.fragment.mapExpanded) {
            fragment.expandableLayout.setTranslationY(fragment.expandableLayout.getHeight());
        } else {
            // The map keeps clear of the panel. With a container 1000 px high and an anchor height
            // of 400, the map gets 600 px of bottom padding.
            fragment.mapFragment.setPadding(0, 0, 0, (int) (this.container.getHeight() - height));
        }

        // xml defined anchor trigger filter
        String[] triggers = fragment.appContext.getResources().getStringArray(R.array.map_based_planner_search_triggers);
        // Search triggers are used only when there is exactly one trigger string per anchor.
        boolean hasTriggers = triggers.length > 0 && triggers.length == anchors.length;
        if (hasTriggers && anchorNumber < triggers.length) {
            fragment.requestProvider.setSearchTrigger(triggers[anchorNumber]);
        }

        View view = fragment.mapFragment.getView();
        View buttons = view != null ? view.findViewById(R.id.group_map_buttons) : null;
        if (buttons != null) {
            fragment.expandableLayout.setStickiedView(buttons);
        }
        // A new snap listener replaces the previous one on each height change, so it always holds
        // the current trigger list and buttons view.
        AnchorSnapListener listener = new AnchorSnapListener(this, state, buttons, hasTriggers, triggers);
        fragment.expandableLayout.setOnSnapListener(listener);
        fragment.setMapExpansion(fragment.expandFraction, this.container);
    }
}
