/*
 * Click handler that SubscriptionUpdateReceiver sets on each new message row; a click calls the
 * message list's onDetailsClick, no matter which message was clicked.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.PushItem;

class MessageDetailsAction implements OnMessageClickListener
{
    final MessageList messageList;
    private PushItem subscription;
    private String subscriptionId;
    
    MessageDetailsAction(final MessageList messageList, final PushItem subscription, final String subscriptionId) {
        this.messageList = messageList;
        this.subscription = subscription;
        this.subscriptionId = subscriptionId;
    }
    
    @Override
    public void onClick() {
        this.messageList.onDetailsClick();
    }
}
