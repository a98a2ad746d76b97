/*
 * Enables the footer's Print2Web buttons only while no search is running. The observed value is
 * the searching flag, and null counts as not searching, so the buttons start enabled.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class Print2WebButtonsObserver implements Observer {

    final StationTableAdapter adapter;

    Print2WebButtonsObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updatePrint2WebButtonsEnabled((Boolean) o);
    }

    public void updatePrint2WebButtonsEnabled(@Nullable Boolean searching) {
        adapter.footer.setPrint2WebButtonsEnabled(searching == null || !searching);
    }
}
