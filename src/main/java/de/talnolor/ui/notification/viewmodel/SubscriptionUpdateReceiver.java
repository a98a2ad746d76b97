/*
 * Broadcast receiver that keeps one message list in step with its subscription. When an intent's
 * sid extra matches the list's subscription id, it reloads the subscription from the store,
 * prepends a row for each new message, and updates the list's description. Intents with no sid,
 * with another sid, or for a subscription the store cannot load are ignored.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.PushItem;
import de.talnolor.notification.subscriptions.SubscriptionStore;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

class SubscriptionUpdateReceiver extends BroadcastReceiver
{
    final MessageList messageList;
    
    SubscriptionUpdateReceiver(final MessageList messageList) {
        super();
        this.messageList = messageList;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String stringExtra = intent.getStringExtra("sid");
        // The null check on the extra runs first, so equals is never called on null; a null
        // subscription id on the list never matches.
        if (stringExtra != null && stringExtra.equals(this.messageList.subscriptionId)) {
            final PushItem load = SubscriptionStore.load(context, stringExtra);
            if (load != null) {
                this.addMessages(stringExtra, load);
                this.messageList.setDescription(load.getDescription());
            }
        }
    }
    
    private void addMessages(final String s, final PushItem pushItem) {
        final List<Message> collection = new ArrayList<Message>();
        for (int i = 0; i < pushItem.getMessageCount(); ++i) {
            final CurrentTime time = pushItem.getMessageTime(i);
            if (pushItem.isNewMessage(i)) {
                final Message message = new Message(this.messageList.context);
                // Type 3 items get the interval icon and every other type gets the connection
                // icon; each new row starts as unread and opens details on click.
                message.setIcon((pushItem.getType() == 3) ? R.drawable.haf_ic_push_interval : R.drawable.haf_ic_connection).setTime(time).setText(pushItem.getMessageText(this.messageList.context, i)).setUnread(true).setOnClickListener(new MessageDetailsAction(this.messageList, pushItem, s));
                // Inserting at index 0 reverses the store order: new messages 0, 1 and 2 end up in
                // the list as 2, 1, 0, with the last message first.
                collection.add(0, message);
            }
        }
        // The add and the change notification run under one lock on the collection, the same lock
        // MessageRefreshTask takes on its list.
        synchronized (this.messageList.messages) {
            this.messageList.messages.addMessages(collection);
            this.messageList.messages.notifyChanged();
        }
    }
}
