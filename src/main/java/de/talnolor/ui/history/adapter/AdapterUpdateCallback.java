package de.talnolor.ui.history.adapter;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

/**
 * This class reflects how changes are propagated to the {@code HistoryAdapter} and also moves the view's scroll position if necessary.
 */
class AdapterUpdateCallback implements ListUpdateCallback {
    final HistoryAdapter adapter;
    private final int scrollPosition;
    private final int scrollOffset;

    /**
     * Create an adapter update callback.
     *
     * @param adapter        The history adapter the data is applied to.
     * @param scrollPosition The scroll position to use as anchor.
     * @param scrollOffset   The scroll offset of the scroll position.
     */
    public AdapterUpdateCallback(HistoryAdapter adapter, int scrollPosition, int scrollOffset) {
        this.adapter = adapter;
        this.scrollPosition = scrollPosition;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Only moves restore the scroll position; inserts, removes and changes leave scrolling to
        // the RecyclerView. The anchor is the position from before the update and runs again after
        // each move.
        adapter.notifyItemMoved(fromPosition, toPosition);

        // Requires both a linear layout manager and an anchor captured before the update.
        if (adapter.layoutManager != null && scrollPosition != RecyclerView.NO_POSITION) {
            adapter.layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
