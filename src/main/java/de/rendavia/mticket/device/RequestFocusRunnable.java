package de.rendavia.mticket.device;

import android.view.View;

/**
 * Gives the view the focus once it runs.
 */
final class RequestFocusRunnable implements Runnable {

    private final View view;

    RequestFocusRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
