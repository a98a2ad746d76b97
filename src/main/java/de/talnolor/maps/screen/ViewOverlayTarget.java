package de.talnolor.maps.screen;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.ui.overlay.Overlay;
import de.talnolor.ui.view.RequestScreenMapInputLayout;

/**
 * The touch target of a view shown over the map input layout: a removable view takes no touches
 * while the layout is collapsed, so a tap there reaches the layout and expands it.
 */
class ViewOverlayTarget implements Overlay {

    final ExpandableMapScreen screen;
    final View view;

    ViewOverlayTarget(@NonNull ExpandableMapScreen screen, @NonNull View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void update(int state, boolean removable) {
        view.setEnabled(!removable || state != RequestScreenMapInputLayout.STATE_COLLAPSED);
    }
}
