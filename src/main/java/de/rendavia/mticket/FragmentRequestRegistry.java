package de.rendavia.mticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import de.rendavia.mticket.backend.BackendManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps track of fragments waiting for a browser callback uri, keyed by the
 * last path segment of that uri, and saves and restores them with the instance state.
 */
public class FragmentRequestRegistry {

    private final Context context;
    private final FragmentManager fragmentManager;

    private static final String TAG = "aw";

    private static final String REQUEST_CODE_KEY = FragmentRequestRegistry.class.getName() + ".REQUEST_CODE";
    private static final String REQUESTS_KEY = FragmentRequestRegistry.class.getName() + ".REQUESTS";

    /**
     * Static, so codes keep rising across all registries in the process. restoreState writes it
     * back so new codes do not repeat saved ones.
     */
    private static int requestCounter = 0;

    private final Map<String, PendingFragmentRequest> pendingRequests = new HashMap<>();

    public FragmentRequestRegistry(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Checks whether a potential savedInstanceState bundle indicates that we have some saved state.
     *
     * @param savedInstanceState The potential Bundle to check
     *
     * @return If the bundle contains valid state, which can be restored using {@link #restoreState(Bundle)}
     */
    public static boolean hasSavedState(Bundle savedInstanceState) {
        // The bundle must not be null. The presence of the counter key marks a saved registry.
        return savedInstanceState.containsKey(REQUEST_CODE_KEY);
    }

    /**
     * Called to restore the registry to the state that was saved by {@link #saveState(Bundle)}.
     * Use {@link #hasSavedState(Bundle)} to check whether it can be used with a given bundle.
     *
     * @param state The state to restore
     */
    public final void restoreState(Bundle state) {
        // Keeps the current counter when the bundle has none.
        requestCounter = state.getInt(REQUEST_CODE_KEY, requestCounter);

        // Restoring replaces every pending request rather than merging with them.
        pendingRequests.clear();

        int count = state.getInt(REQUESTS_KEY + ".count");
        for(int i = 0; i < count; i++) {
            PendingFragmentRequest request = restoreRequestItem(state, i);
            // Entries whose fragment could not be restored are skipped; the keys still use the
            // indexes written by saveState.
            if(request != null) {
                String key = state.getString(REQUESTS_KEY + ".key." + i);
                pendingRequests.put(key, request);
            }
        }
    }

    /**
     * Called to save the registry state into a bundle.
     * This state can later be restored by {@link #restoreState(Bundle)}.
     *
     * @param state The state to store to
     */
    public final void saveState(Bundle state) {
        state.putInt(REQUEST_CODE_KEY, requestCounter);
        // count advances only for entries that were saved, so the indexes stay dense from 0 to
        // count-1 and restoreState finds each one.
        int count = 0;

        for(Map.Entry<String, PendingFragmentRequest> entry : pendingRequests.entrySet()) {
            PendingFragmentRequest request = entry.getValue();
            if(saveRequestItem(state, request, count)) {
                state.putString(REQUESTS_KEY + ".key." + count, entry.getKey());
                count++;
            }
        }

        state.putInt(REQUESTS_KEY + ".count", count);
    }

    /**
     * Registers a specific Fragment to watch for a returning data result.
     *
     * @param redirect The Redirect-Uri for which a function will be called when the result arrives.
     * @param fragment The Fragment that should be notified if the result arrives.
     * @param data Optional data to use in the fragment.
     */
    public final void register(Uri redirect, Fragment fragment, int requestCode, Parcelable data) {
        // Uris that do not match give a null key. HashMap accepts null, so all such registrations
        // share one slot and replace each other.
        String key = extractKey(context, redirect);
        PendingFragmentRequest request = new PendingFragmentRequest(fragment, requestCode, data);
        pendingRequests.put(key, request);
    }

    /**
     * Gets data associated to a key.
     *
     * @param redirect The Uri, to which a request was recognised.
     * @return If redirect was registered, data associated to the request.
     */
    public final PendingFragmentRequest getPendingRequest(Uri redirect) {
        String key = extractKey(context, redirect);
        return pendingRequests.get(key);
    }

    /**
     * Removes the request matching the data uri of the given intent.
     *
     * @param redirect The intent that resulted.
     */
    public final void handleResultIntent(Intent redirect) {
        if(redirect != null) {
            removeRequest(redirect.getData());
        }
    }

    /**
     * Removes the request registered for the given uri.
     *
     * @param redirect The Redirect-Uri the request was registered with.
     */
    public final void removeRequest(Uri redirect) {
        String key = extractKey(context, redirect);
        removeKey(key);
    }

    /**
     * Removes all data related to a certain key. This should be called when a request has definetly finished.
     * @param key The key to remove from the registry
     */
    private void removeKey(String key) {
        pendingRequests.remove(key);
    }

    /**
     * Extracts the request key from a browser callback uri of this application.
     *
     * @param context The context used to build the application's scheme from its package name
     * @param data The uri from which to extract. If {@code null} or an invalid uri, a null value will be returned
     * @return The extracted key, or null if no valid key could be returned
     */
    private static String extractKey(Context context, Uri data) {
        if(data == null) {
            return null;
        }

        String scheme = data.getScheme();
        if(scheme == null || !(
                (context.getPackageName().toLowerCase(Locale.GERMAN) + ".mobileshop").equals(scheme.toLowerCase(Locale.GERMAN))
                        || "intent".equals(scheme)
        )) {
            return null;
        }

        String host = data.getHost();
        if(host != null
                && ("browser_done".equals(host) || "browser_cancel".equals(host))) {
            List<String> segments = data.getPathSegments();

            if(segments != null && segments.size() == 1) {
                return segments.get(0);
            }
        }
        return null;
    }

    /**
     * Extracts an activity result from a uri.
     * A uri with the host "browser_done" indicates success,
     * so it returns {@link Activity#RESULT_OK}. Every other uri
     * will return {@link Activity#RESULT_CANCELED}.
     *
     * @param data The resulting uri
     * @return A valid result that can be returned when a custom activity finishes.
     */
    public static int resultCodeFromUri(Uri data) {
        // data must not be null. Anything other than host browser_done, including a missing host,
        // counts as cancelled.
        boolean ok = "browser_done".equals(data.getHost());

        return ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    public final UriPair createBrowserCallbackUris() {
        // Pre-increment, so the first pair uses code "1". Both uris share the code and therefore
        // resolve to the same registry key.
        String requestCode = Integer.toString(++requestCounter);

        String doneIntent = buildIntentUri("browser_done", requestCode);
        String cancelIntent = buildIntentUri("browser_cancel", requestCode);

        Uri doneUri = Uri.parse(doneIntent + "S.browser_fallback_url=" + buildFallbackUrl("browser_done", requestCode) + ";end");
        Uri cancelUri = Uri.parse(cancelIntent + "S.browser_fallback_url=" + buildFallbackUrl("browser_cancel", requestCode) + ";end");

        return new UriPair(this, doneUri, cancelUri);
    }

    private String buildFallbackUrl(String basePath, String requestCode) {
        String encoded = null;
        try {
            String base = BackendManager.getActiveBackend().getBaseUrl();
            String encodedUrl = URLEncoder.encode(buildIntentUri(basePath, requestCode), "UTF-8");
            // The inner intent uri is encoded once as a query value. The whole fallback url is
            // then encoded again, so its ';' cannot end the intent extra early.
            encoded = URLEncoder.encode(base + "?uri=" + encodedUrl + "end", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // should not occur, encoding will always fine
        }
        return encoded;
    }

    private String buildIntentUri(String basePath, String requestCode) {
        // Lowercased with the same locale that extractKey compares against.
        String scheme = context.getPackageName().toLowerCase(Locale.GERMAN) + ".mobileshop";
        return "intent://" + basePath + "/" + requestCode + "#Intent;scheme=" + scheme + ";";
    }

    // HILFSMETHODEN

    /**
     * Tries to restore a given items state. If it could not be restored, reported as null,
     * it will not be part of the registry.
     *
     * @param state The state to restore from
     * @return The request that was restored, null on error
     */
    private PendingFragmentRequest restoreRequestItem(Bundle state, int count) {
        // Per-entry keys follow the pattern "<REQUESTS_KEY>.<index>.FRAGMENT", ".REQUEST_CODE" and
        // ".DATA", mirroring saveRequestItem.
        Fragment fragment = fragmentManager.getFragment(state, REQUESTS_KEY + "." + count + ".FRAGMENT");
        PendingFragmentRequest request = null;
        if(fragment != null) {
            int requestCode = state.getInt(REQUESTS_KEY + "." + count + ".REQUEST_CODE");
            Parcelable data = state.getParcelable(REQUESTS_KEY + "." + count + ".DATA");
            request = new PendingFragmentRequest(fragment, requestCode, data);
        }
        return request;
    }

    /**
     * Tries to save a given state for a specific request. If the fragment is gone or not added,
     * it will be skipped and not restored later.
     *
     * @param state The state to write the data to
     * @param request The request that will be saved
     * @return {@code true}, if a request could be saved, {@code false} if it was skipped
     */
    private boolean saveRequestItem(Bundle state, PendingFragmentRequest request, int count) {
        boolean success = false;

        Fragment fragment = request.fragmentRef.get();
        // FragmentManager.putFragment needs a fragment currently attached to the manager, so gone
        // or detached fragments are dropped from the saved state.
        if(fragment != null && fragment.isAdded()) {
            fragmentManager.putFragment(state, REQUESTS_KEY + "." + count + ".FRAGMENT", fragment);
            state.putInt(REQUESTS_KEY + "." + count + ".REQUEST_CODE", request.requestCode);
            state.putParcelable(REQUESTS_KEY + "." + count + ".DATA", request.data);
            success = true;
        }
        return success;
    }
}
