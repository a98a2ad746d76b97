package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import de.talnolor.data.PushItemList;
import de.talnolor.data.format.DayPatternFormatter;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.PushServerClient;
import de.talnolor.notification.registration.PushRegistrationHandler;

import org.json.JSONException;

/**
 * Store that registers one push subscription per key with the push server. Adding and ending both
 * report a count of 1, whatever the server does.
 */
public class ConnectionPushHandler extends AbstractStore {

    protected ConnectionPushHandler(@NonNull Context context, @NonNull StoreCallback callback) {
        super(context, callback);
    }

    @Override
    protected int doAddWith(@NonNull String key, @Nullable String value) throws ServerException, ErrorWithCode, JSONException {
        // The id from the session lookup is passed to subscribe unchanged, even when it is null.
        String pushId = lastResult.unsupportedKey(key);
        PushServerClient.subscribe(context,
                HttpClientFactory.create(context),
                PushRegistrationHandler.getInstance().getDeviceId(context),
                key, DayPatternFormatter.format(value), pushId);
        return 1;
    }

    @Override
    protected int doAdd(@NonNull String key) throws ServerException, ErrorWithCode, JSONException {
        // Type -1, which ends the subscription, is sent only when a push id exists. Without one
        // nothing is sent, yet 1 is still returned.
        String pushId = lastResult.unsupportedKey(key);
        if (pushId != null) {
            PushServerClient.updateType(context, HttpClientFactory.create(context),
                    PushRegistrationHandler.getInstance().getToken(context), pushId,
                    -1);
        }
        return 1;
    }

    @Override
    protected PushItemList loadSession() throws ServerException, ErrorWithCode, JSONException {
        // The session is reloaded from the server on every call, through a newly created client.
        return PushServerClient.fetchItems(context,
                HttpClientFactory.create(context),
                PushRegistrationHandler.getInstance().getToken(context), "");
    }
}
