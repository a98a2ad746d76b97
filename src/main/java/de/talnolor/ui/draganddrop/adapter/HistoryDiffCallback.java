/*
 * DiffUtil callback comparing the previous and new history lists. A row keeps its identity when
 * the keys match, and it is redrawn when its favorite flag or data differs. The adapter replays
 * the resulting diff through HistoryOffsetCallback, so positions here are indices within the
 * history section.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.support.v7.util.DiffUtil;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;

import java.util.List;

class HistoryDiffCallback extends DiffUtil.Callback {
    private final List<HistoryItem<GeoLocation>> oldItems;
    private final List<HistoryItem<GeoLocation>> newItems;

    public HistoryDiffCallback(List<HistoryItem<GeoLocation>> oldItems, List<HistoryItem<GeoLocation>> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryItem<GeoLocation> oldItem = oldItems.get(oldItemPosition);
        HistoryItem<GeoLocation> newItem = newItems.get(newItemPosition);
        return oldItem.getKey().equals(newItem.getKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryItem<GeoLocation> oldItem = oldItems.get(oldItemPosition);
        HistoryItem<GeoLocation> newItem = newItems.get(newItemPosition);

        // A key match with a flipped favorite flag still counts as changed, so the row is rebound.
        return oldItem.isFavorite() == newItem.isFavorite() && oldItem.getData().equals(newItem.getData());
    }
}
