package de.talnolor.ui.draganddrop.view;

import android.view.View;

/**
 * Favorite button of a history row: flips the row's favorite state.
 */
class FlyoutManager implements View.OnClickListener {
    final DragAndDropHistoryItemView itemView;

    FlyoutManager(DragAndDropHistoryItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.onFavoriteClicked(view);
    }
}
