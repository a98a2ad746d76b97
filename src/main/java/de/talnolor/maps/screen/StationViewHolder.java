/*
 * Caches one station row's icon, name and distance views, and StationListAdapter stores it as the
 * row's tag.
 */
package de.talnolor.maps.screen;

import android.widget.ImageView;
import android.widget.TextView;

class StationViewHolder {
    ImageView icon;
    TextView distanceText;
    TextView nameText;
    final StationListFragment screen;

    StationViewHolder(final StationListFragment screen) {
        this.screen = screen;
    }
}
