/*
 * Deletes the row's item once a swipe gesture reports the view ready, with no confirm dialog,
 * unlike the menu path.
 */
package de.talnolor.ui.history.view;

import android.view.View;

import de.talnolor.ui.view.ViewCallback;

class SwipeDeleteListener implements ViewCallback {

    final HistoryItemView itemView;

    SwipeDeleteListener(HistoryItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void onViewReady(View swipedView) {
        itemView.deleteItem();
    }
}
