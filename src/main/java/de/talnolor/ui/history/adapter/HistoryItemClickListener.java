package de.talnolor.ui.history.adapter;

import android.view.View;

/**
 * Hands a tapped history row's entry to the adapter's item click listener, if one is set.
 */
class HistoryItemClickListener implements View.OnClickListener {
    final ItemViewHolder<?> holder;
    final HistoryAdapter adapter;

    HistoryItemClickListener(ItemViewHolder<?> holder, HistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null && holder.itemView.getHistoryItem() != null) {
            adapter.itemClickListener.onItemClick(view, holder.itemView.getHistoryItem());
        }
    }
}
