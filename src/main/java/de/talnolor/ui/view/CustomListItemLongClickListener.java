package de.talnolor.ui.view;

import android.view.View;

/**
 * Proxy long click listener that passes the {@link CustomListView}, the clicked view and the
 * item position to the list's item long click listener.
 */
final class CustomListItemLongClickListener implements View.OnLongClickListener {
    final CustomListView listView;
    int position;

    CustomListItemLongClickListener(CustomListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener this returns false, so the long click is not consumed and default
        // handling continues.
        return this.listView.itemLongClickListener != null && this.listView.itemLongClickListener.onItemLongClick(this.listView, v, this.position);
    }
}
