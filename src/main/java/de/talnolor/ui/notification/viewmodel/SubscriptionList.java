/*
 * Keeps the stored push subscriptions in memory and answers the push screen's questions about what
 * to show. update reloads every stored subscription and publishes the change. While
 * startListenForUpdates is in effect, each local UI update broadcast runs update(false), so a
 * broadcast never calls the refresh listener. Deleting a reminder or finishing an unsubscribe also
 * ends in update(false). The availability flags read the app configuration or the channel store on
 * each call.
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

import de.talnolor.app.AppConfig;
import de.talnolor.data.PushItem;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.data.NotificationMessage;
import de.talnolor.notification.data.Reminder;
import de.talnolor.notification.push.PushUnsubscriber;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.HttpClientFactory;

/**
 * The user's stored push subscriptions, with which kinds of push the app offers; kept up to date
 * while the screen listens.
 */
public class SubscriptionList extends BaseObservable {
    final Context context;
    final NotificationView view;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    private final List<PushItem> subscriptions = new ArrayList<>();
    /**
     * Passes false so an incoming broadcast only rereads the store and never calls the refresh
     * listener.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update(false);
        }
    };
    /**
     * Tracks registration, since the receiver field is final and cannot be set to null the way
     * MessageList does.
     */
    private boolean listening;

    public SubscriptionList(Context context, NotificationView view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.context = context;
        this.view = view;
        this.refreshListener = refreshListener;
    }

    public List<PushItem> getSubscriptions() {
        return subscriptions;
    }

    public List<Reminder> getReminders() {
        return ReminderManager.getInstance(context).getReminders();
    }

    /**
     * The news channels with push; a channel keeps its push id as its build date.
     */
    public List<RssChannel> getPushChannels() {
        List<RssChannel> channels = new ArrayList<>();
        for (RssChannel channel : new RssChannelStore(context).getChannels()) {
            if (!TextUtils.isEmpty(channel.getBuildDate())) {
                channels.add(channel);
            }
        }
        return channels;
    }

    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    /**
     * The actions of the trip alarm group.
     */
    public SubscriptionListActions getTripAlarmActions() {
        return new TripAlarmAction(this);
    }

    /**
     * Reads the stored subscriptions again; force also asks the push server for changes.
     */
    public void update(boolean force) {
        // Items are collected outside the lock; an id whose item loads as null is skipped, so the
        // list can be shorter than the id list.
        List<PushItem> items = new ArrayList<>();
        for (String id : SubscriptionStore.getIds(context)) {
            PushItem item = SubscriptionStore.load(context, id);
            if (item != null) {
                items.add(item);
            }
        }
        // The list is cleared and refilled under its own lock, and listeners are notified only
        // after the swap.
        synchronized (subscriptions) {
            subscriptions.clear();
            subscriptions.addAll(items);
        }
        notifyChange();
        // force only has an effect when a refresh listener was given; without one, update(true)
        // acts like update(false).
        if (force && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void startListenForUpdates() {
        if (!listening) {
            // Registers with LocalBroadcastManager, so only broadcasts sent within the app process
            // reach the receiver.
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

    /**
     * Opens the connection of a subscription that a push message named.
     */
    public void showConnection(String message, PushItem item) {
        if (item != null) {
            // A null item does nothing; otherwise the built request is handed to the view together
            // with the item.
            ConnectionStarter.createRequest(context, item, request -> view.showSubscriptionConnection(item, request));
        }
    }

    /**
     * Shows what a news channel with push is about (its stored description, kept as copyright).
     */
    public void showChannelInfo(RssChannel channel) {
        view.showInfo(channel.getCopyright());
    }

    /**
     * Opens the settings of a reminder.
     */
    public void showReminder(NotificationMessage reminder) {
        view.showMessage(reminder);
    }

    public void deleteReminder(NotificationMessage reminder) {
        // All reminders of the reminder's connection are removed, then the list is reread so the
        // rows and hint follow.
        ReminderManager.getInstance(context).removeReminders(reminder.getConnection());
        update(false);
    }

    /**
     * Unsubscribes at the push server; an error is offered for deleting the subscription anyway.
     */
    public void deletePushAbo(String id) {
        // The item is loaded before unsubscribing so an error can still offer it for deletion; if
        // it is already gone, only the plain error shows.
        final PushItem item = SubscriptionStore.load(context, id);
        PushUnsubscriber.create(context, HttpClientFactory.create(context)).unsubscribe(id, new SyncCallback() {
            @Override
            public void onStart() {
                view.setRefreshing(true);
            }

            @Override
            public void onError(String message) {
                view.setRefreshing(false);
                if (item != null) {
                    view.showErrorForSubscription(message, item);
                } else {
                    view.showError(message);
                }
            }

            @Override
            public void onFinish() {
                view.setRefreshing(false);
                // Rereads the store so the removed subscription drops out of the list.
                update(false);
            }
        });
    }

    /** The hint shows while the list has no row: no subscription, reminder or news channel with push. */
    public boolean isHideHint() {
        // Each call reads reminders and channels afresh; for example no subscriptions, no
        // reminders and one channel with a push id returns true, so the hint stays hidden.
        return !subscriptions.isEmpty() || !getReminders().isEmpty() || !getPushChannels().isEmpty();
    }

    public boolean isHideGlobalPause() {
        // Defaults to false when the configuration has no such key.
        return AppConfig.getInstance().getBoolean("PUSH_HIDE_GLOBAL_PAUSE", false);
    }

    public boolean isSinglePushAvailable() {
        return AppConfig.getInstance().isPushFeatureEnabled(1);
    }

    public boolean isIntervalPushAvailable() {
        return AppConfig.getInstance().isIntervalPushEnabled();
    }

    public boolean isRemindersAvailable() {
        // Either reminder kind being enabled is enough.
        return AppConfig.getInstance().isChangeReminderEnabled() || AppConfig.getInstance().isConnectionReminderEnabled();
    }

    public boolean isRegionPushAvailable() {
        return AppConfig.getInstance().isRegionChannelsEnabled();
    }

    public boolean isJourneyPushAvailable() {
        return AppConfig.getInstance().isPushFeatureEnabled(2);
    }

    public boolean isRssPushAvailable() {
        return RssChannelStore.hasAnyPushChannel(context);
    }
}
