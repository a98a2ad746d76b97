package de.talnolor.notification.push;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ItemSet;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushItem;
import de.talnolor.data.RssFeedEntry;
import de.talnolor.data.SearchResult;
import de.talnolor.data.SubscriptionEntry;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.request.extras.ExtraRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.notification.subscriptions.SubscriptionUpdater;
import de.talnolor.push.ConnectionReconstructor;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyLoader;
import de.talnolor.push.JourneyRequests;
import de.talnolor.push.PushServerClient;
import de.talnolor.push.RequestSender;
import de.talnolor.push.RequestType;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.PushItemUtils;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Full sync against the push server. Monitor subscriptions collected during a sync are kept in
 * detailedTrips; this class only ever adds to that list.
 */
class NotificationSyncTask extends SyncTaskBase {

    /**
     * Filled by updateExistingTrips and validateDetailTrips and read by notifyDueTrips. Only
     * appended to in this class.
     */
    private List<MonitorSubscription> detailedTrips = new ArrayList<>();

    NotificationSyncTask(@NonNull Context context, @NonNull HttpClient settings) {
        super(context, settings);
    }

    /**
     * Updates the local subscriptions and the pushed data from the push server.
     */
    @Override
    protected void syncAll() throws Exception {
        // Runs first, so the local subscriptions are updated before syncPushData reads them from
        // the store.
        updateSubscriptions();
        syncPushData();
    }

    /**
     * Fetches the subscriptions of this push id from the push server and updates the local ones.
     */
    private void updateSubscriptions() throws Exception {
        List<SubscriptionEntry> subscriptions = PushServerClient.fetchSubscriptions(context, PushRegistrationHandler.getInstance().getPushId(context));
        SubscriptionUpdater.updateAll(context, subscriptions);
    }

    /**
     * Fetches the active ids and their search result, then runs the push item and RSS steps and
     * stores any message info.
     */
    private void syncPushData() throws Exception {
        // This one id list drives the pruning of both subscriptions and RSS channels.
        List<String> ids = PushServerClient.fetchIds(context, PushRegistrationHandler.getInstance().getPushId(context), HttpClientFactory.create(context));
        SearchResult searchResult = PushServerClient.fetchSearch(context, PushRegistrationHandler.getInstance().getPushId(context), ids);

        // Also runs with no pushed connections while local subscriptions exist, so stale local
        // entries are still pruned against ids.
        if (searchResult.getConnections().size() > 0 || SubscriptionStore.getIds(context).size() > 0) {
            List<PushItem> pushes = searchResult.getConnections();
            processPushItems(ids, pushes);
        }

        // Also runs with no notices while a push channel exists, so channels whose id left the
        // list are still cleared.
        if (searchResult.getNotices().size() > 0 || RssChannelStore.hasAnyPushChannel(context)) {
            syncRssFeeds(ids, searchResult.getNotices());
        }

        if (searchResult.getInfo() != null) {
            saveNotification(searchResult.getInfo());
        }
    }

    /**
     * Runs the full processing pipeline over the push items received from the server.
     *
     * @param ids         all currently active subscription ids (used to prune stale local entries)
     * @param pushItemSet freshly fetched push items from the server
     */
    private void processPushItems(List<String> ids, List<PushItem> pushItemSet) throws Exception {
        // Order matters. Pruning comes first, and the config filter runs before any store lookup.
        // Existing items leave the list before the resolve steps, so they are not resolved again.
        // Each resolve step drops the items it cannot resolve, so stampAndStore saves only what
        // survives. notifyDueTrips reads what the earlier steps queued.
        removeUnlistedSubscriptions(ids);
        filterByConfig(pushItemSet);
        updateExistingTrips(pushItemSet);
        resolveConnections(pushItemSet);
        validateDetailTrips(pushItemSet);
        resolveRouteRequests(pushItemSet);
        applyStationNames(pushItemSet);
        stampAndStore(pushItemSet);
        notifyDueTrips();
    }

    /**
     * Deletes local subscriptions whose ids are no longer present in the server's active id list.
     *
     * @param ids active subscription ids returned by the server
     */
    private void removeUnlistedSubscriptions(List<String> ids) {
        // An empty ids list removes every local subscription.
        for (String subscriptionId : SubscriptionStore.getIds(context)) {
            if (!ids.contains(subscriptionId)) {
                SubscriptionStore.remove(context, subscriptionId);
            }
        }
    }

    /**
     * Removes push items that are not enabled by {@link de.talnolor.app.MainConfig}.
     */
    private void filterByConfig(List<PushItem> pushItemSet) {
        // Iterator.remove lets the list shrink during the loop; removing through the list itself
        // would throw ConcurrentModificationException for standard lists.
        Iterator<PushItem> iter = pushItemSet.iterator();
        while (iter.hasNext()) {
            if (!MainConfig.getInstance().isFeatureEnabled(PushItemUtils.toConfigEntry(iter.next())))
                iter.remove();
        }
    }

    /**
     * Processes push items whose id is already present in the local store.
     * Updates their status and extra data in place and queues monitor subscriptions
     * for further processing; removes the handled items from the list.
     */
    private void updateExistingTrips(List<PushItem> pushItemSet) {
        Iterator<PushItem> iter = pushItemSet.iterator();
        while (iter.hasNext()) {
            PushItem pushItem = iter.next();
            // Only status and extra come from the server; every other stored field of the existing
            // item is kept.
            PushItem existing = SubscriptionStore.load(context, pushItem.getId());
            if (existing != null) {
                existing.setStatus(pushItem.getStatus());
                existing.setExtra(pushItem.getExtra());
                SubscriptionStore.save(context, existing.getId(), existing);
                // The pushed item is queued, not the stored one. The cast assumes every type 3
                // item is a MonitorSubscription.
                if (pushItem.getType() == 3) {
                    detailedTrips.add((MonitorSubscription) pushItem);
                }
                // Removal keeps later steps from resolving this item again and keeps stampAndStore
                // from overwriting the merged copy.
                iter.remove();
            }
        }
    }

    /**
     * For connection subscriptions (type 2), attempts to reconstruct the
     * full {@link de.talnolor.data.Itinerary} from the stored request via
     * {@link ConnectionReconstructor} and replaces the subscription's request with one
     * built from that connection. Removes the item if reconstruction fails.
     */
    private void resolveConnections(List<PushItem> pushItemSet) {
        // Feature flag 1 gates this step. When it is disabled, type 2 items pass through
        // unresolved and are stored as received.
        if (MainConfig.getInstance().isFeatureEnabled(1)) {
            Iterator<PushItem> iter = pushItemSet.iterator();
            while (iter.hasNext()) {
                PushItem pushItem = iter.next();
                if (pushItem.getType() == 2) {
                    // One network lookup per type 2 item. A null result drops the item, so it is
                    // not stored in this sync.
                    Itinerary connection = ConnectionReconstructor.reconstructFromRequest(context, pushItem.getRequest(), HttpClientFactory.create(context), null);
                    if (connection != null) {
                        pushItem.setConnection(connection);
                        // The request is rebuilt from the resolved connection: departure and
                        // arrival locations, plus the departure combined with the departure stop's
                        // start time.
                        pushItem.setRequest(new ConnectionRequest(
                                connection.getDepartureStop().getLocation(),
                                connection.getArrivalStop().getLocation(),
                                CurrentTime.combine(connection.getDeparture().toSeconds(), connection.getDepartureStop().getStartTime())
                        ));
                    } else {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * For monitor subscriptions (type 3), verifies that origin, destination and
     * via locations are still valid by loading their details from the server.
     * Removes items whose locations can no longer be resolved; queues valid ones for further processing.
     */
    private void validateDetailTrips(List<PushItem> pushItemSet) {
        // Feature flag 2 gates this step. When it is disabled, type 3 items are neither checked
        // nor queued.
        if (MainConfig.getInstance().isFeatureEnabled(2)) {
            Iterator<PushItem> iter = pushItemSet.iterator();
            while (iter.hasNext()) {
                PushItem pushItem = iter.next();
                if (pushItem.getType() == 3) {
                    // Checks run in order: origin, then destination, then each via. The first
                    // failure stops all further requests for this item.
                    boolean succeeded = JourneyRequests.loadJourneyDetails(context, pushItem.getRequest().getOrigin(), RequestType.DETAIL, HttpClientFactory.create(context), null);
                    if (succeeded) {
                        succeeded = JourneyRequests.loadJourneyDetails(context, pushItem.getRequest().getDestination(), RequestType.DETAIL, HttpClientFactory.create(context), null);
                    }

                    // Null vias are skipped. Once succeeded is false, the loop sends nothing more.
                    for (GeoLocation via : pushItem.getRequest().getVias()) {
                        if (succeeded && via != null) {
                            succeeded = JourneyRequests.loadJourneyDetails(context, via, RequestType.DETAIL, HttpClientFactory.create(context), null);
                        }
                    }

                    if (!succeeded) {
                        iter.remove();
                    } else {
                        // The cast assumes every type 3 item is a MonitorSubscription.
                        detailedTrips.add((MonitorSubscription) pushItem);
                    }
                }
            }
        }
    }

    /**
     * For journey subscriptions (type 1), loads the corresponding journeys
     * and attaches them to the push item. Also validates origin and destination locations.
     * Removes items whose journey or locations can no longer be resolved.
     */
    private void resolveRouteRequests(List<PushItem> pushItemSet) throws Exception {
        // Feature flag 4 gates this step. When it is disabled, type 1 items are stored without a
        // journey.
        if (MainConfig.getInstance().isFeatureEnabled(4)) {
            // All type 1 journeys are loaded in one batch before the loop, then matched to each
            // item by journey id.
            List<Journey> journeyList = JourneyLoader.loadJourneys(context, buildRouteDataList(pushItemSet));
            Iterator<PushItem> iter = pushItemSet.iterator();
            while (iter.hasNext()) {
                PushItem pushItem = iter.next();
                if (pushItem.getType() == 1) {
                    Journey found = findRouteByKey(journeyList, pushItem.getJourneyId());
                    if (found != null) {
                        boolean succeeded = JourneyRequests.loadJourneyDetails(context, pushItem.getOriginLocation(), RequestType.DETAIL, HttpClientFactory.create(context), null);
                        if (succeeded) {
                            succeeded = JourneyRequests.loadJourneyDetails(context, pushItem.getDestinationLocation(), RequestType.DETAIL, HttpClientFactory.create(context), null);
                        }
                        if (succeeded) {
                            pushItem.setJourney(found);
                        } else {
                            iter.remove();
                        }
                    } else {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns the first journey whose info id equals journeyKey, or null. A null key never
     * matches.
     */
    private Journey findRouteByKey(List<Journey> journeys, String journeyKey) {
        for (Journey journey : journeys) {
            if (journey.getInfo().getId().equals(journeyKey))
                return journey;
        }

        return null;
    }

    /**
     * One JourneyReference per type 1 item, in list order; duplicate journey ids are kept.
     */
    private List<JourneyReference> buildRouteDataList(List<PushItem> pushItemSet) {
        List<JourneyReference> result = new ArrayList<>();
        for (PushItem pushItem : pushItemSet) {
            if (pushItem.getType() == 1)
                result.add(new JourneyReference(pushItem.getJourneyId()));
        }
        return result;
    }

    /**
     * For station subscriptions (type 4), resolves the station key to a
     * name using the data loaded by an extra request.
     * Removes items whose station key cannot be resolved.
     */
    private void applyStationNames(List<PushItem> pushItemSet) {
        // Feature flag 8 gates this step. When it is disabled, type 4 items are stored without a
        // station name.
        if (MainConfig.getInstance().isFeatureEnabled(8)) {
            ExtraRequest extraRequest = new ExtraRequest();
            extraRequest.setIncludeAll(true);
            // Sent once before the loop. The names below are read from ConfigStore, not from this
            // call's result.
            RequestSender.sendRequest(context, extraRequest, HttpClientFactory.create(context), null);
            Iterator<PushItem> iter = pushItemSet.iterator();
            while (iter.hasNext()) {
                PushItem pushItem = iter.next();
                if (pushItem.getType() == 4) {
                    // A key missing from the map gives null, which drops the item.
                    String stationName = ConfigStore.getInstance().getStationNames().get(pushItem.getStationKey());
                    if (stationName != null) {
                        pushItem.setStationName(stationName);
                    } else {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Stamps all remaining items with the current timestamp and persists them to the local store.
     */
    private void stampAndStore(List<PushItem> pushItemSet) {
        // Each item gets its own CurrentTime, so timestamps within one batch can differ slightly.
        for (PushItem pushItem : pushItemSet) {
            pushItem.setTimestamp(new CurrentTime());
            SubscriptionStore.save(context, pushItem.getId(), pushItem);
        }
    }

    /**
     * Sends an alarm request to the server for each scheduled monitor subscription whose
     * alarm time is less than 100 seconds ahead of now.
     */
    private void notifyDueTrips() {
        // Only subscriptions with an alarm time that are scheduled qualify. diff is the alarm time
        // minus now, in seconds. An alarm 90 s ahead gives 90 and is sent; one 150 s ahead is not.
        // An alarm already past gives a negative diff and is sent as well.
        for (MonitorSubscription subscription : detailedTrips) {
            if (subscription.getAlarmTime() == null || !subscription.isScheduled()) continue;
            long diff = subscription.getAlarmTime().toSeconds() - new CurrentTime().toSeconds();
            if (diff < 100) {
                try {
                    // Failures are only logged, so one failed alarm neither stops the rest nor
                    // fails the sync.
                    PushServerClient.sendAlarm(context, HttpClientFactory.create(context), subscription);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the value of local RSS channels whose value is not in the given active ids and
     * sets the pushed values on the matching channels.
     *
     * @param ids    the ids of all active subscriptions
     * @param pushes the {@link List} of {@link RssFeedEntry}s to be set on rss channels
     */
    private void syncRssFeeds(List<String> ids, List<? extends RssFeedEntry> pushes) {
        // Feature flag 16 gates all RSS updates.
        if (!MainConfig.getInstance().isFeatureEnabled(16))
            return;

        RssChannelStore channelStore = new RssChannelStore(context);
        List<RssChannel> channelList = channelStore.getChannels();

        for (RssChannel channel : channelList) {
            // The build date is compared against subscription ids. Empty values are left alone;
            // other values absent from ids are cleared.
            if (!TextUtils.isEmpty(channel.getBuildDate()) && !ids.contains(channel.getBuildDate())) {
                channel.setBuildDate("");
                channelStore.upsertChannel(channel);
            }
        }

        // Pushes are matched by key against the channel description, and unmatched pushes are
        // ignored. A later push with the same key overwrites an earlier one.
        for (RssFeedEntry push : pushes) {
            RssChannel channel = findFeedByUrl(push.getKey(), channelList);
            if (channel != null) {
                channel.setBuildDate(push.getValue());
                channelStore.upsertChannel(channel);
            }
        }
    }

    @Nullable
    private RssChannel findFeedByUrl(@NonNull String url, @NonNull List<RssChannel> channels) {
        for (RssChannel channel : channels) {
            if (url.equals(channel.getDescription())) {
                return channel;
            }
        }

        return null;
    }

    /**
     * Stores the given push server response in the subscription store and the RSS channel store.
     */
    private void saveNotification(@NonNull ItemSet response) throws ErrorWithCode, JSONException {
        // The same response goes to both stores; a failure in the first skips the second.
        SubscriptionStore.saveMessages(context, response);
        RssChannelStore.savePushStatus(context, response);
    }

    /**
     * Updates the already stored subscription of the given {@code key}.
     */
    @Override
    protected void syncKey(@NonNull String key) throws Exception {
        // Searches one id only. Only items already in the local store get updated; anything else
        // in the result is ignored. notifyDueTrips is not run here.
        List<String> ids = new ArrayList<>();
        ids.add(key);
        SearchResult searchResult = PushServerClient.fetchSearch(context, PushRegistrationHandler.getInstance().getPushId(context), ids);
        List<PushItem> pushes = searchResult.getConnections();
        updateExistingTrips(pushes);

        if (searchResult.getInfo() != null) {
            saveNotification(searchResult.getInfo());
        }
    }

    @Override
    public void runAsync(@NonNull final SyncCallback callback) {
        // The work runs off the calling thread.
        AppInfo.runAsync(() -> runSyncTask(callback));
    }

    /**
     * Unsubscribes on the server only when a push id exists and is registered. The local data is
     * cleared and the registration dropped in every case that does not throw.
     */
    private void runSyncTask(@NonNull SyncCallback callback) {
        callback.onStart();

        try {
            PushRegistrationHandler pushRegistrationHandler = PushRegistrationHandler.getInstance();
            if (!TextUtils.isEmpty(pushRegistrationHandler.getPushId(context)) && pushRegistrationHandler.isRegistered(context)) {
                PushServerClient.unsubscribe(context, settings);
                PushServerClient.clearSubscriptions(context, settings);
            }

            // Any failure here skips the remaining cleanup and onFinish.
            SubscriptionStore.commit();
            RssChannelStore channelStore = new RssChannelStore(context);
            channelStore.clearPushIds();
            pushRegistrationHandler.unregister(context);

            callback.onFinish();

        } catch (ServerException | ErrorWithCode e) {
            // Only ServerException and ErrorWithCode are reported. The UI broadcast below is sent
            // after both success and these errors.
            callback.onError(ErrorMessages.format(context, e));
        }

        /* Inform listener about updates. */
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
