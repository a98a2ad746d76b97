package de.talnolor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.TalnolorDataTypes;

/**
 * The user's own settings (as opposed to the app's configuration in {@link MainConfig}), kept in
 * the shared preferences. {@link #init(Context)} runs when the app starts.
 */
public class AppPreferences {

    private static final String NAME = "app_preferences";
    private static AppPreferences instance;

    private final SharedPreferences prefs;
    @Nullable
    private TalnolorDataTypes.ConnectionSortMode connectionSortMode;

    private AppPreferences(Context context) {
        // Also called from attachBaseContext, before there is an application context.
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * @return whether requests use the offline data only: always in an offline app, and in a hybrid
     * app when the user switched the online search off
     */
    public boolean isOffline() {
        NetworkMode mode = MainConfig.getInstance().getNetworkMode();
        return mode == NetworkMode.OFFLINE || (mode == NetworkMode.HYBRID && !prefs.getBoolean("onlineSearch", true));
    }

    /**
     * @param online whether the online search is switched on
     */
    public void setRmsOnOffMode(boolean online) {
        prefs.edit().putBoolean("onlineSearch", online).apply();
    }

    public boolean isTrackingEnabled() {
        return prefs.getBoolean("tracking", MainConfig.getInstance().getBoolean("TRACKING_DEFAULT_ENABLED", false));
    }

    public void setTracking(boolean enabled) {
        prefs.edit().putBoolean("tracking", enabled).apply();
    }

    public boolean isCrashlyticsEnabled() {
        return prefs.getBoolean("crashReports", false);
    }

    public void setCrashlyticsEnabled(boolean enabled) {
        prefs.edit().putBoolean("crashReports", enabled).apply();
    }

    public boolean isAddressAccessAllowed() {
        return prefs.getBoolean("addressAccess", false);
    }

    public void setAddressAccess(boolean allowed) {
        prefs.edit().putBoolean("addressAccess", allowed).apply();
    }

    public boolean isKidsAppOnboarded() {
        return prefs.getBoolean("kidsAppOnboarded", false);
    }

    public void setKidsAppOnboarded() {
        prefs.edit().putBoolean("kidsAppOnboarded", true).apply();
    }

    @Nullable
    public GeoLocation getHomeLocation() {
        return GeoLocation.deserialize(prefs.getString("homeLocation", null));
    }

    @Nullable
    public GeoLocation getHome() {
        return getHomeLocation();
    }

    /**
     * @param location the home location, or null to clear it
     */
    public void setHomeLocation(@Nullable GeoLocation location) {
        prefs.edit().putString("homeLocation", location == null ? null : location.serialize()).apply();
    }

    /**
     * Remembers the connection group selected in the overview.
     */
    public void setSelectedGroupId(String groupId) {
        prefs.edit().putString("selectedGroupId", groupId).apply();
    }

    /**
     * Reads the stored sort mode of the connection list; the first configured mode is the default.
     */
    public void loadConnectionSortMode() {
        String name = prefs.getString("connectionSortMode", null);
        connectionSortMode = null;
        for (TalnolorDataTypes.ConnectionSortMode mode : MainConfig.getInstance().getConnectionSortModes()) {
            if (connectionSortMode == null || mode.name().equals(name)) {
                connectionSortMode = mode;
            }
        }
    }

    @Nullable
    public TalnolorDataTypes.ConnectionSortMode getConnectionSortMode() {
        return connectionSortMode;
    }

    public void setConnectionSortMode(TalnolorDataTypes.ConnectionSortMode sortMode) {
        connectionSortMode = sortMode;
        prefs.edit().putString("connectionSortMode", sortMode.name()).apply();
    }

    /**
     * Resets all settings to their defaults.
     */
    public void reset() {
        prefs.edit().clear().apply();
    }
}
