package de.talnolor.ui.history.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.data.history.HistoryEntry2;

/**
 * Called when a history entry is tapped; the view and the entry are never null.
 */
public interface OnItemClickListener<T> {
    void onItemClick(@NonNull View view, @NonNull HistoryEntry2<T> item);
}
