/*
 * Holds the process-wide static registry of backends and the currently active one. ensureLoaded
 * fills a name-keyed LinkedHashMap once from BackendLoader, keeping the loader's order, and init
 * then picks the active backend from preferences through loadActiveBackend. getActiveBackend
 * throws until that has happened. saveActiveBackend only writes the preference, so a new choice
 * takes effect on the next loadActiveBackend call. createSelectionDialog lists the registered
 * backends for the user to pick from.
 */
package de.rendavia.mticket.backend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that handles the current active backend and backend configuration changes.
 *
 */
public class BackendManager {

    /**
     * Set once the registry has been filled, and no code here sets it back, so the loader runs at
     * most once per process.
     */
    private static boolean initialized;
    private static final String TAG = BackendManager.class.getSimpleName();
    /**
     * Keyed by getName, with insertion order kept; that order comes from the loader and is also
     * the dialog order and the first-entry fallback.
     */
    private static LinkedHashMap<String, Backend> backends = new LinkedHashMap<>();
    private static Backend activeBackend;
    /**
     * Fallback key used by getStoredBackendKey and as second choice in loadActiveBackend.
     */
    private static String defaultBackendKey;

    public static void init(final Context context) {
        ensureLoaded();
        // Only a call made while no backend is active picks one; later calls keep the current
        // backend even if the preference has changed.
        if (activeBackend == null) {
            loadActiveBackend(context);
        }
    }

    private static void registerBackends(final List<Backend> backends) {
        for (final Backend backend : backends) {
            // A duplicate name replaces the earlier backend's value but keeps the earlier
            // insertion position.
            BackendManager.backends.put(backend.getName(), backend);
        }
    }

    public static AlertDialog createSelectionDialog(final Context context, final String dialogTitle, final DialogInterface.OnClickListener eventListener) {
        final CharSequence backendNames[];
        // -1 makes the single-choice list check no item when the active backend is not among the
        // registered ones or none is active yet.
        int activeIndex = -1;

        final List<Backend> allBackends = BackendManager.getAllBackends();

        // create backend names
        backendNames = new CharSequence[allBackends.size()];

        for (int i = 0; i < allBackends.size(); i++) {
            final Backend backend = allBackends.get(i);
            backendNames[i] = backend.getDisplayName();

            if (backend.equals(activeBackend)) {
                activeIndex = i;
            }
        }

        AlertDialog dialog;
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(dialogTitle);
        alertBuilder.setCancelable(true);

        // With more than 10 backends a custom adapter is used and fast scrolling is turned on; the
        // list view only exists after create(), which is why create() comes first.
        if (allBackends.size() > 10) {
            final ListAdapter backendAdapter = new BackendListAdapter(
                    context, R.layout.item_backend_list,
                    R.id.backend_radio_btn, backendNames);
            alertBuilder.setSingleChoiceItems(backendAdapter, activeIndex, eventListener);
            dialog = alertBuilder.create();
            dialog.getListView().setFastScrollEnabled(true);
        }
        else {
            alertBuilder.setSingleChoiceItems(backendNames, activeIndex, eventListener);
            dialog = alertBuilder.create();
        }
        return dialog;
    }

    public static List<Backend> getAllBackends() {
        // Returns a copy, so callers can reorder it without touching the registry; unlike
        // isRegistered and getBackend it does not load the registry, so it is empty before the
        // first load.
        return new ArrayList<>(backends.values());
    }

    public static boolean isRegistered(final String backend) {
        ensureLoaded();
        return backends.containsKey(backend);
    }

    public static Backend getBackend(final String backend) {
        ensureLoaded();
        return backends.get(backend);
    }

    private static void ensureLoaded() {
        if (!initialized) {
            registerBackends(BackendLoader.getBackends());
            initialized = true;
        }
    }

    private static String getStoredBackendKey(final Context context) {
        // Falls back to defaultBackendKey when no backend has been stored.
        return MobileShopPrefs.getString(context, MobileShopPrefKey.ACTIVE_BACKEND, defaultBackendKey);
    }

    /*
     * Load configuration methods
     */

    public static void loadActiveBackend(final Context context) {
        // load backend type
        final String storedBackendKey = BackendManager.getStoredBackendKey(context);
        // Precedence is the stored key, then the default key, then the first registered backend,
        // and an empty registry throws; this method does not load the registry, so init,
        // isRegistered or getBackend has to run first.
        if (BackendManager.backends.containsKey(storedBackendKey)) {
            BackendManager.activeBackend = BackendManager.backends.get(storedBackendKey);
        }
        else if (backends.containsKey(defaultBackendKey)) {
            activeBackend = backends.get(defaultBackendKey);
        }
        else if (backends.size() > 0) {
            final Iterator<Map.Entry<String, Backend>> it = backends.entrySet().iterator();
            if (it.hasNext()) {
                activeBackend = it.next().getValue();
            }
        }
        else {
            throw new RuntimeException("No active backend found. Please check backend configuration.");
        }
        loadDebugPrefs(context);
    }

    private static void loadDebugPrefs(final Context context) {
        MobileShopPrefs.getString(context, MobileShopPrefKey.ACTIVE_DEBUG_HOST, null);
        MobileShopPrefs.getBoolean(context, MobileShopPrefKey.ACTIVE_DEBUG_HOST_SHOULD_VERIFY_CERT, false).booleanValue();
    }

    /*
     * Save configuration methods
     */

    public static void saveActiveBackend(final Context context, final Backend backend) {
        // Only the preference is written; activeBackend stays unchanged until loadActiveBackend
        // runs again.
        MobileShopPrefs.putString(context, MobileShopPrefKey.ACTIVE_BACKEND, backend.getName());
    }

    public static Backend getActiveBackend() {
        // Throws until init or loadActiveBackend has chosen a backend.
        if (activeBackend == null) {
            throw new IllegalStateException("Backend is not initialized.");
        }
        return activeBackend;
    }
}
