/*
 * Builds the list of TrackerListener objects from app resources. When AppInfo.owner is set, the
 * list holds only a WearTracker. Otherwise two parallel string arrays give each tracker's type and
 * its mapping XML name, and each entry becomes an adapter around a concrete tracker. Per-type
 * counters pick the matching row from that type's own config arrays, and each mapping file is
 * parsed once and shared through a cache keyed by resource id. A failure is logged and skips only
 * that tracker, so the result may be shorter than the configuration or empty.
 */
package de.talnolor.tracking;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import de.talnolor.app.config.tracking.TrackingMapping;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.utils.AppInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrackerFactory {

    static List<TrackerListener> createTrackers(Context context) {
        List<TrackerListener> trackers = new ArrayList<>();
        // In this mode the configured arrays are not read at all.
        if (AppInfo.owner) {
            trackers.add(new WearTracker(context));
            return trackers;
        }

        // Cache of parsed mappings for this call only, filled by loadMapping.
        Map<Integer, TrackingMapping> configs = new HashMap<>();
        String[] configuredTrackers = context.getResources().getStringArray(R.array.haf_configured_trackers);
        String[] configuredMappings = context.getResources().getStringArray(R.array.haf_tracking_mapping);
        // Entries are paired by index, so arrays of different lengths cannot be matched and an
        // empty list is returned.
        if (configuredTrackers.length != configuredMappings.length) {
            Log.e("TRACKING", "Mismatch: No. of configured trackers != no. of mapping configs! No trackers initialized!");
        } else {
            // Each counter is the index of the next tracker of its type, so with types google,
            // http, google the second google entry reads haf_google_analytics_ids[1] and the http
            // entry reads haf_http_tracker_urls[0].
            int gaCount = 0;
            int piwikCount = 0;
            int httpCount =  0;
            int firebaseCount = 0;
            int atInternetCount = 0;
            int externalCount = 0;
            for (int i = 0; i < configuredTrackers.length; i++) {
                String type = configuredTrackers[i];
                String mapping = configuredMappings[i];
                if (mapping == null || "".equals(mapping)) {
                    Log.e("TRACKING", "No mapping file specified for tracker " + type + "[" + i + "]");
                    continue;
                }
                // getIdentifier returns 0 when no XML resource with that name exists in the app
                // package.
                int mappingResId = context.getResources().getIdentifier(mapping, "xml", context.getPackageName());
                if (mappingResId == 0) {
                    Log.e("TRACKING", "No such mapping file: " + mapping + ".xml for tracker: " + type + "[" + i + "]");
                    continue;
                }
                switch (type) {
                    case "google":
                        addGoogleAnalyticsTracker(trackers, configs, context, gaCount++, mappingResId);
                        break;
                    case "piwik":
                        addPiwikTracker(trackers, configs, context, piwikCount++, mappingResId);
                        break;
                    case "firebase":
                        addFirebaseTracker(trackers, configs, context, firebaseCount++, mappingResId);
                        break;
                    case "http":
                        addHttpTracker(trackers, configs, context, httpCount++, mappingResId);
                        break;
                    case "atinternet":
                        addAtInternetTracker(trackers, configs, context, atInternetCount++, mappingResId);
                        break;
                    case "external":
                        addExternalTracker(trackers, configs, context, externalCount++, mappingResId);
                        break;
                    case "simple":
                        // Simple trackers need no per-type config, so no counter is kept for them.
                        addSimpleTracker(trackers, configs, context, mappingResId);
                        break;
                    default:
                        Log.e("TRACKING", "Unknown tracker type: " + type);
                }
            }
        }
        return trackers;
    }

    private static void addAtInternetTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int count, int mappingResId) {
        try {
            // The tag id row matches this tracker's count; a missing row lands in the first catch.
            String tagId = context.getResources().getStringArray(R.array.haf_atinternet_tracker_configs)[count];
            // Looked up by name at run time, so the class need not be present; a missing class or
            // constructor, or a failing constructor, is logged by the general catch. The
            // constructor asks for a boxed Integer, so count is autoboxed.
            Class<? extends UsageTracker> atTrackerClazz = Class.forName("de.talnolor.tracking.ATUsageTracker").asSubclass(UsageTracker.class);
            Constructor<? extends UsageTracker> constructor = atTrackerClazz.getConstructor(Context.class, String.class, Integer.class);
            UsageTracker atTracker = constructor.newInstance(context, tagId, count);
            trackers.add(new UsageTrackerAdapter(atTracker, loadMapping(configs, context, mappingResId)));
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("TRACKING", "No tracking config specified for ATInternet Tracker [" + count + "]", e);
        } catch (Exception e) {
            Log.e("TRACKING", "No valid tracking library for ATInternet", e);
        }
    }

    private static void addFirebaseTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int count, int mappingResId) {
        // Only the first firebase entry is used; later ones are logged and skipped.
        if (count < 1) {
            try {
                // The loaded class must extend FirebaseUsageTracker, and it is wrapped in
                // FirebaseTrackerAdapter rather than UsageTrackerAdapter.
                Class<? extends FirebaseUsageTracker> firebaseClazz = Class.forName("de.talnolor.tracking.FirebaseTracker").asSubclass(FirebaseUsageTracker.class);
                Constructor<? extends FirebaseUsageTracker> constructor = firebaseClazz.getConstructor(Context.class);
                FirebaseUsageTracker firebaseTracker = constructor.newInstance(context);
                trackers.add(new FirebaseTrackerAdapter(firebaseTracker, loadMapping(configs, context, mappingResId)));
            } catch (Exception e) {
                Log.e("TRACKING", "No valid tracking library for Firebase Analytics", e);
            }
        } else {
            Log.e("TRACKING", "Only one FirebaseTracker instance allowed");
        }
    }

    private static void addSimpleTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int mappingResId) {
        // Has no config lookup or reflection, so there is no catch here.
        trackers.add(new UsageTrackerAdapter(new SimpleUsageTracker(), loadMapping(configs, context, mappingResId)));
    }

    private static void addGoogleAnalyticsTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int count, int mappingResId) {
        try {
            // A missing ID row is reported separately from a missing library through the
            // ArrayIndexOutOfBoundsException catch.
            String gaId = context.getResources().getStringArray(R.array.haf_google_analytics_ids)[count];
            Class<? extends UsageTracker> gaTrackerClazz = Class.forName("de.talnolor.tracking.GoogleAnalyticsUsageTracker").asSubclass(UsageTracker.class);
            Constructor<? extends UsageTracker> constructor = gaTrackerClazz.getConstructor(Context.class, String.class);
            UsageTracker gaTracker = constructor.newInstance(context, gaId);
            trackers.add(new UsageTrackerAdapter(gaTracker, loadMapping(configs, context, mappingResId)));
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("TRACKING", "No tracking ID specified for GA Tracker [" + count + "]", e);
        } catch (Exception e) {
            Log.e("TRACKING", "No valid tracking library for Google Analytics", e);
        }
    }

    private static void addPiwikTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int count, int mappingResId) {
        try {
            String piwikUrl = context.getResources().getStringArray(R.array.haf_piwik_urls)[count];
            // URL and site id come from two parallel arrays read at the same index, so both need a
            // row for this count.
            int piwikId = context.getResources().getIntArray(R.array.haf_piwik_ids)[count];
            Class<? extends UsageTracker> piwikClazz = Class.forName("de.talnolor.tracking.PiwikUsageTracker").asSubclass(UsageTracker.class);
            // Matches PiwikUsageTracker(Context, String, int); the primitive int.class is required
            // for getConstructor to find it.
            Constructor<? extends UsageTracker> constructor = piwikClazz.getConstructor(Context.class, String.class, int.class);
            UsageTracker piwikTracker = constructor.newInstance(context, piwikUrl, piwikId);
            trackers.add(new UsageTrackerAdapter(piwikTracker, loadMapping(configs, context, mappingResId)));
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("TRACKING", "No URL or Site ID specified for Piwik Tracker [" + count + "]", e);
        } catch (Exception e) {
            Log.e("TRACKING", "No valid tracking library for Piwik", e);
        }
    }

    private static void addHttpTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int count, int mappingResId) {
        try {
            // Built directly, without reflection, so only a missing URL row is caught.
            String url = context.getResources().getStringArray(R.array.haf_http_tracker_urls)[count];
            trackers.add(new UsageTrackerAdapter(new HttpUsageTracker(context, url), loadMapping(configs, context, mappingResId)));
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("TRACKING", "No URL specified for http Tracker [" + count + "]", e);
        }
    }

    private static void addExternalTracker(List<TrackerListener> trackers, Map<Integer, TrackingMapping> configs, Context context, int count, int mappingResId) {
        if (count < 1) {
            // Wraps the process-wide ExternalUsageTracker that handleIntent also feeds, so its
            // tracker can arrive before or after this runs.
            trackers.add(new UsageTrackerAdapter(ExternalUsageTracker.getInstance(), loadMapping(configs, context, mappingResId)));
        } else {
            Log.e("TRACKING", "Only one ExternalTracker instance allowed");
        }
    }

    private static TrackingMapping loadMapping(Map<Integer, TrackingMapping> configs, Context context, int mappingResId) {
        // Two trackers naming the same mapping file get the same TrackingMapping instance, parsed
        // once.
        if (configs.containsKey(mappingResId)) {
            return configs.get(mappingResId);
        }
        // Parsing happens in the TrackingMapping constructor, from the resource's
        // XmlResourceParser.
        XmlResourceParser xpp = context.getResources().getXml(mappingResId);
        TrackingMapping mapping = new TrackingMapping(xpp);
        configs.put(mappingResId, mapping);
        return mapping;
    }
}
