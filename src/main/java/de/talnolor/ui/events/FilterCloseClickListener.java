/*
 * Closes the category filter panel through setFilterVisible(false) when the dimmed background
 * behind it is clicked.
 */
package de.talnolor.ui.events;

import android.view.View;

class FilterCloseClickListener implements View.OnClickListener {
    final EventOverviewFragment fragment;

    FilterCloseClickListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFilterVisible(false);
    }
}
