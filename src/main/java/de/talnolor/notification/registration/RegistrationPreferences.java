package de.talnolor.notification.registration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the device stored about its push registration: whether the user agreed to push messages,
 * whether the device is registered at the push server, and the ids that registration gave.
 */
public class RegistrationPreferences {

    private static final String NAME = "push_registration";
    static final String KEY_AGREEMENT = "agreementAccepted";
    static final String KEY_REGISTERED = "registered";
    static final String KEY_REGISTRATION_ID = "registrationId";
    static final String KEY_PUSH_ID = "pushId";
    static final String KEY_CHANNEL_ID = "channelId";
    static final String KEY_DEVICE_ID = "deviceId";

    static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAgreementAccepted(Context context) {
        return get(context).getBoolean(KEY_AGREEMENT, false);
    }

    public static void setAgreementAccepted(Context context, boolean accepted) {
        get(context).edit().putBoolean(KEY_AGREEMENT, accepted).apply();
    }

    public static boolean isRegistered(Context context) {
        return get(context).getBoolean(KEY_REGISTERED, false);
    }

    public static void setRegistered(Context context, boolean registered) {
        get(context).edit().putBoolean(KEY_REGISTERED, registered).apply();
    }
}
