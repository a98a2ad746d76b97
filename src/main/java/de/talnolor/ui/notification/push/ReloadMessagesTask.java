/*
 * Navigates to the messages screen's parent with a null parent argument;
 * PushMessagesScreen.reloadMessages posts it.
 */
package de.talnolor.ui.notification.push;

class ReloadMessagesTask implements Runnable {
    final PushMessagesScreen screen;

    ReloadMessagesTask(PushMessagesScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.getViewNavigator().show(screen.parentScreen2, null, 9);
    }
}
