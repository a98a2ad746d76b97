/*
 * Opens the connection overview for a subscription on top of the messages screen;
 * PushMessagesScreen.showSubscriptionConnection posts it. The factory picks the overview variant
 * from MainConfig's connection overview option.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.app.MainConfig;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.actions.ConnectionOverviewFactory;
import de.talnolor.ui.planner.actions.ConnectionOverviewScreen;

class ShowConnectionTask implements Runnable {
    final PushMessagesScreen screen;
    final PushItem subscription;
    final ConnectionRequest request;

    ShowConnectionTask(PushMessagesScreen screen, PushItem subscription, ConnectionRequest request) {
        this.screen = screen;
        this.subscription = subscription;
        this.request = request;
    }

    @Override
    public void run() {
        ConnectionOverviewScreen cf = ConnectionOverviewFactory.create(screen.talnolorContext, screen, subscription, MainConfig.getInstance().getConnectionOverviewOption());
        // The connection request is attached after creation because the factory takes only the
        // subscription.
        cf.setRequest(request);

        screen.talnolorContext.getScreenStack().show(cf, screen, 7);
    }
}
