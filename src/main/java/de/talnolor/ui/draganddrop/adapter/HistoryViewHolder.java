/*
 * Binds a history row: it reverses the adapter's section layout to find the history entry, shows
 * it, tags the view with the entry's location and attaches a click handler for that entry.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.ui.draganddrop.view.DragAndDropHistoryItemView;

import es.treenovum.desktop_app.ui.R;

class HistoryViewHolder extends DragAndDropViewHolder {

    private DragAndDropHistoryItemView historyView;

    HistoryViewHolder(DragAndDropAdapter dragAndDropAdapter, View itemView) {
        super(dragAndDropAdapter, itemView);
        historyView = (DragAndDropHistoryItemView) itemView;
    }

    @Override
    public void bind(int index) {
        int adjIndex = index - adapter.takeMeThereItems.size();
        // Example: with a location and 2 take-me-there items, adapter index 5 gives adjIndex 3 and
        // historyIdx 2.
        int historyIdx = adapter.location != null ? (adjIndex - 1) : adjIndex;
        HistoryItem<GeoLocation> historyItem = adapter.historyItems.get(historyIdx);
        historyView.bind(adapter.context, historyItem);
        historyView.setTag(R.id.tag_drag_and_drop, historyItem.getData());
        historyView.setOnClickListener(new HistoryClickListener(adapter, historyItem));
    }
}
