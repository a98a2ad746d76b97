/*
 * Builds one list of Message rows from two sources: every stored subscription's messages and every
 * item of the channels that have a build date. The rows are sorted by time and published through
 * the shared Messages object, which is notified so that bound views redraw. update runs on request
 * and whenever a local UI-update broadcast arrives while listening. Starting and stopping are
 * guarded by a flag, so repeated calls do nothing, and markAllMessagesRead hands its work to a
 * background task.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BaseObservable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.PushItem;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssItem;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

/**
 * All received messages: those of the stored subscriptions and the items of the news channels with
 * push, newest first.
 */
public class GlobalMessageList extends BaseObservable {
    final Context context;
    final LoadingView view;
    /**
     * Also the lock under which the rows and rssItems are replaced together, so code that locks it
     * sees both from the same rebuild.
     */
    final MessageList.Messages messages = new MessageList.Messages();
    /**
     * The news items behind the current rows, replaced on each update.
     */
    final List<RssItem> rssItems = new ArrayList<>();
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * A broadcast rebuilds the list from the stores only, without asking the server.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update(false);
        }
    };
    /**
     * Prevents registering the receiver twice or unregistering it while it is not registered.
     */
    private boolean listening;

    public GlobalMessageList(Context context, LoadingView view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.context = context;
        this.view = view;
        this.refreshListener = refreshListener;
    }

    public MessageList.Messages getMessages() {
        return messages;
    }

    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    /**
     * Rebuilds the list from the stores; force also asks the push server for new messages.
     */
    public void update(boolean force) {
        List<Message> list = new ArrayList<>();
        for (String id : SubscriptionStore.getIds(context)) {
            PushItem item = SubscriptionStore.load(context, id);
            // Ids whose item cannot be loaded are skipped.
            if (item == null) {
                continue;
            }
            // Adds one row per message; a tap runs a ConnectionAlarmAction built from this list,
            // the item and its id.
            for (int i = 0; i < item.getMessageCount(); i++) {
                list.add(new Message(context)
                        .setIcon(item.getType() == 3 ? R.drawable.haf_ic_push_interval : R.drawable.haf_ic_connection)
                        .setTime(item.getMessageTime(i))
                        .setText(item.getMessageText(context, i))
                        .setUnread(item.isNewMessage(i))
                        .setOnClickListener(new ConnectionAlarmAction(this, item, id)));
            }
        }
        List<RssItem> items = new ArrayList<>();
        for (RssChannel channel : new RssChannelStore(context).getChannels()) {
            // a channel with push keeps its push id as its build date
            if (TextUtils.isEmpty(channel.getBuildDate())) {
                continue;
            }
            for (int i = 0; i < channel.getItemCount(); i++) {
                RssItem item = channel.getItem(i);
                // Each item is kept both as a row and in items, in the same pass.
                items.add(item);
                list.add(new Message(context)
                        .setIcon(R.drawable.haf_ic_rss)
                        .setTime(item.getPubDateAsMyCalendar())
                        .setText(item.getTitle())
                        .setUnread(!item.isVisited())
                        .setOnClickListener(new FeedDetailsAction(this, channel)));
            }
        }
        // Sorts by time in descending order, newest first. A row without a time counts as 0 and
        // sinks to the end: rows at 1000 and 2000 ms plus one without a time come out as 2000,
        // 1000, then the untimed row.
        list.sort((a, b) -> Long.compare(b.getTime() != null ? b.getTime().getTimeInMillis() : 0,
                a.getTime() != null ? a.getTime().getTimeInMillis() : 0));
        synchronized (messages) {
            rssItems.clear();
            rssItems.addAll(items);
            messages.setMessages(list);
            messages.notifyChanged();
        }
        // The server refresh goes through the refresh listener after the local rebuild, so stored
        // messages show at once.
        if (force && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void startListenForUpdates() {
        if (!listening) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI"));
            listening = true;
        }
    }

    public void stopListenForUpdates() {
        if (listening) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            listening = false;
        }
    }

    public void markAllMessagesRead() {
        // Runs on a background thread via runAsync rather than on the caller's thread.
        AppInfo.runAsync(new MessageRefreshTask(this));
    }
}
