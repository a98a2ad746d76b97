/*
 * Turns a long press on a dial item into an added-selection event on the adapter's itemListener.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

class ItemLongClickListener implements View.OnLongClickListener {
    final DialAdapter adapter;

    ItemLongClickListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onSelectionAdded(((DialTakeMeThereItemView) v).getItem());
        }
        // Returning true marks the long press as consumed, so the view does not also fire a normal
        // click.
        return true;
    }
}
