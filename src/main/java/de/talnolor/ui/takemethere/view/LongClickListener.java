package de.talnolor.ui.takemethere.view;

import android.view.View;

/**
 * A long press on a bound take-me-there item opens its editor.
 */
class LongClickListener implements View.OnLongClickListener {
    final TakeMeThereItemView itemView;

    LongClickListener(TakeMeThereItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemView.getItem() == null) {
            return false;
        }
        itemView.startEdit();
        return true;
    }
}
