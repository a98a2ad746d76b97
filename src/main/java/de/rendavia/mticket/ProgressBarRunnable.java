/*
 * Shows or hides the fragment's horizontal progress bar on the view's thread, posted from
 * updateProgressBar.
 */
package de.rendavia.mticket;

import android.view.View;

final class ProgressBarRunnable implements Runnable {

    final RenteroFragment fragment;
    final boolean visible;

    ProgressBarRunnable(RenteroFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Starting the transition before the visibility change lets the change animate on KitKat
        // and later.
        fragment.progressbarAnimation();
        if (visible) {
            fragment.mProgressbarHorizontal.setVisibility(View.VISIBLE);
        } else {
            fragment.mProgressbarHorizontal.setVisibility(View.GONE);
        }
    }
}
