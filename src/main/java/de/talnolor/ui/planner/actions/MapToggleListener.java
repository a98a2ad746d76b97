package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.view.DragableLinearLayout;

/**
 * Expands the map over the whole planner (the panel moves out below) or collapses it back to the
 * panel's current anchor.
 */
class MapToggleListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;
    final DragableLinearLayout panel;
    final boolean expand;
    final ExpandableMapScreen mapScreen;

    MapToggleListener(ConnectionRequestScreen fragment, DragableLinearLayout panel, boolean expand, ExpandableMapScreen mapScreen) {
        this.fragment = fragment;
        this.panel = panel;
        this.expand = expand;
        this.mapScreen = mapScreen;
    }

    @Override
    public void onClick(View view) {
        fragment.mapExpanded = expand;
        mapScreen.setExpanded(expand);
        if (panel != null) {
            panel.setTranslationY(expand ? panel.getHeight() : fragment.expandFraction);
        }
    }
}
