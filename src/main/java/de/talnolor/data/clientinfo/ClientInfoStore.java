package de.talnolor.data.clientinfo;

import android.content.Context;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

/**
 * Keeps the last client info of the server.
 */
public final class ClientInfoStore {

    private ClientInfoStore() {
    }

    private static Preferences prefs(Context context) {
        PreferenceStore.init(context);
        return PreferenceStore.get("clientinfo");
    }

    public static void save(Context context, ClientInfo info) {
        Preferences prefs = prefs(context);
        prefs.put("status", info.getStatus().name());
        prefs.put("message", info.getMessage());
        prefs.put("url", info.getUrl());
    }

    /** The last saved client info; OK without message when none was saved. */
    public static ClientInfo load(Context context) {
        Preferences prefs = prefs(context);
        String status = prefs.get("status");
        return new ClientInfo(status != null ? ClientInfoStatus.valueOf(status) : ClientInfoStatus.OK,
                prefs.get("message"), prefs.get("url"));
    }
}
