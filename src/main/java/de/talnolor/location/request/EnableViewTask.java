/*
 * Re-enables the view held weakly by a WeakViewRequestCallback, and does nothing once that view
 * has been collected.
 */
package de.talnolor.location.request;

import android.view.View;

class EnableViewTask implements Runnable {

    final WeakViewRequestCallback owner;

    EnableViewTask(WeakViewRequestCallback weakViewRequestCallback) {
        owner = weakViewRequestCallback;
    }

    @Override
    public void run() {

        final View v = owner.viewRef.get();

        if (v != null) {
            v.setEnabled(true);
        }
    }
}
