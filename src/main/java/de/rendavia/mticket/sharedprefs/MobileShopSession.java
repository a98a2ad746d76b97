/*
 * Keeps the current login as process-wide static state, with MobileShopPrefs as the persistent
 * backing store and the source for lazy reloads. The login mode is recorded as a
 * MobileShopAuthType; loginWithAuthorization and loginTConnect set the type, fill the in-memory
 * fields, persist what they are asked to, stamp the login time and notify session listeners.
 * logout clears credentials from memory and preferences, while logoutRemote first sends a
 * SessionRequest whose LogoutRequest callbacks end in logout. Getters read memory first and fall
 * back to preferences, caching what they find.
 */
package de.rendavia.mticket.sharedprefs;

import android.content.Context;

import de.rendavia.gson.Gson;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.request.session.SessionRequest;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class MobileShopSession {

    public static final String TAG = "c";

    /**
     * In-memory caches filled lazily from preferences; null means not loaded yet or absent, so a
     * null from storage is looked up again on the next call.
     */
    private static String username;
    private static String password;
    /**
     * Once set, getAuthType no longer reads preferences, so the type must be changed only through
     * setAuthType to stay in step with storage.
     */
    private static MobileShopAuthType authType;
    private static List<de.rendavia.mticket.model.auth.AuthorizationEntry> authorizations;
    /**
     * Three states: null means not read yet, TRUE or FALSE is the cached answer of
     * isPurchaseConfirmed.
     */
    private static Boolean confirmedPurchase;

    private static String accessToken;
    private static String tconnectUsername;
    private static String tconnectFirstName;
    private static String tconnectLastName;

    /**
     * Copy-on-write sets ignore duplicate registrations and iterate over a snapshot, so a listener
     * may add or remove listeners while being notified without disturbing the loop.
     */
    private static CopyOnWriteArraySet<OnSessionChangedListener> sessionListeners = new CopyOnWriteArraySet<>();
    private static CopyOnWriteArraySet<DynamicContentListener> dynamicContentListeners = new CopyOnWriteArraySet<>();

    /**
     * Each mode checks the credential it needs, a password, a TConnect token or an authorization
     * list, each possibly loaded from preferences; anonymous counts as logged in and NONE or any
     * other type does not.
     */
    public static boolean isLoggedIn(Context context) {
        switch (getAuthType(context)) {
            case USER_PASSWORD:
                return getPassword(context) != null;
            case ANONYMOUS:
                return true;
            case TCONNECT:
                return getTConnectAccessToken(context) != null;
            case AUTHORIZATION:
                return getAuthorizations(context) != null;
            default:
                return false;
        }
    }

    /**
     * On first use the stored type is read; with nothing stored the fallback is USER_PASSWORD when
     * a username and password are available and NONE otherwise, e.g. saved credentials but no
     * AUTH_TYPE entry resolve to USER_PASSWORD. The stored text must be an exact constant name for
     * valueOf.
     */
    public static MobileShopAuthType getAuthType(Context context) {
        if (authType == null) {
            String defaultValue = MobileShopAuthType.NONE.toString();
            if (hasStoredCredentials(context)) {
                defaultValue = MobileShopAuthType.USER_PASSWORD.toString();
            }
            authType = MobileShopAuthType.valueOf(MobileShopPrefs.getString(context, MobileShopPrefKey.AUTH_TYPE, defaultValue));
        }
        return authType;
    }

    /**
     * Unlike isLoggedIn, this looks only at the type, not at whether the matching credential is
     * actually present.
     */
    public static boolean hasCredentials(Context context) {
        MobileShopAuthType authType = getAuthType(context);
        return authType == MobileShopAuthType.AUTHORIZATION || authType == MobileShopAuthType.TCONNECT || authType == MobileShopAuthType.USER_PASSWORD;
    }

    /**
     * Updates cache and storage together so later getAuthType calls and a restarted process agree.
     */
    private static void setAuthType(Context context, MobileShopAuthType authType) {
        MobileShopSession.authType = authType;
        MobileShopPrefs.putString(context, MobileShopPrefKey.AUTH_TYPE, authType.toString());
    }

    /**
     * The type and in-memory fields are set and listeners notified whether or not save is true,
     * and setAuthType always persists the AUTHORIZATION type; save only controls persisting the
     * username and list, and null values are never written, leaving any earlier stored value in
     * place.
     */
    public static void loginWithAuthorization(Context context, String username, List<de.rendavia.mticket.model.auth.AuthorizationEntry> authorizations, boolean save) {
        setAuthType(context, MobileShopAuthType.AUTHORIZATION);

        MobileShopSession.username = username;
        MobileShopSession.authorizations = authorizations;

        if (save) {
            if (username != null) {
                saveUsername(context, username);
            }
            if (authorizations != null) {
                // Serialized with the shared Gson from GsonProvider; loadAuthorizations parses it
                // back through AuthorizationListType.
                String authorizationsString = GsonProvider.getGson().toJson(authorizations);
                MobileShopPrefs.putString(context, MobileShopPrefKey.AUTHORIZATION, authorizationsString);
            }
        }

        updateLoginTimestamp(context);
        for (OnSessionChangedListener listener : sessionListeners) {
            listener.onUserLoggedIn();
        }
    }

    /**
     * The username is left in memory and in preferences, so findUsername still returns it after
     * logout.
     */
    public static void logout(Context context) {
        setAuthType(context, MobileShopAuthType.NONE);

        password = null;
        authorizations = null;

        accessToken = null;
        tconnectUsername = null;
        tconnectFirstName = null;
        tconnectLastName = null;

        MobileShopPrefs.remove(context, MobileShopPrefKey.TCONNECT_ACCESS_TOKEN);
        MobileShopPrefs.remove(context, MobileShopPrefKey.TCONNECT_USERNAME);
        MobileShopPrefs.remove(context, MobileShopPrefKey.TCONNECT_FIRST_NAME);
        MobileShopPrefs.remove(context, MobileShopPrefKey.TCONNECT_LAST_NAME);

        MobileShopPrefs.remove(context, MobileShopPrefKey.CUSTOMER_PASSWORD);
        MobileShopPrefs.remove(context, MobileShopPrefKey.AUTHORIZATION);

        //clear cached information from last sign in
        MobileShopPrefs.remove(context, MobileShopPrefKey.LAST_TICKET_SYNC);
        MobileShopPrefs.remove(context, MobileShopPrefKey.CUSTOMER_LOGIN_TIMESTAMP);
        MobileShopPrefs.remove(context, MobileShopPrefKey.UNREGISTERED_CUSTOMER_CHECKBOX_PREFILL_PERSONALDATA);
        MobileShopPrefs.remove(context, MobileShopPrefKey.UNREGISTERED_CUSTOMER_FIELDS_FOR_PREFILL);

        // Passing true also removes the stored confirmation, so isPurchaseConfirmed reads false
        // until confirmed again.
        resetPurchaseConfirmed(context, true);

        // Listeners are told after credentials and cached sign-in data are removed, so a listener
        // reading the session already finds it logged out.
        for (OnSessionChangedListener listener : sessionListeners) {
            listener.onUserLoggedOut();
        }

        // Runs after the logout notification; dynamic content listeners hear of it only if the
        // stored flag was true.
        setDynamicContentRequired(context, false);
    }

    private static void updateLoginTimestamp(Context context) {
        long timestamp = System.currentTimeMillis();
        MobileShopPrefs.putLong(context, MobileShopPrefKey.CUSTOMER_LOGIN_TIMESTAMP, timestamp);
    }

    /**
     * Returns -1 when no login has been stamped, including right after logout, which removes the
     * entry.
     */
    public static long getLoginTimestamp(Context context) {
        return MobileShopPrefs.getLong(context, MobileShopPrefKey.CUSTOMER_LOGIN_TIMESTAMP,
                -1L);
    }

    /**
     * A null name is ignored and an unchanged one skipped; a new name is written to preferences
     * only when a username entry already exists, so this never starts persisting a name that was
     * not saved before.
     */
    public static void setUsername(Context context, String username) {
        if (username == null) {
            return;
        }
        if (MobileShopSession.username == null || !MobileShopSession.username.equals(username)) {
            MobileShopSession.username = username;
            if (MobileShopPrefs.contains(context, MobileShopPrefKey.CUSTOMER_USERNAME)) {
                saveUsername(context, username);
            }
        }
    }

    /**
     * Drops the password from memory and storage but keeps the auth type, so under USER_PASSWORD
     * isLoggedIn turns false.
     */
    public static void clearPassword(Context context) {
        password = null;
        MobileShopPrefs.remove(context, MobileShopPrefKey.CUSTOMER_PASSWORD);
    }

    private static void saveUsername(Context context, String username) {
        MobileShopPrefs.putString(context, MobileShopPrefKey.CUSTOMER_USERNAME, username);
    }

    /**
     * Each part may come from memory or from preferences, but both must be present; e.g. a saved
     * username with only an in-memory password counts.
     */
    public static boolean hasStoredCredentials(Context context) {
        return (username != null || MobileShopPrefs.contains(context, MobileShopPrefKey.CUSTOMER_USERNAME))
                && (password != null || MobileShopPrefs.contains(context, MobileShopPrefKey.CUSTOMER_PASSWORD));
    }

    /**
     * Throws SimpleException when no username is in memory or storage; findUsername is the variant
     * that returns null instead.
     */
    public static String getUsername(Context context) throws de.rendavia.mticket.errors.SimpleException {
        if (username == null) {
            if (MobileShopPrefs.contains(context, MobileShopPrefKey.CUSTOMER_USERNAME))
                username = loadUsername(context);
            else
                throw new de.rendavia.mticket.errors.SimpleException();
        }
        return username;
    }

    public static String findUsername(Context context) {
        if (username == null)
            username = loadUsername(context);
        return username;
    }

    public static String getPassword(Context context) {
        if (password == null) {
            password = loadPassword(context);
        }
        return password;
    }

    public static List<de.rendavia.mticket.model.auth.AuthorizationEntry> getAuthorizations(Context context) {
        if (authorizations == null) {
            authorizations = loadAuthorizations(context);
        }
        return authorizations;
    }

    @Deprecated
    public static boolean hasStoredPassword(Context context) {
        return MobileShopPrefs.contains(context, MobileShopPrefKey.CUSTOMER_PASSWORD);
    }

    private static String loadUsername(Context context) {
        return MobileShopPrefs.getString(context, MobileShopPrefKey.CUSTOMER_USERNAME, null);
    }

    private static String loadPassword(Context context) {
        return MobileShopPrefs.getString(context, MobileShopPrefKey.CUSTOMER_PASSWORD, null);
    }

    private static List<de.rendavia.mticket.model.auth.AuthorizationEntry> loadAuthorizations(Context context) {
        String authorizationString = MobileShopPrefs.getString(context, MobileShopPrefKey.AUTHORIZATION, null);
        // AuthorizationListType supplies the generic list type, which a plain class literal cannot
        // express because of type erasure.
        Type authorizationType = new AuthorizationListType().getType();
        return new Gson().fromJson(authorizationString, authorizationType);
    }

    /**
     * Reads storage once; a missing entry caches FALSE, and the cache stays until
     * setPurchaseConfirmed or resetPurchaseConfirmed changes it.
     */
    public static boolean isPurchaseConfirmed(Context context) {
        if (confirmedPurchase == null) {
            if (MobileShopPrefs.contains(context, MobileShopPrefKey.CUSTOMER_CONFIRMED_PURCHASE)) {
                confirmedPurchase = MobileShopPrefs.getBoolean(context, MobileShopPrefKey.CUSTOMER_CONFIRMED_PURCHASE, false);
            } else {
                confirmedPurchase = Boolean.FALSE;
            }
        }
        return confirmedPurchase;
    }

    /**
     * With shouldPersist false the confirmation lives only in memory and is lost when the cache is
     * reset or the process ends.
     */
    public static void setPurchaseConfirmed(Context context, boolean shouldPersist) {
        confirmedPurchase = Boolean.TRUE;
        if (shouldPersist) {
            MobileShopPrefs.putBoolean(context, MobileShopPrefKey.CUSTOMER_CONFIRMED_PURCHASE, Boolean.TRUE);
        }
    }

    /**
     * Always empties the cache; with allowReset false the stored value survives and is read back
     * on the next isPurchaseConfirmed, e.g. a persisted TRUE returns after a reset with false.
     */
    public static void resetPurchaseConfirmed(Context context, boolean allowReset) {
        confirmedPurchase = null;
        if (allowReset) {
            MobileShopPrefs.remove(context, MobileShopPrefKey.CUSTOMER_CONFIRMED_PURCHASE);
        }
    }

    /**
     * Only switches the type: no timestamp, no credential and no listener call, unlike the other
     * login methods.
     */
    public static void setAnonymous(Context context) {
        setAuthType(context, MobileShopAuthType.ANONYMOUS);
    }

    /**
     * A null token triggers logoutRemote instead of a login; otherwise the four values are cached
     * and persisted without a save switch and listeners are notified.
     */
    public static void loginTConnect(Context context, String accessToken, String tconnectUsername, String tconnectFirstName, String tconnectLastName) {
        if (accessToken == null) {
            logoutRemote(context);
        } else {
            setAuthType(context, MobileShopAuthType.TCONNECT);

            updateLoginTimestamp(context);
            
            MobileShopSession.accessToken = accessToken;
            MobileShopSession.tconnectUsername = tconnectUsername;
            MobileShopSession.tconnectFirstName = tconnectFirstName;
            MobileShopSession.tconnectLastName = tconnectLastName;

            MobileShopPrefs.putString(context, MobileShopPrefKey.TCONNECT_ACCESS_TOKEN, accessToken);
            MobileShopPrefs.putString(context, MobileShopPrefKey.TCONNECT_USERNAME, tconnectUsername);
            MobileShopPrefs.putString(context, MobileShopPrefKey.TCONNECT_FIRST_NAME, tconnectFirstName);
            MobileShopPrefs.putString(context, MobileShopPrefKey.TCONNECT_LAST_NAME, tconnectLastName);

            for (OnSessionChangedListener listener : sessionListeners) {
                listener.onUserLoggedIn();
            }
        }
    }

    public static String getTConnectAccessToken(Context context) {
        if (accessToken == null) {
            accessToken = MobileShopPrefs.getString(context, MobileShopPrefKey.TCONNECT_ACCESS_TOKEN, null);
        }
        return accessToken;
    }

    public static String getTConnectUsername(Context context) {
        if (tconnectUsername == null) {
            tconnectUsername = MobileShopPrefs.getString(context, MobileShopPrefKey.TCONNECT_USERNAME, null);
        }
        return tconnectUsername;
    }

    /**
     * Returns false when the listener is already registered, as the set keeps a single copy.
     */
    public static boolean addSessionListener(OnSessionChangedListener sessionChangedListener) {
        return sessionListeners.add(sessionChangedListener);
    }

    public static boolean removeSessionListener(OnSessionChangedListener sessionChangedListener) {
        return sessionListeners.remove(sessionChangedListener);
    }

    public static boolean addDynamicContentListener(DynamicContentListener dynamicContentListener) {
        return dynamicContentListeners.add(dynamicContentListener);
    }

    public static boolean removeDynamicContentListener(DynamicContentListener dynamicContentListener) {
        return dynamicContentListeners.remove(dynamicContentListener);
    }

    /**
     * Not cached: every call reads and parses the stored flag, defaulting to false.
     */
    public static boolean isDynamicContentRequired(Context context) {
        return MobileShopPrefs.getBoolean(context, MobileShopPrefKey.DYNAMIC_CONTENT_REQUIRED, false);
    }

    /**
     * Writes and notifies only on an actual change, e.g. setting false while the stored flag is
     * already false does nothing.
     */
    public static void setDynamicContentRequired(Context context, boolean dynamicContentRequired) {
        if (isDynamicContentRequired(context) != dynamicContentRequired) {
            MobileShopPrefs.putBoolean(context, MobileShopPrefKey.DYNAMIC_CONTENT_REQUIRED, dynamicContentRequired);
            for (DynamicContentListener dynamicContentListener : dynamicContentListeners) {
                dynamicContentListener.onDynamicContentRequiredChanged(dynamicContentRequired);
            }
        }
    }

    /**
     * The local logout happens only in the LogoutRequest callbacks, not in this method; the same
     * context serves for the request and for that later logout.
     */
    public static void logoutRemote(Context context) {
        SessionRequest request = new SessionRequest(context);
        LogoutRequest logoutRequest = new LogoutRequest(context, context);
        logoutRequest.execute(request);
    }

}
