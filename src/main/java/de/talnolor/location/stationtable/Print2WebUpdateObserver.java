/*
 * Shows or hides the footer's Print2Web update control from an observed Boolean. Null counts as
 * hidden, so the control stays hidden until a true value arrives.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class Print2WebUpdateObserver implements Observer {

    final StationTableAdapter adapter;

    Print2WebUpdateObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updatePrint2WebUpdateVisible((Boolean) o);
    }

    public void updatePrint2WebUpdateVisible(@Nullable Boolean isVisible) {
        adapter.footer.setPrint2WebUpdateVisible(isVisible != null && isVisible);
    }
}
