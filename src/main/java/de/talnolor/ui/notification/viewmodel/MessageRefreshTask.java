/*
 * Runnable that marks everything in the global message list as read. It touches each audible
 * subscription in the store, marks each feed item visited and read in the channel store, and marks
 * all list messages read. It then broadcasts a UI update.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssItem;
import de.talnolor.notification.subscriptions.SubscriptionStore;

class MessageRefreshTask implements Runnable
{
    final GlobalMessageList messageList;
    
    MessageRefreshTask(final GlobalMessageList messageList) {
        this.messageList = messageList;
    }
    
    @Override
    public void run() {
        for (final String s : SubscriptionStore.getAudibleIds(this.messageList.context)) {
            SubscriptionStore.touch(this.messageList.context, s);
        }
        final RssChannelStore rssChannelStore = new RssChannelStore(this.messageList.context);
        for (final RssItem item : this.messageList.rssItems) {
            // Null entries in the feed item list are skipped rather than marked.
            if (item != null) {
                item.setVisited();
                rssChannelStore.markItemRead(item);
            }
        }
        // Marking and notifying happen under one lock on the collection, so the change
        // notification follows the completed update.
        synchronized (this.messageList.messages) {
            this.messageList.messages.markAllRead();
            this.messageList.messages.notifyChanged();
        }
        // The broadcast is sent last, after the store and the list are updated, so receivers that
        // refresh the UI read the new state.
        LocalBroadcastManager.getInstance(this.messageList.context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
