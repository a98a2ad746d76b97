/*
 * Turns the push center's loading state on; PushCenterScreen.startLoading posts it onto the
 * main-thread handler.
 */
package de.talnolor.ui.notification.push;

class EnableLoadingTask implements Runnable {
    final PushCenterScreen screen;

    EnableLoadingTask(PushCenterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.setLoading(true);
    }
}
