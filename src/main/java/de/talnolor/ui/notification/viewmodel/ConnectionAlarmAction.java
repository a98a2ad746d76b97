/*
 * Click handler for a message row tied to a push subscription, which picks how to show the
 * subscription's connection by the subscription's type. Type 3 builds the stored request with its
 * time set and shows it at once. Type 2 starts a notification lookup behind a cancelable message,
 * and ConnectionLoadCallback later hides loading and shows either the result or an error. Any
 * other type does nothing on click.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.push.NotificationLookup;
import de.talnolor.notification.subscriptions.SubscriptionStore;

import es.treenovum.desktop_app.ui.R;

class ConnectionAlarmAction implements OnMessageClickListener
{
    final GlobalMessageList messageList;
    private PushItem subscription;
    private String subscriptionId;
    
    ConnectionAlarmAction(final GlobalMessageList messageList, final PushItem subscription, final String subscriptionId) {
        this.messageList = messageList;
        this.subscription = subscription;
        this.subscriptionId = subscriptionId;
    }
    
    @Override
    public void onClick() {
        if (this.subscription.getType() == 3) {
            // show the stored request directly
            final CurrentTime time = this.subscription.getRequestTime(new CurrentTime());
            final ConnectionRequest request = this.subscription.getRequest();
            request.setTime(time);
            // The value returned by touching the subscription in the store is saved as the item's
            // last-touched value before the view opens it.
            this.subscription.setLastTouched(SubscriptionStore.touch(this.messageList.context, this.subscriptionId));
            this.messageList.view.showSubscriptionConnection(this.subscription, request);
        }
        else if (this.subscription.getType() == 2) {
            // look up the connection first; the dialog cancels the lookup
            final NotificationLookup notificationLookup = new NotificationLookup(this.messageList.context, this.subscription);
            this.messageList.view.showCancelableMessage(this.messageList.context.getResources().getString(R.string.haf_push_load_connection), new MessageCancelListener(this.messageList, notificationLookup));
            // The cancelable message is shown before the lookup starts, and its cancel listener is
            // already built with this lookup, so a cancel can reach the lookup as soon as the
            // message is on screen.
            notificationLookup.start(new ConnectionLoadCallback(this.messageList));
        }
    }
}
