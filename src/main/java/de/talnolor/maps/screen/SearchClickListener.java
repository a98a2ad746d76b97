/*
 * Opens the screen's location search when the search button is clicked.
 */
package de.talnolor.maps.screen;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ExpandableMapScreen screen;

    SearchClickListener(ExpandableMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.openLocationSearch();
    }
}
