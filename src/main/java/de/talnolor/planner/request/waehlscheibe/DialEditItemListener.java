/*
 * Connects edit-mode item events to the adapter's DialListener. A long press is ignored, and a
 * removal event is reported as onItemSelected, which opens that item for editing.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.SelectionListener;

class DialEditItemListener implements SelectionListener {
    final DialEditAdapter owner;

    DialEditItemListener(DialEditAdapter adapter) {
        owner = adapter;
    }

    /**
     * Long presses do nothing in edit mode.
     */
    @Override
    public void onSelectionAdded(@Nullable TakeMeThereItem item) {
    }

    @Override
    public void onSelectionRemoved(@Nullable TakeMeThereItem item) {
        // Nothing happens when the adapter has no listener.
        if (owner.listener != null) {
            owner.listener.onItemSelected(item);
        }
    }
}
