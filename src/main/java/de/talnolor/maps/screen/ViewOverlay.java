package de.talnolor.maps.screen;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.ui.overlay.Overlay;
import de.talnolor.ui.view.RequestScreenMapInputLayout;

/**
 * A view of the map screen shown over the map input layout: a removable one is hidden while the
 * layout is collapsed.
 */
class ViewOverlay implements Overlay {

    final ExpandableMapScreen screen;
    final View view;

    ViewOverlay(@NonNull ExpandableMapScreen screen, @NonNull View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void update(int state, boolean removable) {
        boolean hidden = removable && state == RequestScreenMapInputLayout.STATE_COLLAPSED;
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
