package de.talnolor.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.PushItemList;
import de.talnolor.data.ItemSet;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushItem;
import de.talnolor.data.SearchResult;
import de.talnolor.data.SubscriptionEntry;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.hci.handler.SubscriptionRequestBuilder;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_SubscrChannelCreate;
import de.talnolor.hci.model.HCIServiceResult_SubscrDetails;
import de.talnolor.hci.model.HCIServiceResult_SubscrSearch;
import de.talnolor.hci.model.HCIServiceResult_SubscrUserCreate;
import de.talnolor.hci.model.HCISubscrEventHIM;
import de.talnolor.hci.model.HCISubscrEventHistory;
import de.talnolor.hci.model.HCISubscrSearchItem;
import de.talnolor.hci.model.HCISubscrStatus;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.notification.subscriptions.SubscriptionUpdater;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

/**
 * The push server of the app: the subscription services of the timetable (HCI) server. A device
 * registers once, as a user with one channel (its messaging token); its subscriptions are kept
 * there under the user's push id.
 */
public class PushServerClient {

    private static final String TAG = "PushServerClient";

    private PushServerClient() {
    }

    /**
     * Registers the device at the push server when it is not yet, then runs the callback; both off
     * the calling thread. A failed registration only logs, and the callback does not run.
     */
    public static void ensureRegistered(final Context context, final Runnable callback) {
        AppInfo.runAsync(() -> {
            try {
                register(context, HttpClientFactory.create(context));
                callback.run();
            } catch (Exception e) {
                Log.w(TAG, "push registration failed", e);
            }
        });
    }

    private static void register(Context context, HttpClient client) throws ServerException, ErrorWithCode {
        PushRegistrationHandler registration = PushRegistrationHandler.getInstance();
        if (registration.isRegistered(context)) {
            return;
        }
        String token = registration.getToken(context);
        if (TextUtils.isEmpty(token)) {
            // the messaging service has not handed this device a token yet
            throw new ErrorWithCode(-4, context.getString(R.string.haf_error_push_server));
        }
        SubscriptionRequestBuilder service = HciHandlerFactory.createServiceHandler(context);
        String userId = registration.getPushId(context);
        if (TextUtils.isEmpty(userId)) {
            HCIServiceResult user = call(context, client, service.createUser(null));
            userId = ((HCIServiceResult_SubscrUserCreate) user).getUserId();
        }
        HCIServiceResult channel = call(context, client, service.createChannel(userId, token,
                Collections.emptyList(), context.getString(R.string.haf_config_language_key2)));
        registration.setRegistered(context, userId, ((HCIServiceResult_SubscrChannelCreate) channel).getChannelId());
    }

    /**
     * Saves the subscription at the push server.
     *
     * @return the id the server keeps it under
     */
    public static String pushItem(Context context, HttpClient client, PushItem item) throws ServerException, ErrorWithCode, JSONException {
        register(context, client);
        PushRegistrationHandler registration = PushRegistrationHandler.getInstance();
        SubscriptionRequestBuilder service = HciHandlerFactory.createServiceHandler(context);
        HCIRequest request = service.saveSubscr(registration.getPushId(context), (MonitorSubscription) item,
                channels(context), registration.getDeviceId(context));
        String id = service.getBuilder().parseSubscriptionId(execute(context, client, request));
        if (id == null) {
            throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
        }
        return id;
    }

    /** Saves the subscription and keeps the id the server gave it in the item. */
    public static void saveItem(Context context, HttpClient client, PushItem item) throws ServerException, ErrorWithCode, JSONException {
        item.setId(pushItem(context, client, item));
    }

    /** Saves a due alarm again, so the server sends its message with the current data. */
    public static void sendAlarm(Context context, HttpClient client, MonitorSubscription subscription) throws ServerException, ErrorWithCode, JSONException {
        saveItem(context, client, subscription);
    }

    /** Removes the device's channel, so the server sends it no more messages. */
    public static void unsubscribe(Context context, HttpClient client) throws ServerException, ErrorWithCode {
        PushRegistrationHandler registration = PushRegistrationHandler.getInstance();
        String channelId = registration.getChannelId(context);
        if (channelId != null) {
            call(context, client, HciHandlerFactory.createServiceHandler(context)
                    .deleteChannel(registration.getPushId(context), channelId));
        }
    }

    /** Deletes every subscription of the device at the push server. */
    public static void clearSubscriptions(Context context, HttpClient client) throws ServerException, ErrorWithCode {
        String pushId = PushRegistrationHandler.getInstance().getPushId(context);
        List<String> ids = fetchIds(context, pushId, client);
        if (!ids.isEmpty()) {
            call(context, client, HciHandlerFactory.createServiceHandler(context).deleteSubscrs(pushId, ids));
        }
    }

    /**
     * Deletes one subscription (or news channel push) at the push server.
     *
     * @param token the device's token, or the push server's URL (the push id identifies the device)
     */
    public static void unsubscribe(Context context, HttpClient client, String token, String id) throws ServerException, ErrorWithCode {
        call(context, client, HciHandlerFactory.createServiceHandler(context)
                .deleteSubscr(PushRegistrationHandler.getInstance().getPushId(context), id));
    }

    /** A news channel: its push subscription, kept under the returned id. */
    public static String subscribe(Context context, HttpClient client, String serverUrl, String feedUrl, boolean isWidget) throws ServerException, ErrorWithCode, JSONException {
        register(context, client);
        PushRegistrationHandler registration = PushRegistrationHandler.getInstance();
        SubscriptionRequestBuilder service = HciHandlerFactory.createServiceHandler(context);
        HCIRequest request = service.createRssSubscr(registration.getPushId(context), registration.getChannelId(context), feedUrl);
        String id = service.getBuilder().parseSubscriptionId(execute(context, client, request));
        if (id == null) {
            throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
        }
        return id;
    }

    /** Ends the push of a news channel, known by the push id the channel keeps. */
    public static void registerChannel(Context context, HttpClient client, String registrationId, String pushId) throws ServerException, ErrorWithCode {
        unsubscribe(context, client, registrationId, pushId);
    }

    /**
     * A line subscription with a day pattern. The subscription services of the push server have
     * no such kind.
     */
    public static void subscribe(Context context, HttpClient client, String deviceId, String key, String dayPattern, String pushId) throws ServerException, ErrorWithCode, JSONException {
        throw new ErrorWithCode(-3, context.getString(R.string.haf_error_push_unknown));
    }

    /** A negative type ends the subscription; the server keeps no other type. */
    public static void updateType(Context context, HttpClient client, String token, String id, int type) throws ServerException, ErrorWithCode, JSONException {
        if (type < 0) {
            unsubscribe(context, client, token, id);
        }
    }

    public static void updateType(Context context, HttpClient client, String token, String id, String type) throws ServerException, ErrorWithCode, JSONException {
        int value;
        try {
            value = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            value = -1;
        }
        updateType(context, client, token, id, value);
    }

    /** The ids of the device's subscriptions at the push server. */
    public static List<String> fetchIds(Context context, String pushId, HttpClient client) throws ServerException, ErrorWithCode {
        return new ArrayList<>(search(context, client, pushId).keySet());
    }

    public static List<String> loadPushIds(Context context, String token, HttpClient client) throws ServerException, ErrorWithCode {
        return fetchIds(context, PushRegistrationHandler.getInstance().getPushId(context), client);
    }

    /** The subscriptions of the given ids, as the push server keeps them. */
    public static SearchResult fetchSearch(Context context, String pushId, List<String> ids) throws ServerException, ErrorWithCode {
        if (ids == null || ids.isEmpty() || TextUtils.isEmpty(pushId)) {
            return SearchResult.empty();
        }
        HCIRequest request = HciHandlerFactory.createServiceHandler(context)
                .getSubscrDetails(pushId, ids, PushRegistrationHandler.getInstance().getChannelId(context));
        HCIResult result = execute(context, HttpClientFactory.create(context), request);
        List<PushItem> items = new ArrayList<>();
        PushMessages messages = new PushMessages();
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            if (frame.getRes() instanceof HCIServiceResult_SubscrDetails) {
                HCIServiceResult_SubscrDetails details = (HCIServiceResult_SubscrDetails) frame.getRes();
                items.add(toSubscription(details));
                messages.details.put(String.valueOf(details.getSubscrId()), details);
            }
        }
        return new SearchResult(items, new ArrayList<>(), messages);
    }

    public static SearchResult fetchSearchResult(Context context, String token, List<String> ids) throws ServerException, ErrorWithCode {
        return fetchSearch(context, PushRegistrationHandler.getInstance().getPushId(context), ids);
    }

    /** The subscriptions of the push server, as entries to update the local ones with. */
    public static List<SubscriptionEntry> fetchSubscriptions(Context context, String pushId) throws ServerException, ErrorWithCode {
        List<SubscriptionEntry> entries = new ArrayList<>();
        if (TextUtils.isEmpty(pushId)) {
            return entries;
        }
        for (PushItem item : fetchSearch(context, pushId, fetchIds(context, pushId, HttpClientFactory.create(context))).getConnections()) {
            entries.add(new SubscriptionUpdater.Entry(item));
        }
        return entries;
    }

    /**
     * The subscriptions at the push server among the given ids (all of them for the full sync, type
     * -1), with their type.
     */
    public static ItemSet syncItems(Context context, HttpClient client, String token, Vector<String> ids, int type) throws ServerException, ErrorWithCode {
        Map<String, String> found = new LinkedHashMap<>();
        for (String id : search(context, client, PushRegistrationHandler.getInstance().getPushId(context)).keySet()) {
            if (type == -1 || ids.contains(id)) {
                found.put(id, String.valueOf(type == -1 ? MonitorSubscription.TYPE_CONNECTION : type));
            }
        }
        return new PushIds(found);
    }

    /** The subscriptions at the push server, all of them for an empty query, else the one id. */
    public static PushItemList fetchItems(Context context, HttpClient client, String token, String query) throws ServerException, ErrorWithCode {
        Map<String, String> found = new LinkedHashMap<>();
        for (String id : search(context, client, PushRegistrationHandler.getInstance().getPushId(context)).keySet()) {
            if (TextUtils.isEmpty(query) || query.equals(id)) {
                found.put(id, id);
            }
        }
        return new PushIds(found);
    }

    /** Stores the subscriptions of the push server (those of the query, if there is one) locally. */
    public static void syncSubscriptions(Context context, HttpClient client, String pushId, String query, boolean forceRefresh, boolean hasQuery) throws ServerException, ErrorWithCode {
        List<String> ids = hasQuery ? Collections.singletonList(query) : fetchIds(context, pushId, client);
        for (PushItem item : fetchSearch(context, pushId, ids).getConnections()) {
            if (SubscriptionStore.load(context, item.getId()) == null) {
                SubscriptionStore.save(context, item.getId(), item);
            } else if (forceRefresh) {
                // a known subscription takes the server's status and keeps its stored details
                SubscriptionUpdater.updateAll(context, Collections.singletonList(new SubscriptionUpdater.Entry(item)));
            }
        }
    }

    /** A save that was cancelled; the server request, once sent, runs on. */
    public static void onSubscriptionCancelled(PushItem item, String locale) {
        Log.d(TAG, "subscription request cancelled: " + item.getId());
    }

    /** The ids of the user's subscriptions and their status. */
    private static Map<String, HCISubscrStatus> search(Context context, HttpClient client, String pushId) throws ServerException, ErrorWithCode {
        Map<String, HCISubscrStatus> ids = new LinkedHashMap<>();
        if (TextUtils.isEmpty(pushId)) {
            return ids;
        }
        HCIServiceResult res = call(context, client, HciHandlerFactory.createServiceHandler(context).searchSubscrs(pushId));
        List<HCISubscrSearchItem> items = ((HCIServiceResult_SubscrSearch) res).getSubscrL();
        if (items != null) {
            for (HCISubscrSearchItem item : items) {
                ids.put(String.valueOf(item.getSubscrId()), item.getStatus());
            }
        }
        return ids;
    }

    private static MonitorSubscription toSubscription(HCIServiceResult_SubscrDetails details) {
        MonitorSubscription subscription = new MonitorSubscription();
        subscription.setId(String.valueOf(details.getSubscrId()));
        if (details.getJnySubscr() != null) {
            subscription.setType(MonitorSubscription.TYPE_JOURNEY);
        } else if (details.getIntvlSubscr() != null) {
            subscription.setType(MonitorSubscription.TYPE_REQUEST);
        } else {
            subscription.setType(MonitorSubscription.TYPE_CONNECTION);
            if (details.getConSubscr() != null) {
                subscription.setChecksum(details.getConSubscr().getCtxRecon());
            }
        }
        return subscription;
    }

    static List<PushChannel> channels(Context context) {
        final String channelId = PushRegistrationHandler.getInstance().getChannelId(context);
        List<PushChannel> channels = new ArrayList<>();
        if (channelId != null) {
            channels.add(new PushChannel() {
                @Override
                public String getChannelId() {
                    return channelId;
                }
            });
        }
        return channels;
    }

    private static HCIResult execute(Context context, HttpClient client, HCIRequest request) throws ServerException, ErrorWithCode {
        HCIResult result = new HciClient(context).execute(client, request, null);
        if (result == null || result.getSvcResL() == null || result.getSvcResL().isEmpty()) {
            throw new ErrorWithCode(-2, context.getString(R.string.haf_error_push_parse));
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            if (frame.getErr() != null && frame.getErr() != HCIServiceError.OK) {
                throw new ErrorWithCode(-1, frame.getErrTxt() != null ? frame.getErrTxt() : context.getString(R.string.haf_error_push_server));
            }
        }
        return result;
    }

    private static HCIServiceResult call(Context context, HttpClient client, HCIRequest request) throws ServerException, ErrorWithCode {
        return execute(context, client, request).getSvcResL().get(0).getRes();
    }

    /** Subscription ids with a value each (their type, or their push id). */
    private static class PushIds implements ItemSet, PushItemList {
        private final Map<String, String> values;

        PushIds(Map<String, String> values) {
            this.values = values;
        }

        @Override
        public Vector<String> getIds() {
            return new Vector<>(values.keySet());
        }

        @Override
        public String getValue(String id) {
            return values.get(id);
        }

        @Override
        public int count() {
            return values.size();
        }

        @Override
        public String unsupportedKey(String key) {
            return values.get(key);
        }
    }

    /** The status of the subscriptions and their messages: the events the server keeps for each, oldest first. */
    private static class PushMessages implements ItemSet {
        private final Map<String, HCIServiceResult_SubscrDetails> details = new LinkedHashMap<>();

        @Override
        public Vector<String> getIds() {
            return new Vector<>(details.keySet());
        }

        @Override
        public String getStatus(String id) {
            HCIServiceResult_SubscrDetails subscription = details.get(id);
            return subscription != null && subscription.getStatus() != null ? subscription.getStatus().toString() : null;
        }

        @Override
        public int getMessageCount(String id) {
            return events(id).size();
        }

        /** The text of the event's message (common himL, found by its hid). */
        @Override
        public String getMessage(String id, int index) {
            HCICommon common = details.get(id).getCommon();
            if (common != null) {
                for (HCIHimMessage message : common.getHimL()) {
                    if (message.getHid() != null && message.getHid().equals(events(id).get(index).getHid())) {
                        return message.getText();
                    }
                }
            }
            return null;
        }

        @Override
        public CurrentTime getReceivedDate(String id, int index) {
            HCISubscrEventHIM event = events(id).get(index);
            return HciDataConverter.parseDateTime(event.getDate(), event.getTime());
        }

        @Override
        public CurrentTime getRelevantDate(String id, int index) {
            return getReceivedDate(id, index);
        }

        private List<HCISubscrEventHIM> events(String id) {
            HCISubscrEventHistory history = details.containsKey(id) ? details.get(id).getEventHistory() : null;
            return history != null ? history.getHimEvents() : Collections.<HCISubscrEventHIM>emptyList();
        }
    }
}
