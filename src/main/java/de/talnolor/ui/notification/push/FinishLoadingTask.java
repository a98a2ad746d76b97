/*
 * Ends the push center's loading state, then refreshes the list in whichever tab is selected;
 * PushCenterScreen.finishLoading posts it.
 */
package de.talnolor.ui.notification.push;

class FinishLoadingTask implements Runnable {
    final PushCenterScreen screen;

    FinishLoadingTask(PushCenterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.setLoading(false);

        screen.updateCurrentTab();
    }
}
