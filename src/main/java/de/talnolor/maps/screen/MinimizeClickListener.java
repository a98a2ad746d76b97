/*
 * Click handler that collapses the given expandable map screen on any tap of its view.
 */
package de.talnolor.maps.screen;

import android.view.View;

/**
 * Collapses an expandable map.
 */
class MinimizeClickListener implements View.OnClickListener {
    final ExpandableMapScreen screen;

    MinimizeClickListener(ExpandableMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.setExpanded(false);
    }
}
