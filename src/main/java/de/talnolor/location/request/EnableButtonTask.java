package de.talnolor.location.request;

import android.view.View;

/**
 * Enables the button of the lookup again while it is still reachable.
 */
class EnableButtonTask implements Runnable {
    final WeakRequestCallback owner;

    EnableButtonTask(WeakRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        View v = owner.viewRef.get();
        if (v != null) {
            v.setEnabled(true);
        }
    }
}
