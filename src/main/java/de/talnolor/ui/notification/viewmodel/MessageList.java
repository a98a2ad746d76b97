/*
 * Builds the message rows of one stored subscription and keeps them current. update reads the
 * stored item, turns each message into a row and swaps the rows into the shared Messages holder,
 * whose change notice redraws the bound list. startListenForUpdates registers a receiver that
 * drives update, and stopListenForUpdates undoes it. markAllMessagesRead and update both change
 * the rows under a lock on messages. onDetailsClick opens the subscription's connection, first
 * through a cancelable lookup for type 2 items.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.PushItem;
import de.talnolor.notification.push.NotificationLookup;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import es.treenovum.desktop_app.ui.R;

/**
 * The messages of one stored subscription, newest first, kept up to date while the screen
 * listens for subscription updates.
 */
public class MessageList extends BaseObservable {
    final Context context;
    final String subscriptionId;
    final MessageLoadView view;
    final Messages messages = new Messages();
    private String description;
    private BroadcastReceiver receiver;

    public MessageList(Context context, String subscriptionId, MessageLoadView view) {
        this.context = context;
        this.subscriptionId = subscriptionId;
        this.view = view;
    }

    public Messages getMessages() {
        return messages;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyChange();
    }

    /**
     * Reads all messages of the subscription again.
     */
    public void update() {
        // The store is read again on every call, so the rows follow the stored state; a null item
        // leaves an empty list and keeps the old description.
        PushItem item = SubscriptionStore.load(context, subscriptionId);
        List<Message> list = new ArrayList<>();
        if (item != null) {
            for (int i = 0; i < item.getMessageCount(); i++) {
                // Inserting at index 0 reverses the stored order: messages 0, 1, 2 become rows 2,
                // 1, 0, so the last stored message is listed first.
                list.add(0, new Message(context)
                        .setIcon(item.getType() == 3 ? R.drawable.haf_ic_push_interval : R.drawable.haf_ic_connection)
                        .setTime(item.getMessageTime(i))
                        .setText(item.getMessageText(context, i))
                        .setUnread(item.isNewMessage(i))
                        .setOnClickListener(new MessageDetailsAction(this, item, subscriptionId)));
            }
            setDescription(item.getDescription());
        }
        // Replacing and notifying under the same lock as markAllMessagesRead keeps the two from
        // interleaving on the rows.
        synchronized (messages) {
            messages.setMessages(list);
            messages.notifyChanged();
        }
    }

    public void startListenForUpdates() {
        // The null check keeps a second call from registering a second receiver.
        if (receiver == null) {
            receiver = new SubscriptionUpdateReceiver(this);
            context.registerReceiver(receiver, new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_DATA"));
        }
    }

    public void stopListenForUpdates() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later start register again.
            receiver = null;
        }
    }

    public void markAllMessagesRead() {
        // The stored subscription is touched and the unread flags of the rows in memory are
        // cleared separately, so the rows change without a reload.
        SubscriptionStore.touch(context, subscriptionId);
        synchronized (messages) {
            messages.markAllRead();
            messages.notifyChanged();
        }
    }

    /**
     * Opens the subscription's connection; a trip alarm looks it up first, with a dialog that
     * cancels the lookup.
     */
    public void onDetailsClick() {
        PushItem item = SubscriptionStore.load(context, subscriptionId);
        if (item == null) {
            return;
        }
        // Type 2 items need a lookup first: the cancelable dialog is shown before the lookup
        // starts, and its cancel handler holds the lookup.
        if (item.getType() == 2) {
            NotificationLookup lookup = new NotificationLookup(context, item);
            view.showCancelableMessage(context.getResources().getString(R.string.haf_push_load_connection), new MessageCancelHandler(this, lookup));
            lookup.start(new MessageLoadCallback(this));
        } else {
            ConnectionStarter.createRequest(context, item, new ConnectionReceiver(this));
        }
    }

    /**
     * The rows of a message list; changes are published with notifyChanged.
     */
    public static class Messages extends BaseObservable {
        private final List<Message> items = new ArrayList<>();

        public List<Message> getItems() {
            return items;
        }

        void setMessages(List<Message> messages) {
            items.clear();
            items.addAll(messages);
        }

        public void addMessages(List<Message> messages) {
            // Unlike setMessages, the given rows go before the existing ones and nothing is
            // cleared.
            items.addAll(0, messages);
        }

        public void markAllRead() {
            for (Message message : items) {
                message.setUnread(false);
            }
        }

        public void notifyChanged() {
            notifyChange();
        }
    }
}
