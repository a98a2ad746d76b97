/*
 * Shifts take-me-there positions past the current-position row when a location is set, since this
 * section comes directly after that row.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.support.v7.widget.RecyclerView;

class TakeMeThereOffsetCallback extends OffsetListUpdateCallback {

    final DragAndDropAdapter dragAndDropAdapter;

    TakeMeThereOffsetCallback(DragAndDropAdapter dragAndDropAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.dragAndDropAdapter = dragAndDropAdapter;
    }

    @Override
    int toAdapterPosition(int position) {
        return position + (dragAndDropAdapter.location != null ? 1 : 0);
    }
}
