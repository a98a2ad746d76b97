package de.talnolor.ui.takemethere.view;

import android.view.View;

/**
 * A tap on a take-me-there item either edits it or notifies the item's click listener.
 */
class ClickListener implements View.OnClickListener {
    final TakeMeThereItemView itemView;

    ClickListener(TakeMeThereItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.handleClick();
    }
}
