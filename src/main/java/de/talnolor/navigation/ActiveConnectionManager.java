/*
 * Tracks one connection, read back as the first entry of the shared ConnectionHistory, and keeps
 * reminder subscriptions and active-connection alerts in step with it. When a different connection
 * is set, the old connection's active-connection alerts and server subscription are removed first,
 * then the new connection is saved, then a reminder subscription may be sent and an auto-reminder
 * alert added. clear() undoes the same state. The steps run in that order because removeReminder
 * finds the old subscription through getConnection(), which reads whatever the history holds at
 * that moment.
 */
package de.talnolor.navigation;

import de.talnolor.data.TalnolorDataTypes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.SettingsBase;
import de.talnolor.data.Itinerary;
import de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.PushItem;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.FlaggedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.HistoryEvent;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.notification.alerts.AlertType;
import de.talnolor.notification.alerts.ConnectionAlert;
import de.talnolor.notification.alerts.PushItemFactory;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.push.PushApi;
import de.talnolor.notification.push.PushItemSender;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.utils.PushUtils;

/**
 * Manager responsible for enabling/disabling a tracked connection
 */
public class ActiveConnectionManager {

    private final Context appContext;
    /**
     * Shared history singleton; getConnection and getConnectionRequest read only its first entry.
     */
    private final ConnectionHistory connectionStore;

    public ActiveConnectionManager(Context appContext) {
        this.appContext = appContext;
        this.connectionStore = ConnectionHistory.getInstance();
    }

    /**
     * Passes a null request, so isReminderNeeded returns false and no reminder subscription is
     * sent, though an auto-reminder alert can still be added.
     */
    public void setConnection(@NonNull Itinerary connection) {
        setConnectionWithRequest(connection, null);
    }

    public void setConnectionWithRequest(@NonNull Itinerary connection, @Nullable ConnectionRequest request) {
        // @NonNull is not enforced at runtime, so null is rejected here explicitly.
        if (connection == null) {
            throw new IllegalArgumentException("provided connection must not be null!");
        }

        // reset alerts for old connection
        Itinerary previousConnection = getConnection();
        // With nothing stored, previousConnection is null and equals(null) returns false, so a
        // first connection counts as changed: it gets reminders, but no cleanup runs.
        boolean changedConnection = !connection.equals(previousConnection);
        // Cleanup comes before the save because removeReminder looks up the subscription through
        // getConnection(), which here still returns the old connection.
        if (previousConnection != null && changedConnection) {
            removeAlerts();
            removeReminder();
        }

        // save
        connectionStore.save(new HistoryEvent(connection, request, null));

        // The history event above is saved even for an unchanged connection, so the passed request
        // is recorded either way; reminders follow only on a change, so setting the same
        // connection again sends no second subscription and adds no second alert.
        if (changedConnection) {
            showReminderAlert(connection, request);
            scheduleAutoReminder(connection, request);
        }
    }

    /**
     * Builds a ConnectionAlert for the connection and request and hands it to AlertManager, but
     * only when shouldAutoRemind allows it.
     */
    private void scheduleAutoReminder(Itinerary connection, ConnectionRequest request) {
        // not enable for connection?
        if (!shouldAutoRemind(connection)) {
            return;
        }

        // build alert
        ConnectionAlert alert =
                ConnectionAlert.create(appContext, connection, request);

        AlertManager.getInstance(appContext).addAlert(alert, true, true, false);
    }

    /**
     * Three gates in order: the NAVIGATION_WITH_AUTO_REMINDERS setting (false by default), no
     * existing alert for this connection, and not exactly one walk section. A connection made of
     * two walk sections passes the last gate, unlike in isReminderNeeded.
     */
    private boolean shouldAutoRemind(Itinerary connection) {
        // disabled by config?
        if (!SettingsBase.getInstance().getBoolean("NAVIGATION_WITH_AUTO_REMINDERS", false)) {
            return false;
        }

        // there is already an alert?
        if (AlertManager.getInstance(appContext).findAlert(connection) != null) {
            return false;
        }

        // connection with walk only?
        if (connection.getSectionCount() == 1 && connection.getSectionAt(0) instanceof ConnectionWalkSection) {
            return false;
        }

        // seems like everything alright,
        return true;
    }

    /**
     * Calls getFirst twice; returns null when the history has no entry.
     */
    @Nullable
    public Itinerary getConnection() {
        return connectionStore.getFirst() != null ? connectionStore.getFirst().getData() : null;
    }

    @Nullable
    public ConnectionRequest getConnectionRequest() {
        // A request exists only when the first entry is a FlaggedEntry; any other entry type, or
        // an empty history, gives null.
        HistoryItem<Itinerary> item = connectionStore.getFirst();
        if (item instanceof FlaggedEntry) {
            return ((FlaggedEntry) item).getRequest();
        } else {
            return null;
        }
    }

    /**
     * removeReminder runs first, while getConnection still returns the stored connection, before
     * the history is written with saveAll; removeAlerts does not depend on the history.
     */
    public void clear() {
        removeReminder();
        connectionStore.saveAll();
        removeAlerts();
    }

    /**
     * Only alerts of type ACTIVE_CONNECTION_ALERT are removed; alerts of other types stay.
     */
    private void removeAlerts()
    {
        AlertManager alertManager = AlertManager.getInstance(appContext);
        for (ConnectionAlert alert : alertManager.getAlerts()) {
            if (alert.getType() == AlertType.ACTIVE_CONNECTION_ALERT) {
                alertManager.removeAlert(alert);
            }
        }
    }

    /**
     * Sends a reminder subscription unless isReminderNeeded refuses or a subscription with the
     * connection's ANYDAY checksum already exists; when PushItemFactory gives no item, a
     * subscription error is shown instead.
     */
    private void showReminderAlert(@NonNull Itinerary connection, @Nullable ConnectionRequest request) {
        if (!isReminderNeeded(connection, request)) {
            return;
        }

        if (SubscriptionStore.hasChecksum(appContext,
                ConnectionUtils.checksum(connection, TalnolorDataTypes.ConnectionChecksumType.ANYDAY))) {
            return;
        }

        PushItem pushItem = PushItemFactory.create(appContext, connection, request, true);
        if (pushItem == null) {
            PushUtils.showSubscriptionError(appContext, true);
        } else {
            pushItem.setReminder(true);
            // The sender gets its own HTTP client, and AutoReminderCallback receives the result.
            PushItemSender pushSender = new PushItemSender(appContext, HttpClientFactory.create(appContext));
            pushSender.startSingle(pushItem, new AutoReminderCallback(this));
        }
    }

    /**
     * Requires the AppConfig check, a request and no existing subscription for the connection;
     * after that, the result is true as soon as any section is not a walk.
     */
    public boolean isReminderNeeded(@NonNull Itinerary connection, @Nullable ConnectionRequest request) {
        if (!AppConfig.getInstance().isEnabled(1)) {
            return false;
        }

        if (request == null) {
            // no reminder without an associated request
            return false;
        }
        // a subscription for this connection already exists, so we don't need a reminder
        if (SubscriptionStore.findIdByChecksum(appContext, connection) != null) {
            return false;
        }

        // if the connection is walk-only, we don't offer a reminder
        boolean createReminder = false;
        // Walk sections are skipped only until the first other section appears; after that
        // createReminder stays true. Example: walk, train, walk gives true; walk, walk gives
        // false; zero sections gives false.
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (!createReminder && connection.getSectionAt(i) instanceof ConnectionWalkSection) {
                continue;
            }
            // connection contains something different than a walk-section, so we need a reminder
            createReminder = true;
        }
        return createReminder;
    }

    /**
     * Deletes the server subscription of the currently stored connection; if there is no
     * connection, no subscription id, no loaded item or the item is not subscribed, it returns
     * without doing anything.
     */
    private void removeReminder() {
        Itinerary connection = getConnection();
        if (connection == null) {
            return;
        }

        String subscriptionId =
                SubscriptionStore.findIdByChecksum(appContext, connection);

        if (subscriptionId == null) {
            return;
        }
        PushItem subscription = SubscriptionStore.load(appContext, subscriptionId);

        if (subscription == null) {
            return;
        }
        // Only a subscribed item gets a remote delete; no local entry is removed here.
        if (subscription.isSubscribed()) {
            PushApi remoteApi =
                    PushApi.create(appContext, HttpClientFactory.create(appContext));
            remoteApi.deleteSubscription(subscriptionId, new ConnectionAlertCallback(this));
        }
    }
}
