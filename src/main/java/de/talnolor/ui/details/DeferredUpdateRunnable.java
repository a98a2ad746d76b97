/*
 * Reports the fragment as no longer shown through the screen callback of the holder's owner, then
 * removes any still-pending posts of itself from the handler.
 */
package de.talnolor.ui.details;

import android.os.Handler;

class DeferredUpdateRunnable implements Runnable {

    final ListContainer holder;
    final Handler handler;

    DeferredUpdateRunnable(ListContainer holder, Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void run() {
        holder.owner.screenCallback.setFragmentShown(false);
        handler.removeCallbacks(this);
    }
}
