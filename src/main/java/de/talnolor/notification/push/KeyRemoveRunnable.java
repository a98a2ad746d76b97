package de.talnolor.notification.push;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.PushServerClient;
import es.treenovum.desktop_app.ui.R;

/**
 * Removes one key from the push server and from the local store, without taking SyncTaskBase.lock.
 */
class KeyRemoveRunnable implements Runnable {
    final SyncTaskBase owner;
    final SyncCallback callback;
    final String key;

    KeyRemoveRunnable(SyncTaskBase owner, SyncCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        // offline the subscription stays at the push server: the caller is told, nothing is removed
        if (owner.settings.isOffline()) {
            callback.onError(owner.context.getString(R.string.haf_error_code_DEVICE_OFFLINE));
            return;
        }
        try {
            callback.onStart();
            PushServerClient.unsubscribe(owner.context, owner.settings,
                    PushRegistrationHandler.getInstance().getToken(owner.context), key);
            SubscriptionStore.remove(owner.context, key);
            callback.onFinish();
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
        LocalBroadcastManager.getInstance(owner.context)
                .sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
