/*
 * Sends one or more push items to the push server on a new thread and stores each under the id the
 * server returns. startSingle and startBatch set the items and callback fields before starting the
 * thread, and run reads them. Items go out in array order. The first failure stops the loop,
 * reports an error chosen by exception type and skips onFinish, so items sent before it stay sent
 * and stored.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import de.talnolor.data.PushItem;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.HttpClient;
import de.talnolor.push.PushServerClient;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

import org.json.JSONException;

/**
 * Delivers {@link PushItem}s to the push server and stores them locally.
 *
 * @see de.talnolor.push.PushServerClient#pushItem
 */
public class PushItemSender implements Runnable {
    private PushItem[] items;
    private Context context;
    private final HttpClient settings;
    private SyncCallback callback;

    public PushItemSender(Context context, HttpClient settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void run() {
        // When offline nothing runs and the callback is never called, not even onStart.
        if (settings.isOffline()) {
            return;
        }

        callback.onStart();

        try {
            for (int i = 0; i < items.length; i++) {
                syncItem(items[i]);
            }

        } catch (ErrorWithCode e) {
            callback.onError(e.getErrorMessage());
            return;

        } catch (ServerException e) {
            callback.onError(ErrorMessages.format(context, e));
            return;

        } catch (JSONException e) {
            callback.onError(context.getString(R.string.haf_error_push_parse));
            return;

        } catch (Exception e) {
            callback.onError(context.getString(R.string.haf_error_push_unknown));
            return;
        }

        callback.onFinish();
    }

    /** Delivers the given subscription to the push server and stores it under the returned id. */
    private void syncItem(PushItem item) throws ServerException, ErrorWithCode, JSONException {
        // Only items that already have an id get their notified flag reset before sending.
        if (item.getId() != null) {
            item.setNotified(false);
        }

        String id = PushServerClient.pushItem(context, settings, item);
        // Keyed by the id the server returns, not by item.getId().
        SubscriptionStore.save(context, id, item);
    }

    public void startSingle(@NonNull PushItem item, @NonNull SyncCallback callback) {
        startBatch(new PushItem[] {
                item
        }, callback);
    }

    /**
     * Each call starts a new thread that uses this instance as its Runnable.
     */
    public void startBatch(@NonNull PushItem[] items, @NonNull SyncCallback callback) {
        this.items = items;
        this.callback = callback;
        new Thread(this).start();
    }
}
