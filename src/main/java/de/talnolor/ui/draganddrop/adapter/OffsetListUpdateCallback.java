/*
 * Every list update (insert, remove, move or change) is passed through toAdapterPosition, then
 * sent to the matching notify call on the adapter, with count and payload left unchanged. For a
 * move, both ends are shifted by the same offset, so a move stays inside its section.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

/**
 * Forwards list updates of one section to the adapter, shifted to the section's adapter positions.
 */
abstract class OffsetListUpdateCallback implements ListUpdateCallback {

    @NonNull
    private final RecyclerView.Adapter adapter;

    public OffsetListUpdateCallback(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        int adapterPosition = toAdapterPosition(position);
        adapter.notifyItemRangeInserted(adapterPosition, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        int adapterPosition = toAdapterPosition(position);
        adapter.notifyItemRangeRemoved(adapterPosition, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        int adapterFromPosition = toAdapterPosition(fromPosition);
        int adapterToPosition = toAdapterPosition(toPosition);
        adapter.notifyItemMoved(adapterFromPosition, adapterToPosition);
    }

    @Override
    public void onChanged(int position, int count, @Nullable Object payload) {
        int adapterPosition = toAdapterPosition(position);
        adapter.notifyItemRangeChanged(adapterPosition, count, payload);
    }

    /**
     * The offset must reflect the adapter's state after its section list has been refilled, since
     * it is read while the diff is dispatched.
     */
    abstract int toAdapterPosition(int position);
}
