/*
 * Callback that forwards each created request to the message list's view and passes null for the
 * push item, because this callback receives only the request.
 */
package de.talnolor.ui.notification.viewmodel;

import android.support.annotation.NonNull;

import de.talnolor.data.request.connection.ConnectionRequest;

class ConnectionReceiver implements ConnectionCallback
{
    final MessageList messageList;
    
    ConnectionReceiver(final MessageList messageList) {
        this.messageList = messageList;
    }
    
    @Override
    public void onRequestCreated(@NonNull final ConnectionRequest connectionRequest) {
        this.messageList.view.showSubscriptionConnection(null, connectionRequest);
    }
}
