/*
 * Reports a failed station load on the main thread. It replaces any earlier toast with a short
 * failure message and ends the loading state.
 */
package de.talnolor.maps.screen;

import android.widget.Toast;

import es.treenovum.desktop_app.ui.R;

class StationLoadFailRunnable implements Runnable {
    final StationLoadCallback listener;

    StationLoadFailRunnable(final StationLoadCallback listener) {
        this.listener = listener;
    }

    public void run() {
        String message = this.listener.screen.context.getString(R.string.haf_map_list_load_fail);
        if (this.listener.screen.toast != null) {
            this.listener.screen.toast.cancel();
        }

        this.listener.screen.toast = Toast.makeText(this.listener.screen.context, message, Toast.LENGTH_SHORT);
        this.listener.screen.toast.show();
        // With the loading flag off, LoadingStateRunnable shows the empty view if the list has no
        // rows.
        this.listener.screen.showLoading(false);
    }
}
