package de.talnolor.ui.view;

import android.support.v7.widget.RecyclerView;

class EmptyViewAdapterObserver extends RecyclerView.AdapterDataObserver {

    final RecyclerViewWithEmptyView view;

    EmptyViewAdapterObserver(RecyclerViewWithEmptyView view) {
        this.view = view;
    }

    /**
     * Full change, insert and remove notifications recompute the empty flag. Nothing happens without an adapter
     * or an empty view.
     */
    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null && view.emptyView != null) {
            view.empty = adapter.getItemCount() == 0;
            view.updateEmptyView();
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
