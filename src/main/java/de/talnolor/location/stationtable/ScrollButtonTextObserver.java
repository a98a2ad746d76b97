/*
 * Forwards header text changes to the footer's scroll button label. The string is passed through
 * unchanged, including null, so any fallback text is left to the footer.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class ScrollButtonTextObserver implements Observer {

    final StationTableAdapter adapter;

    ScrollButtonTextObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateScrollButtonText((String) o);
    }

    public void updateScrollButtonText(@Nullable String text) {
        adapter.footer.setScrollButtonText(text);
    }
}
