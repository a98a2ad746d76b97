/*
 * Turns a tap on a dial item into a removal event on the adapter's itemListener.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

class ItemClickListener implements View.OnClickListener {
    final DialAdapter adapter;

    ItemClickListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // The tapped view must be a DialTakeMeThereItemView, otherwise this cast fails.
            adapter.itemListener.onSelectionRemoved(((DialTakeMeThereItemView) v).getItem());
        }
    }
}
