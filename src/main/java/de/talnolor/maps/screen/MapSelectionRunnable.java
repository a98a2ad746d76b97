/*
 * Passes a map selection on to the screen's pendingItems and then, when one is set, to its
 * selection listener.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.component.MapOptions;

class MapSelectionRunnable implements Runnable {
    final BasicMapScreen screen;
    final MapOptions selection;

    MapSelectionRunnable(final BasicMapScreen screen, final MapOptions selection) {
        this.screen = screen;
        this.selection = selection;
    }

    public void run() {
    	// pendingItems is notified unconditionally, and before the optional listener.
    	this.screen.pendingItems.onMapSelectionChanged(selection);
        if (this.screen.selectionListener != null) {
            this.screen.selectionListener.onMapSelectionChanged(this.selection);
        }

    }
}
