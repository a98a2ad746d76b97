package de.talnolor.notification.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;

import java.util.UUID;

/**
 * The push registration of this device: the registration id (token) that the messaging service
 * gave the device, and the push id (user) and channel under which the push server knows it.
 */
public class PushRegistrationHandler {

    private static PushRegistrationHandler instance;

    public static synchronized PushRegistrationHandler getInstance() {
        if (instance == null) {
            instance = new PushRegistrationHandler();
        }
        return instance;
    }

    /**
     * A new token replaces the old one; the push server then has to learn it, so the device counts
     * as not registered until it registers again.
     */
    public synchronized void setRegistrationId(Context context, String token) {
        if (TextUtils.equals(token, getRegistrationId(context))) {
            return;
        }
        RegistrationPreferences.get(context).edit()
                .putString(RegistrationPreferences.KEY_REGISTRATION_ID, token)
                .putBoolean(RegistrationPreferences.KEY_REGISTERED, false)
                .apply();
    }

    public String getRegistrationId(Context context) {
        return RegistrationPreferences.get(context).getString(RegistrationPreferences.KEY_REGISTRATION_ID, null);
    }

    /** The token that the push server sends messages to. */
    public String getToken(Context context) {
        return getRegistrationId(context);
    }

    /** The id of this device's user at the push server; null before registration. */
    public String getPushId(Context context) {
        return RegistrationPreferences.get(context).getString(RegistrationPreferences.KEY_PUSH_ID, null);
    }

    public String getChannelId(Context context) {
        return RegistrationPreferences.get(context).getString(RegistrationPreferences.KEY_CHANNEL_ID, null);
    }

    /** Stores what the push server answered to a registration. */
    public void setRegistered(Context context, String pushId, String channelId) {
        RegistrationPreferences.get(context).edit()
                .putString(RegistrationPreferences.KEY_PUSH_ID, pushId)
                .putString(RegistrationPreferences.KEY_CHANNEL_ID, channelId)
                .putBoolean(RegistrationPreferences.KEY_REGISTERED, true)
                .apply();
    }

    /** An id made once for this installation, kept across registrations. */
    public synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = RegistrationPreferences.get(context);
        String id = prefs.getString(RegistrationPreferences.KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(RegistrationPreferences.KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public boolean isRegistered(Context context) {
        return RegistrationPreferences.isRegistered(context) && !TextUtils.isEmpty(getPushId(context));
    }

    /** Forgets the push id and channel; the token and the device id stay. */
    public void unregister(Context context) {
        RegistrationPreferences.get(context).edit()
                .remove(RegistrationPreferences.KEY_PUSH_ID)
                .remove(RegistrationPreferences.KEY_CHANNEL_ID)
                .putBoolean(RegistrationPreferences.KEY_REGISTERED, false)
                .apply();
    }

    /** The push server that news channels are subscribed at. */
    public String getSubscribeUrl(Context context) {
        return MainConfig.getInstance().getPushServerUrl();
    }

    public String getUnsubscribeUrl(Context context) {
        return MainConfig.getInstance().getPushServerUrl();
    }
}
