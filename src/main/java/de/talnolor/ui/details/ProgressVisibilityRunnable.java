/*
 * Runs on the main thread to show or hide the progress bar of NearbyJourneysFragment; hiding uses
 * GONE, so the bar also frees its layout space.
 */
package de.talnolor.ui.details;

import android.view.View;

class ProgressVisibilityRunnable implements Runnable {

    final NearbyJourneysFragment fragment;
    final boolean visible;

    ProgressVisibilityRunnable(NearbyJourneysFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
