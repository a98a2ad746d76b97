/*
 * Click handler for a history row: it keeps the item captured at bind time and hands it to the
 * adapter's listener on click, ignoring clicks while no listener is set.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;

class HistoryClickListener implements View.OnClickListener {
    private final HistoryItem<GeoLocation> item;

    final DragAndDropAdapter adapter;

    HistoryClickListener(DragAndDropAdapter dragAndDropAdapter, HistoryItem<GeoLocation> item) {
        this.adapter = dragAndDropAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onHistoryItemSelected(item);
        }
    }
}
