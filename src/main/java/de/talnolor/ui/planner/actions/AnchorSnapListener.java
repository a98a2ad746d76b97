/*
 * Reacts to the end of a drag on the anchored panel. It stores the reached offset on the screen
 * and persists the anchor index under "last_anchor", where AnchorLayoutListener reads it back. It
 * resets the stickied map buttons, updates the map expansion and switches the search trigger for
 * that anchor when triggers are configured.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.storage.Storage;
import de.talnolor.ui.view.DragEndListener;
import de.talnolor.ui.view.DragableLinearLayout;

class AnchorSnapListener implements DragEndListener {
    final AnchorLayoutListener owner;
    final View buttons;
    final Storage state;
    final boolean hasSearchTriggers;
    final String[] triggers;

    AnchorSnapListener(AnchorLayoutListener owner, Storage state, View buttons, boolean hasTriggers, String[] triggers) {
        this.owner = owner;
        this.state = state;
        this.buttons = buttons;
        this.hasSearchTriggers = hasTriggers;
        this.triggers = triggers;
    }

    @Override
    public void onDragEnd(DragableLinearLayout layout, int index, float y) {
        this.owner.fragment.expandFraction = y;
        // Stored as a string because AnchorLayoutListener reads it back with getString and
        // Integer.parseInt.
        this.state.putString("last_anchor", String.valueOf(index));
        if (this.buttons != null) {
            // Clears any offset the drag left on the map buttons.
            this.buttons.setTranslationY(0.0F);
        }
        this.owner.fragment.setMapExpansion(y, this.owner.container);
        if (this.hasSearchTriggers) {
            this.owner.fragment.requestProvider.setSearchTrigger(this.triggers[index]);
        }
    }
}
