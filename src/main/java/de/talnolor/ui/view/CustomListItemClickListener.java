package de.talnolor.ui.view;

import android.view.View;

/**
 * Proxy click listener that passes the {@link CustomListView}, the clicked view and the
 * item position to the list's item click listener.
 */
final class CustomListItemClickListener implements View.OnClickListener {

    final CustomListView listView;
    int position;

    public CustomListItemClickListener(final CustomListView listView, final int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; a click while it is null is dropped. The position is
        // the one given at construction.
        if (this.listView.itemClickListener != null) {
            this.listView.itemClickListener.onItemClick(this.listView, v, this.position);
        }
    }
}
