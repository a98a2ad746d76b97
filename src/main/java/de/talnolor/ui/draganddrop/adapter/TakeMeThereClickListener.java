/*
 * Click handler for a take-me-there row: it keeps the item captured at bind time and hands it to
 * the adapter's listener, ignoring clicks while no listener is set.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;

class TakeMeThereClickListener implements View.OnClickListener {

    final DragAndDropAdapter adapter;

    private final TakeMeThereItem takeMeThereItem;

    TakeMeThereClickListener(DragAndDropAdapter dragAndDropAdapter, TakeMeThereItem item) {
        this.adapter = dragAndDropAdapter;
        this.takeMeThereItem = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onTakeMeThereItemSelected(takeMeThereItem);
        }
    }
}
