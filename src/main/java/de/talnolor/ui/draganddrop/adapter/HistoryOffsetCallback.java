/*
 * Shifts history-section positions past the current-position row and every take-me-there row; the
 * offset is read from the adapter when each update is dispatched.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.support.v7.widget.RecyclerView;

class HistoryOffsetCallback extends OffsetListUpdateCallback {

    final DragAndDropAdapter dragAndDropAdapter;

    HistoryOffsetCallback(DragAndDropAdapter dragAndDropAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.dragAndDropAdapter = dragAndDropAdapter;
    }

    @Override
    int toAdapterPosition(int position) {
        // Example: with a location and 2 take-me-there items, history index 0 maps to adapter
        // position 3.
        return position + (dragAndDropAdapter.location != null ? 1 : 0) + dragAndDropAdapter.takeMeThereItems.size();
    }
}
