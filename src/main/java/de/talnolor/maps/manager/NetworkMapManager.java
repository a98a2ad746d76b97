package de.talnolor.maps.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.maps.overlay.NetworkMapGroup;
import de.talnolor.maps.overlay.NetworkMapPlan;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.UrlBuilder;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the parsed network map plans and groups. Its index comes from the bundled
 * asset, the "NETWORKMAPLIST" preference store or the server.
 */
public class NetworkMapManager {

    private static NetworkMapManager instance;
    private Preferences prefs;
    private Context context;
    /**
     * Replaced as a whole by parseIndex with the union of network ids of all parsed plans; it is
     * not updated if parsing stops inside the plans loop.
     */
    private static Set<String> networkIds = new HashSet<>();

    private final List<NetworkMapPlan> plans;
    private final List<NetworkMapGroup> groups;

    /**
     * Keeps only the application context, so the long-lived instance holds no screen's context.
     */
    static NetworkMapManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMapManager(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Perform the loading of the map plan asynchronously.
     *
     * @param context The caller app context.
     * @param callback The callback notified with the result, can be null.
     */
    public static void loadAsync(@NonNull Context context, @Nullable JourneyChangeListener callback, boolean force) {
        // check if serverurl is set, otherwise don't load!
        if (AppConfig.getInstance().getString("NETWORKMAP_SERVER_URL", "").isEmpty())
        {
            // Without a server URL nothing is loaded at all, not even the bundled asset or stored
            // index.
            return;
        }
        // Loading and the download run on this new thread, so the callback is also invoked on it.
        Thread t = new Thread(new NetworkMapLoader(context, callback, force));
        t.start();
    }

    /**
     * Perform the loading of the map plan synchronously.
     *
     * @param context The caller app context.
     * @param callback The callback notified with the result, can be null.
     */
    public static void loadSync(@NonNull Context context, @Nullable JourneyChangeListener callback, boolean force) {
        // check if serverurl is set, otherwise don't load!
        if (AppConfig.getInstance().getString("NETWORKMAP_SERVER_URL", "").isEmpty())
        {
            return;
        }
        // Runs on the caller's thread, including the server download.
        Runnable l = new NetworkMapLoader(context, callback, force);
        l.run();
    }

    /**
     * Returns all currently loaded plans.
     *
     * @param context The caller context to get and write preferences.
     * @return List of plans, can be empty.
     */
    public static List<NetworkMapPlan> getPlans(@NonNull Context context, @Nullable String mode) {
        return getPlans(context, mode, null);
    }

    /**
     * Returns all currently loaded plans.
     *
     * @param context The caller context to get and write preferences.
     * @return List of plans, can be empty.
     */
    public static List<NetworkMapPlan> getPlans(@NonNull Context context, @Nullable String mode, @Nullable String networkId) {
        // Returns a new list; a null mode or network id matches every plan.
        return getInstance(context).filterPlans(mode, networkId);
    }

    /**
     * Returns all currently loaded groups.
     *
     * @param context The caller context to get and write preferences.
     * @return List of map source groups, can be empty.
     */
    public static Map<String, NetworkMapGroup> getGroups(@NonNull Context context) {
        // Built in load order; a later group with an already used id replaces the earlier entry.
        return getInstance(context).groupsById();
    }

    /**
     * Clears all stored network map preferences.
     *
     * @param context The caller context to write preferences.
     */
    public static void clearPreferences(@NonNull Context context) {
        // Removes stored index, download time and error, but plans already in memory stay until
        // the next parse.
        Preferences prefs = PreferenceStore.get("NETWORKMAPLIST");
        prefs.clear();
    }

    /**
     * Create a new map source data manager with the given context.
     *
     * @param context the context to allow inflating the map plan.
     */
    private NetworkMapManager(Context context) {
        this.context = context;

        prefs = PreferenceStore.get("NETWORKMAPLIST");
        plans = new LinkedList<>();
        groups = new LinkedList<>();
    }

    /**
     * Get the number of stored entries, not counting a stored error message.
     *
     * @return the number of stored entries.
     */
    private int getValidCount() {
        int plancount;
        plancount = prefs.size();
        // the ERROR entry holds an error message and is not counted
        if (prefs.contains("ERROR")) {
            plancount = plancount - 1;
        }
        return plancount;
    }

    /**
     * Load the json network map index from the tiles/networkmaps.json asset
     * if nothing has been stored or loaded before, else from the preferences.
     */
    final void loadIndex() {
        // Load network map index from app assets.

        if (getValidCount() == 0 && plans.size() == 0) {

            // The asset is read only when the store holds nothing but an optional ERROR entry and
            // nothing is parsed yet. If opening or reading fails, the failure is swallowed and the
            // stored branches below are not tried in this call.
            AssetManager am = context.getAssets();
            BufferedReader reader = null;

            JSONObject jsonObject;
            try {
                reader = new BufferedReader(new InputStreamReader(am.open("tiles/networkmaps.json")));
                String line;
                StringBuilder json = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which JSON parsing accepts.
                    json.append(line);
                }
                jsonObject = new JSONObject(json.toString());
                parseIndex(jsonObject);
                return;
            }
            catch (Exception e) { }
            finally {
                // Close reader on success or failure.
                StreamUtils.closeQuietly(reader);
            }
        }
        //else read from prefs!
        else if (prefs.contains("JSON_DATA") && plans.size() == 0) {
            // The stored index is parsed only if nothing is in memory yet.
            try {
                JSONObject jsonObject = new JSONObject(prefs.getString("JSON_DATA"));
                parseIndex(jsonObject);
            } catch (Exception e) {
            }
        }
        // Migrate legacy storage format to the JSON format.
        else if (prefs.contains("MEDIA_LINE_NETWORK_DOC1")) {

            // Writes JSON_DATA but does not parse it, so migrated plans appear on a later
            // loadIndex.
            migrateLegacyDocs();
        }
    }

    /**
     * Download the latest network map index from server and persist this index in preference store.
     *
     * @param callback the listener notified on completion or on errors, can be null.
     */
    void downloadIndex(JourneyChangeListener callback, boolean force) {

        // Offline-only mode reports completion and keeps whatever is already loaded.
        if (AppConfig.getInstance().getBoolean("OFFLINE_ONLY", false)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // Returns without notifying the callback.
        if (!AppConfig.getInstance().hasKey("NETWORKMAP_SERVER_URL"))
        {
            return;
        }

        String server = AppConfig.getInstance().getString("NETWORKMAP_SERVER_URL", null);
        String url = UrlBuilder.localize(context, server);

        try {
            //check against stored data download time
            long downloadtime = 0;

            //get title-specific download timestamp
            if (prefs.contains("onlinedownloadtime")) {
                // Stored as decimal milliseconds; a value that fails to parse lands in the catch
                // below and the download goes ahead.
                downloadtime = Long.parseLong(prefs.getString("onlinedownloadtime"));
            }

            //ask server for network map index timestamp
            HttpURLConnection yc = (HttpURLConnection) new URL(url).openConnection();
            long lastModified = yc.getLastModified();

            //compare server timestamp with last download timestamp - stop if unchanged and no force
            CurrentTime currentDate = new CurrentTime().setMillis(lastModified);
            // Skips only if the last download is newer than the server's last-modified time and
            // force is false. Any exception in this check lets the download proceed.
            if ((downloadtime > currentDate.getMillis()) && !force) {
                return;
            }
        } catch (Exception ignored) {
        }

        try {
            //download index if no problems occurred with checking server date
            byte[] data = HttpClientFactory.create(context).download(url);
            String indexfile = new String(data, "UTF-8");

            JSONObject jsonObject = new JSONObject(indexfile);
            // The callback fires after parsing but before the index and download time are stored.
            parseIndex(jsonObject);

            if (callback != null) {
                callback.onComplete();
            }

            // This raw text is what loadIndex parses on the next start.
            prefs.putString("JSON_DATA", indexfile);

            //set storage date to current date
            prefs.putString("onlinedownloadtime", Long.toString(new CurrentTime().getMillis()));

            // Cleared only after the download and top-level JSON parse succeeded.
            prefs.remove("ERROR");
        } catch (ServerException e) {

            int num = e.getStatusCode();
            // A status code maps to a resource name, e.g. 404 looks up "haf_error_inet_404". If no
            // such string exists, getIdentifier gives 0 and no ERROR is stored. The callback gets
            // DEVICE_OFFLINE for every code.
            int resid = context.getResources().getIdentifier("haf_error_inet_" + num, "string",
                    context.getApplicationInfo().packageName);
            if (resid != 0) {
                prefs.putString("ERROR", context.getResources().getString(resid));
            }

            if (callback != null) {
                callback.onError(new RequestError(RequestErrorCode.DEVICE_OFFLINE, null));
            }
        } catch (Exception e) {
            // Covers any other failure, including a server response that is not valid JSON.
            prefs.putString("ERROR", e.getMessage());

            if (callback != null) {
                callback.onError(new RequestError(RequestErrorCode.RESULT_INVALID, e.getMessage()));
            }

            Log.i("NetworkMapManager", "Error loading network map index: " + e.toString());
        }

    }

    /**
     * Builds new lists and swaps them in under lock. If an exception stops parsing, the entries
     * parsed so far still replace the old ones. A null object empties both lists.
     */
    private void parseIndex(JSONObject jsonObject) {
        List<NetworkMapPlan> newplans = new LinkedList<>();
        List<NetworkMapGroup> newgroups = new LinkedList<>();
        try {
            if (jsonObject != null) {
                Set<String> maptypes = new HashSet<>();
                JSONArray plansArray = jsonObject.optJSONArray("plans");
                if(plansArray != null) {
                    for (int i = 0; i < plansArray.length(); i++) {
                        JSONObject json = plansArray.getJSONObject(i);
                        NetworkMapPlan plan = new NetworkMapPlan(context, json.toString());

                        //auto-update plans that are not local
                        if (plan.isUpdateNeeded() && !plan.isLocal()) {
                            // Non-local plans that need an update are downloaded while the index
                            // is parsed.
                            plan.download();
                        }
                        if (json.has("hash")) {
                            json.put("currenthash", json.optString("hash"));
                        }
                        newplans.add(plan);
                        maptypes.addAll(plan.getNetworkIds());
                    }
                }

                networkIds = maptypes;

                JSONArray groupsArray = jsonObject.optJSONArray("groups");
                if(groupsArray != null)
                {
                    for (int i = 0; i < groupsArray.length(); i++) {
                        // Group entries may be JSON objects or plain strings; both are passed on
                        // as text.
                        String data = groupsArray.optJSONObject(i) == null? groupsArray.optString(i) : groupsArray.optJSONObject(i).toString();
                        NetworkMapGroup networkMapGroup = new NetworkMapGroup(context, data);
                        newgroups.add(networkMapGroup);
                    }
                }
            }
        }
        catch (Exception e)
        {

        }

        //replace plans and groups with actual stuff
        synchronized (plans) {
            plans.clear();
            plans.addAll(newplans);
        }

        synchronized (groups) {
            groups.clear();
            groups.addAll(newgroups);
        }
    }

    /**
     * Moves legacy network map plans and groups, stored as separate preference entries, into one JSON index.
     */
    private void migrateLegacyDocs() {
        JSONObject object = new JSONObject();
        JSONArray plans = new JSONArray();

        // Collect and remove all network map plans.
        int i = 1;
        // Keys are numbered from 1 and read until the first missing number. An entry that fails to
        // parse stays stored, but later numbers are still read.
        while ((prefs.getString("MEDIA_LINE_NETWORK_DOC" + i)) != null) {

            String jsonString = prefs.getString("MEDIA_LINE_NETWORK_DOC" + i++);
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            }
            catch (JSONException e) {}
            if (json != null) {
                plans.put(json);
                // i was already advanced, so i - 1 is the key just read.
                prefs.remove("MEDIA_LINE_NETWORK_DOC" + (i - 1));
            }
        }

        // Collect and remove all network map groups.
        JSONArray grps = new JSONArray();
        i = 1;
        while ((prefs.getString("MEDIA_LINE_NETWORK_GROUP" + i)) != null) {
            String jsonString = prefs.getString("MEDIA_LINE_NETWORK_GROUP" + i++);
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            }
            catch (JSONException e) {}
            if (json != null) {
                grps.put(json);
                prefs.remove("MEDIA_LINE_NETWORK_GROUP" + (i - 1));
            }
        }

        // Create one index for both plans and groups and persist it.
        try {
            object.putOpt("plans", plans);
            object.putOpt("groups", grps);
            // Written even if every legacy entry failed to parse, giving empty arrays.
            prefs.putString("JSON_DATA", object.toString());
        }
        catch (Exception e){ }
    }

    /**
     * Map plan groups by their ID.
     *
     * @return The mapping of plan groups by ID.
     */
    private Map<String, NetworkMapGroup> groupsById() {
        LinkedHashMap<String, NetworkMapGroup> byId = new LinkedHashMap<>();
        synchronized (groups) {
            for (NetworkMapGroup group : groups) {
                byId.put(group.getId(), group);
            }
        }

        return byId;
    }

    /**
     * Returns the loaded map plans matching the mode and the network id, where given.
     */
    private List<NetworkMapPlan> filterPlans(String mode, String networkId) {
        List<NetworkMapPlan> filtered = new LinkedList<>();
        synchronized (this.plans) {
            for (NetworkMapPlan plan : this.plans) {
                boolean network = true;
                if (networkId != null) {
                    network = plan.getNetworkIds().contains(networkId);
                }

                // Mode is compared with the plan key; a null mode matches all.
                boolean m = mode == null || mode.equals(plan.getKey());
                if (m && network) {
                    filtered.add(plan);
                }
            }
        }
        return filtered;
    }
}
