/*
 * Reconciles locally stored push subscriptions and RSS channels with the push server using the
 * registration token. syncAll merges local subscription ids with non-empty channel build dates and
 * asks the server to sync them. It stores the returned messages and push status, drops local ids
 * the server lacks, and updates ids that only the server has. syncKey does the same for one key,
 * picking the store by where the key is found locally.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.ItemSet;
import de.talnolor.data.PushItem;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.push.HttpClient;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.PushServerClient;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;

class RssCmiSyncHandler extends SyncTaskBase {

    RssCmiSyncHandler(@NonNull Context context, @NonNull HttpClient client) {
        super(context, client);
    }

    @Override
    protected void syncAll() throws ServerException, ErrorWithCode, JSONException {
        // Channel build dates are appended to this vector, so the later loops compare them, and
        // remove them when they are missing, just like subscription ids.
        Vector<String> localIds = SubscriptionStore.getIds(context);
        List<RssChannel> channels = new RssChannelStore(context).getChannels();
        for (RssChannel it : channels) {
            if (!it.getBuildDate().isEmpty()) {
                localIds.add(it.getBuildDate());
            }
        }

        String token = PushRegistrationHandler.getInstance().getToken(context);
        ItemSet pushItems = PushServerClient.syncItems(context, settings, token, localIds, -1);
        Vector<String> pushIds = pushItems.getIds();

        SubscriptionStore.saveMessages(context, pushItems);
        RssChannelStore.savePushStatus(context, pushItems);

        //remove subscriptions that are not registered at the push server
        for (String it : localIds) {
            if (!pushIds.contains(it)) {
                SubscriptionStore.remove(context, it);
            }
        }

        //handle pushes that are only registered at the push server
        for (String id : pushIds) {
            if (!localIds.contains(id)) {
                // Server-only ids are sent back with the type the server itself reported, taken
                // from pushItems.getValue.
                PushServerClient.updateType(context, settings, token, id, pushItems.getValue(id));
                // Unsubscribing also happens, but only when MainConfig reports feature 16.
                if (MainConfig.getInstance().hasFeature(16))
                    PushServerClient.unsubscribe(context, settings, token, id);
            }
        }
    }

    @Override
    protected void syncKey(@NonNull String key) throws ServerException, ErrorWithCode, JSONException {
        Vector<String> query = new Vector<>();
        query.add(key);

        PushItem item = SubscriptionStore.load(context, key);
        // The type stays -1 for RSS keys, since only a locally stored item supplies one.
        int type = -1;
        boolean isRss = false;
        if (item != null) {
            type = item.getType();
        } else if (RssChannelStore.hasChannelWithPushId(context, key)) {
            // The RSS sync service is started before the server sync below, and the result is then
            // saved as push status instead of messages.
            context.startService(new Intent(context, RssSyncService.class));
            isRss = true;
        } else {
            //not a local key, so check the push server
            String token = PushRegistrationHandler.getInstance().getToken(context);
            // A key unknown locally but present on the server is left untouched. Only when the
            // server also has nothing is type -1 sent for it, and neither case reaches syncItems.
            if (PushServerClient.fetchItems(context, settings, token, key).count() > 0) {
                return;
            } else {
                PushServerClient.updateType(context, settings, token, key, -1);
                return;
            }
        }

        ItemSet pushItems = PushServerClient.syncItems(context, settings,
                PushRegistrationHandler.getInstance().getToken(context), query, type);

        if (isRss) {
            RssChannelStore.savePushStatus(context, pushItems);
        } else {
            SubscriptionStore.saveMessages(context, pushItems);
        }
    }

    @Override
    public void runAsync(@NonNull SyncCallback callback) {
        // Always throws IllegalStateException, whatever callback is given.
        throw new IllegalStateException("CmiPush doesn't support this operation");
    }
}
