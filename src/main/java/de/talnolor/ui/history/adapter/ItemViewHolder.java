/*
 * Holds one history entry view and passes each bound item's entry to it; clicks on the row go to a
 * listener created with this holder and the adapter.
 */
package de.talnolor.ui.history.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import de.talnolor.data.history.items.HistoryEntryListItem;
import de.talnolor.ui.history.view.HistoryItemView;

class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;

    HistoryItemView<T> itemView;

    ItemViewHolder(HistoryAdapter adapter, HistoryItemView<T> itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        // Set once when the holder is created rather than in bind, so it stays in place while the
        // holder is rebound to other items.
        this.itemView.setOnClickListener(new HistoryItemClickListener(this, adapter));
    }

    void bind(@NonNull HistoryEntryListItem<T> item) {
        itemView.setHistoryItem(item.getHistoryEntry());
    }
}
