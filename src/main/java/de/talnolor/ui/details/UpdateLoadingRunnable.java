/*
 * Switches the line info screen between its list and its loading view. Both views are
 * null-checked, and loading shows the loading view in progress mode while hiding the list.
 */
package de.talnolor.ui.details;

import android.view.View;

class UpdateLoadingRunnable implements Runnable {

    final LineInfoScreen screen;
    final boolean loading;

    UpdateLoadingRunnable(LineInfoScreen screen, boolean loading) {
        this.screen = screen;
        this.loading = loading;
    }

    @Override
    public void run() {
        if (screen.listView != null) {
            screen.listView.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
        if (screen.loadingView != null) {
            screen.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            screen.loadingView.setProgressMode(loading);
        }
    }
}
