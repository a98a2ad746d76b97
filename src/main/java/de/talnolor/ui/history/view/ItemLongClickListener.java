package de.talnolor.ui.history.view;

import android.view.View;

/**
 * A long press on a history row opens its popup menu.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final HistoryItemView<?> itemView;

    ItemLongClickListener(HistoryItemView<?> itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onLongClick(View view) {
        itemView.showPopupMenu();
        return true;
    }
}
