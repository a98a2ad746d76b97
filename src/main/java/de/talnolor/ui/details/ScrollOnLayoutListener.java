/*
 * Runs once after the next global layout: it unregisters itself first, so later layouts don't
 * repeat it, then scrolls the controller to the connection.
 */
package de.talnolor.ui.details;

import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScrollToPositionRunnable runnable;

    ScrollOnLayoutListener(ScrollToPositionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        runnable.holder.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        runnable.holder.scrollToConnection();
    }
}
