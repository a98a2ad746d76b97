/*
 * Builds marker requests from the active quick-selection layers and loads them on a background
 * thread. prepareRequests sorts each active layer into shared requests keyed by "DEFAULT" or a
 * filter attribute, or into per-group requests for location groups that have a URL or alternative
 * provider; run calls it if the caller has not. run then fetches group results through route
 * providers, sends the shared requests as one batch, turns both into MapMarker objects and hands
 * one marker vector to every LevelDataCallback, or reports onLoadError on an exception. Each run
 * locks the class object, so loaders of this class load one at a time.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Level;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.push.JourneyRequests;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.pojo.LocationGroup;
import de.talnolor.maps.pojo.LocationLayer;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.DestinationText;
import de.talnolor.utils.MapIconFactory;

import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MapLayerLoader extends Thread {

    private MapConfig config;
    private Context context;
    private TrafficLayerController settings;
    /**
     * Listeners are called in the order they were added; addListener drops null.
     */
    private List<LevelDataCallback> listeners = new LinkedList<>();
    /**
     * Collects locations returned for group requests during run; recreated by every
     * prepareRequests call.
     */
    private Vector<GeoLocation> results;
    private int markerDiameter;

    // request data
    private float zoomLevel;
    /**
     * Shared requests keyed by "DEFAULT" or a layer filter attribute; all of them go out together
     * in one batch call.
     */
    private Map<String, RequestParams> requests;
    /**
     * Requests keyed by location group id; each is sent to its own group's route provider.
     */
    private Map<String, RequestParams> groupRequests;
    private GeoPoint centerPoint;
    private GeoPoint[] bounds;
    private int defaultMask;
    private boolean showAll;
    /**
     * Kept beside the thread's own interrupt status, which Thread.interrupted() or a thrown
     * InterruptedException can clear, so isInterrupted stays true once interrupt was called.
     */
    private boolean interrupted;
    private Level timeFilter;

    private MapLayerLoader(@NonNull Context context, @NonNull LevelDataCallback listener, @NonNull MapConfig config,
                           @NonNull TrafficLayerController settings, @Nullable GeoPoint[] bounds, @Nullable GeoPoint center, int defaultMask,
                           boolean showAll) {

        // Stores the application context rather than the given one, so the running thread holds no
        // reference to the caller's context.
        this.context = context.getApplicationContext();
        this.config = config;
        this.settings = settings;
        // Captured once, so later zoom changes do not alter this loader's min-zoom checks or max
        // changes; createMarkers reads the current zoom instead.
        this.zoomLevel = settings.getZoomLevel();
        this.centerPoint = center;
        this.defaultMask = defaultMask;
        this.bounds = bounds;
        this.showAll = showAll;

        this.markerDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter);

        addListener(listener);
    }

    public MapLayerLoader(@NonNull Context context, @NonNull LevelDataCallback listener, @NonNull MapConfig config,
                          @NonNull TrafficLayerController settings) {
        // Uses the settings' current bounds and shows all results.
        this(context, listener, config, settings, settings.getBounds(), true);
    }

    public MapLayerLoader(@NonNull Context context, @NonNull LevelDataCallback listener, @NonNull MapConfig config,
                          @NonNull TrafficLayerController settings, @NonNull GeoPoint[] range, boolean showAll) {
        this(context, listener, config, settings, range, null, 0, showAll);
    }

    public MapLayerLoader(@NonNull Context context, @NonNull LevelDataCallback listener, @NonNull MapConfig config,
                          @NonNull TrafficLayerController settings, @NonNull GeoPoint center, int defaultMask, boolean showAll) {
        this(context, listener, config, settings, null, center, defaultMask, showAll);
    }

    public void addListener(@Nullable LevelDataCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
        interrupted = true;
    }

    @Override
    public boolean isInterrupted() {
        return super.isInterrupted() || interrupted;
    }

    /**
     * run calls this only while groupRequests is null, so a caller may invoke it first to learn
     * whether anything needs loading. Returns false, after calling onDataLoaded(null) on every
     * listener, when nothing does.
     */
    public boolean prepareRequests() {
        requests = new HashMap<>();
        results = new Vector<>();
        groupRequests = new HashMap<>();

        for (QuickSelectionGroup group : config.getConfiguration().getQuickSelectionGroup()) {
            for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                if (item.getLayerRef() == null // no valid item
                    || item.getLayerRef().getMinZoomlevel() != null && item.getLayerRef().getMinZoomlevel() > zoomLevel
                    || !settings.isLayerActive(item)) { // layer not active
                    continue;
                }

                // The first three branches only take layers outside every URL or provider group;
                // the fourth routes grouped layers to their group's request.
                if (item.getLayerRef().getProductMask() != null && TextUtils.isEmpty(item.getLayerRef().getFilterAttribute())
                    && !hasLayer(item.getLayerRef().getId())) {// ungrouped product layers
                    RequestParams request = getRequest("DEFAULT", true);
                    // Product masks of several layers accumulate by bitwise OR in the max-results
                    // value: 0b0011 | 0b0100 gives 0b0111.
                    int mask = request.getMaxResults() | item.getLayerRef().getProductMask();
                    request.setMaxResults(mask);
                    applyTimeFilter(request);
                } else if (item.getLayerRef().getProductMask() != null && !TextUtils.isEmpty(item.getLayerRef()
                    .getFilterAttribute()) && !hasLayer(item.getLayerRef().getId())) {
                    // A layer with a filter attribute shares a request keyed by that attribute,
                    // keeping its products and exclusions apart from DEFAULT.
                    RequestParams request = getRequest(item.getLayerRef().getFilterAttribute(), true);
                    int mask = request.getMaxResults() | item.getLayerRef().getProductMask();
                    request.setMaxResults(mask);
                    applyTimeFilter(request);

                    // Starts a new list when the request has none yet, then adds this layer's
                    // filter attribute.
                    List<String> excl = request.getExcludeLines() == null ? new LinkedList<String>() : request.getExcludeLines();
                    excl.add(item.getLayerRef().getFilterAttribute());
                    request.setExcludeLines(excl);

                } else if (item.getLayerRef().getPoiCategory() != null && !item.getLayerRef().getPoiCategory().isEmpty()
                    && !hasLayer(item.getLayerRef().getId())) {

                    // POI layers join the DEFAULT request with their category as a filter; this
                    // branch applies no time filter.
                    RequestParams request = getRequest("DEFAULT", true);
                    request.addFilter(item.getLayerRef().getPoiCategory());
                } else if (hasLayer(item.getLayerRef().getId()) && getGroupId(item.getLayerRef().getId()) != null) {
                    String groupId = getGroupId(item.getLayerRef().getId());
                    if (groupId != null) {
                        RequestParams request = groupRequests.get(groupId);
                        if (request == null) {
                            // With create false the request is not put in the shared map; only
                            // groupRequests holds it, and later items of the same group reuse it.
                            request = getRequest(groupId, false);
                        }

                        if (item.getLayerRef().getPoiCategory() != null
                            && !item.getLayerRef().getPoiCategory().isEmpty()) { // add filter
                            request.addFilter(item.getLayerRef().getPoiCategory());
                        }

                        applyTimeFilter(request);
                        groupRequests.put(groupId, request);
                    }
                }
            }
        }

        // Nothing is loadable when there are no group requests and every shared request has flags
        // 0; one DEFAULT request with flags 0 and no groups gives empty true.
        boolean empty = groupRequests.isEmpty();
        for (Map.Entry<String, RequestParams> request : requests.entrySet()) {
            empty &= request.getValue().getFlags() == 0;
        }

        if (empty) {
            for (LevelDataCallback listener : listeners) {
                listener.onDataLoaded(null);
            }
        }

        return !empty;
    }

    @Override
    public void run() {
        // Locks the class object, so runs of loaders of this class never overlap, even across
        // instances.
        synchronized (getClass()) {
            // An interrupt before the work starts ends the run without loading and without
            // onLoadError.
            if (isInterrupted()) {
                for (LevelDataCallback listener : listeners) {
                }
                return;
            }

            // Null means prepareRequests has not run yet; if it returns false the listeners were
            // already told.
            if (groupRequests == null) {
                if (!prepareRequests()) {
                    return;
                }
            }

            // Group requests are fetched one after another through loadResults before the shared
            // batch.
            for (Map.Entry<String, RequestParams> request : groupRequests.entrySet()) {
                results.addAll(loadResults(request.getKey(), request.getValue()));
            }

            try {
                RequestParams[] requestList = requests.values().toArray(new RequestParams[requests.size()]);

                Vector<GeoLocation> loaded = JourneyRequests.loadJourneysBatch(context, HttpClientFactory.create(context), null, requestList);
                Vector<MapMarker> levelData = new Vector<>();
                // Quick-selection markers come first in the list, followed by markers for group
                // results.
                createMarkers(loaded, levelData);        // create markers for quick selection
                createMarkers(results, levelData);    // create markers for locations (route providers)

                // Markers built after an interrupt are discarded without a callback.
                if (isInterrupted()) {
                    for (LevelDataCallback listener : listeners) {
                    }
                    return;
                }

                // Every listener receives this same vector instance.
                Vector<MapMarker> returnValue = new Vector<>(levelData);
                for (LevelDataCallback listener : listeners) {
                    listener.onDataLoaded(returnValue);
                }

            } catch (Exception e) {
                // An exception from the batch load or marker creation becomes onLoadError for
                // every listener; group loading above lies outside this try.
                for (LevelDataCallback listener : listeners) {
                    listener.onLoadError();
                }
            }
        }
    }

    /**
     * With create true an existing request under key is returned as is; otherwise a new one is
     * built and, only when create is true, stored under key.
     */
    private RequestParams getRequest(@NonNull String key, boolean create) {
        if (create && requests != null && requests.containsKey(key)) {
            return requests.get(key);
        }
        RequestParams request = new RequestParams();
        if (bounds != null) {
            // Corners may come in any order and are reduced to a minimum and a maximum corner:
            // (52.5, 13.4) and (52.4, 13.5) in E6 units give from (52.4, 13.4) to (52.5, 13.5). At
            // least two bounds entries are needed.
            int minLat = Math.min(bounds[0].getLatitudeE6(), bounds[1].getLatitudeE6());
            int maxLat = Math.max(bounds[0].getLatitudeE6(), bounds[1].getLatitudeE6());
            int minLon = Math.min(bounds[0].getLongitudeE6(), bounds[1].getLongitudeE6());
            int maxLon = Math.max(bounds[0].getLongitudeE6(), bounds[1].getLongitudeE6());
            request.setFromTo(new GeoPoint(minLat, minLon), new GeoPoint(maxLat, maxLon));
            request.setWalkOnly(true);
        } else {
            // Without bounds the request targets centerPoint and carries defaultMask in its min
            // transfer time field.
            request.setDestination(centerPoint);
            request.setMinTransferTime(defaultMask);
            request.setWalkOnly(false);
        }
        // The zoom is truncated, not rounded: 14.9 becomes 14.
        request.setMaxChanges((int) zoomLevel);
        request.setDirect(showAll);
        request.setFlags(settings.getFlags());
        if (create && requests != null) {
            requests.put(key, request);
        }

        return request;
    }

    private boolean hasLayer(@NonNull String identifier) {
        // Only groups with a URL or an alternative provider count; groups with neither are ignored
        // even if they contain the layer.
        for (LocationGroup group : config.getConfiguration().getLocationGroup()) {
            if (TextUtils.isEmpty(group.getUrl()) && TextUtils.isEmpty(group.getAlternativeProvider())) {
                continue;
            }
            for (LocationLayer layer : group.getLocationLayer()) {
                if (layer.getId().equals(identifier)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getGroupId(@NonNull String identifier) {
        // Same search as hasLayer, returning the id of the first matching group, or null.
        for (LocationGroup group : config.getConfiguration().getLocationGroup()) {
            if (TextUtils.isEmpty(group.getUrl()) && TextUtils.isEmpty(group.getAlternativeProvider())) {
                continue;
            }
            for (LocationLayer layer : group.getLocationLayer()) {
                if (layer.getId().equals(identifier)) {
                    return group.getId();
                }
            }
        }
        return null;
    }

    private void createMarkers(Vector<GeoLocation> data, @NonNull Vector<MapMarker> storage) {
        if (data != null) {
            for (GeoLocation location : data) {
                Bitmap bitmap = null;
                MarkerType type = MarkerType.BUBBLE;
                // With the VIEW_MODE option a station bubble is tried first.
                if (settings.isOptionEnabled("VIEW_MODE")) {
                    bitmap = MapIconFactory.createStationBubble(context, location);
                }
                // fallback if no bubble could be created
                if (bitmap == null) {
                    // Uses the current settings zoom, not the one captured at construction, and
                    // scales the text bitmap to the marker diameter.
                    bitmap = new DestinationText(context, location).createBitmap(settings.getZoomLevel());
                    if (bitmap != null) {
                        bitmap = BitmapUtils.scaleBitmap(context, bitmap, markerDiameter);
                    }
                    type = MarkerType.NORMAL;
                }
                // A marker is still added when both bitmaps are null, then with a null bitmap and
                // type NORMAL.
                storage.add(new MapMarker(location, bitmap, type));
            }
        }
    }

    private Vector<GeoLocation> loadResults(@NonNull String key, @NonNull RequestParams request) {
        for (LocationGroup group : config.getConfiguration().getLocationGroup()) {
            // For a group, an alternative provider takes precedence over its URL; an interrupted
            // loader skips every group and returns an empty vector.
            if (!TextUtils.isEmpty(group.getAlternativeProvider()) && !isInterrupted()
                && group.getId().equals(key)) {

                RouteProvider hint = MapHintFactory.getInstance().createHint(group.getAlternativeProvider());
                // If no provider can be created for the name, the search goes on with later
                // groups.
                if (hint != null) {
                    List<GeoLocation> result = hint.getRoutes(context, request);
                    // A null result becomes an empty vector so run can always addAll.
                    return result != null ? new Vector<>(result) : new Vector<GeoLocation>();
                }
            } else if (!TextUtils.isEmpty(group.getUrl()) && !isInterrupted() && group.getId().equals(key)) {

                TemplateRouteProvider provider = new TemplateRouteProvider(group.getUrl());
                List<GeoLocation> data = provider.getRoutes(context, request);
                return data != null ? new Vector<>(data) : new Vector<GeoLocation>();
            }
        }

        return new Vector<>();
    }

    /**
     * Takes effect only if set before prepareRequests runs, since requests get their times there.
     */
    public void setTimeFilter(@Nullable Level timeFilter) {
        this.timeFilter = timeFilter;
    }

    private void applyTimeFilter(@NonNull RequestParams request) {
        // Without a filter the request keeps whatever times it already has.
        if (timeFilter != null) {
            request.setTimes(timeFilter.getStartTime(), timeFilter.getEndTime(), timeFilter.getInterval());
        }
    }
}
