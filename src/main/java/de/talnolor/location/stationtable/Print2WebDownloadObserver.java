/*
 * Shows or hides the footer's Print2Web download control from an observed Boolean. Null is treated
 * as hidden, so the control stays hidden while the LiveData holds no value.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class Print2WebDownloadObserver implements Observer {

    final StationTableAdapter adapter;

    Print2WebDownloadObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updatePrint2WebDownloadVisible((Boolean) o);
    }

    public void updatePrint2WebDownloadVisible(@Nullable Boolean isVisible) {
        adapter.footer.setPrint2WebDownloadVisible(isVisible != null && isVisible);
    }
}
