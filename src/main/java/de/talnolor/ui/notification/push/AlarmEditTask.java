/*
 * Opens the subscription setup screen for an existing subscription, stacked on the messages
 * screen. PushMessagesScreen.showAlarmEdit posts it for type 4 subscriptions.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;

class AlarmEditTask implements Runnable {
    final PushMessagesScreen screen;
    final PushItem subscription;

    AlarmEditTask(PushMessagesScreen screen, PushItem subscription) {
        this.screen = screen;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        PushSetupScreen view = new PushSetupScreen(screen.talnolorContext, screen, subscription);

        screen.talnolorContext.getScreenStack().show(view, screen, 7);
    }
}
