package de.talnolor.ui.events;

import android.view.View;

/**
 * Picking a category in the vertical filter closes the filter.
 */
class CategoryClickListener implements View.OnClickListener {
    final EventFilterBar owner;

    CategoryClickListener(EventFilterBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.categorySelectListener != null) {
            owner.categorySelectListener.onFilterClose();
        }
    }
}
