/*
 * Opens the subscription setup screen for a type 1 or 2 subscription, stacked on the messages
 * screen. PushMessagesScreen.showTripAlarm posts it so it runs on the main thread.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushItem;
import de.talnolor.fragment.TalnolorFragment;

class TripAlarmTask implements Runnable {
    final PushMessagesScreen screen;
    final PushItem subscription;

    TripAlarmTask(PushMessagesScreen screen, PushItem subscription) {
        this.screen = screen;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        PushSetupScreen view = new PushSetupScreen(screen.talnolorContext, subscription, false, screen, TalnolorFragment::handleBack);

        screen.talnolorContext.getScreenStack().show(view, screen, 7);
    }
}
