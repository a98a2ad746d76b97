/*
 * Runs on the UI thread and applies a finished location search to the favorite-connections module.
 * It reads the search state and location from the FavoriteConnectionsRunnable that posted it.
 */
package de.talnolor.home.view;

import es.treenovum.desktop_app.ui.R;

class FavoriteConnectionsResultRunnable implements Runnable {
    final FavoriteConnectionsRunnable parent;

    FavoriteConnectionsResultRunnable(FavoriteConnectionsRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        if (parent.state == LocationSearchState.FOUND) {
            // A true result from adapter.update leads to showError(true) with an empty message;
            // false shows the no-favorites text instead.
            if (this.parent.view.adapter.update(parent.location)) {
                this.parent.view.showError(true, "");
            } else {
                this.parent.view.showError(false, parent.view.app.getContext().getResources().getString(R.string.haf_favorite_connections_no));
            }
        } else {
            int errorResourceId;
            // Only ERROR_INACTIVE gets the GPS-off hint; every other state that is not FOUND falls
            // back to the location-not-found text.
            switch (parent.state) {
                case ERROR_INACTIVE:
                    errorResourceId = R.string.haf_gps_off_hint;
                    break;
                default:
                    errorResourceId = R.string.haf_gps_not_found;
                    break;
            }
            this.parent.view.showError(false, parent.view.app.getContext().getResources().getString(errorResourceId));
        }
    }
}
