/*
 * Callback that receives the clicked view and the history item behind it.
 */
package de.talnolor.ui.history.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.data.history.HistoryItem;

public interface OnItemClickListener<T> {
    void onItemClick(@NonNull View view, @NonNull HistoryItem<T> item);
}
