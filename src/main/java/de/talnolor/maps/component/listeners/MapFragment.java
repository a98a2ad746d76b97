/*
 * Hosts a map view inside a fragment and serves the map controller calls for station markers, live
 * journey markers, route lines and tiled region layers. Each item kind has an attached cache and a
 * pending map. Items created while no view exists wait in the pending map until onMapReady
 * attaches them and moves them into the cache. Camera moves go through moveCamera, which posts
 * them to the view once it is ready and otherwise keeps the latest one for onMapReady to replay.
 * Redraws are batched through a one-thread scheduled executor. The camera and padding bundle saved
 * in onPause is replayed in onResume and onMapReady.
 */
package de.talnolor.maps.component.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.LocationMarker;
import de.talnolor.maps.BaseMapType;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.zoom.BoundsCamera;
import de.talnolor.maps.zoom.ZoomToFitCamera;
import de.talnolor.maps.component.MapController;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.engine.camera.CameraState;
import de.talnolor.maps.engine.camera.Projection;
import de.talnolor.maps.engine.overlay.OwnPositionOverlay;
import de.talnolor.maps.engine.overlay.MapObject;
import de.talnolor.maps.engine.overlay.TileOverlay;
import de.talnolor.maps.engine.tiles.DefaultTileProvider;
import de.talnolor.maps.engine.tiles.TileProvider;
import de.talnolor.maps.engine.tiles.TileSourceType;
import de.talnolor.maps.engine.tiles.source.TileDataSource;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.maps.items.RouteView;
import de.talnolor.maps.items.impl.LiveMarker;
import de.talnolor.maps.items.impl.MapElement;
import de.talnolor.maps.items.impl.MapMarker;
import de.talnolor.maps.items.impl.RouteLine;
import de.talnolor.maps.items.impl.StationMarker;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.maps.overlay.JourneyOverlay;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.RouteMarkerOverlay;
import de.talnolor.maps.view.MapView;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.EventBus;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implements MapController over a single lazily built MapView. All item maps below outlive the
 * view, so a view rebuilt after onDestroy can be repopulated from them.
 */
public class MapFragment extends Fragment implements MapController {
    /**
     * context of map.
     */
    private Context context;

    /**
     * actual map view.
     */
    MapView mapView;

    /**
     * camera state of the map view.
     */
    CameraState cameraState;

    /**
     * listener notified when the map's padding changes.
     */
    MapEventListener layoutListener;

    /**
     * last requested camera update; applied once the map is ready.
     */
    BoundsCamera cameraTarget;

    /**
     * Set by scheduleRedraw only while null. While it holds a future, further scheduleRedraw calls
     * add no task, so a burst of changes inside the delay window leads to one RedrawTask.
     */
    ScheduledFuture redrawFuture;
    /**
     * One worker thread, so scheduled RedrawTasks run one at a time and off the UI thread.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    /**
     * Written by setZoomEnabled and returned by isFullscreen.
     */
    private boolean interactive = true;

    /**
     * Reset to false by clearCameraChanging and returned by isZoomEnabled.
     */
    private boolean cameraChanging = false;

    /**
     * Holds the last value given to setRotationEnabled, so the setting is kept even while there is
     * no view.
     */
    private boolean rotationEnabled = false;

    /**
     * Set by setTiltEnabled. onMapReady reads it to decide whether the own-position overlay is
     * enabled or disabled.
     */
    private boolean locationVisible = true;

    /**
     * Kept without a view so that onMapReady can apply it again and saveState can store its
     * integer value.
     */
    private BaseMapType mapMode = BaseMapType.NORMAL;

    /**
     * Station markers attached to the current view, keyed by buildMarkerKey.
     */
    private Map<String, MapMarker> markerCache = new java.util.HashMap<>();

    /**
     * Station markers created while mapView was null, or moved here by releaseMapItems. They use
     * the same keys and are drained into markerCache by onMapReady.
     */
    private Map<String, MapMarker> pendingMarkers = new java.util.HashMap<>();

    /**
     * Attached live journey markers, keyed by journey id concatenated with the product name.
     */
    private Map<String, MapMarker> liveMarkerCache = new java.util.HashMap<>();

    /**
     * Live markers awaiting a view, with the same keys as liveMarkerCache.
     */
    private Map<String, MapMarker> pendingLiveMarkers = new java.util.HashMap<>();

    /**
     * Attached route lines keyed by the RoutePolyline itself, so RoutePolyline equality and hash
     * code decide which routes count as duplicates.
     */
    private Map<RoutePolyline, RouteLine> routeCache = new java.util.HashMap<>();

    /**
     * Route lines built while no view existed. onMapReady attaches them and moves them into
     * routeCache.
     */
    private Map<RoutePolyline, RouteLine> pendingRoutes = new java.util.HashMap<>();

    /**
     * Snapshot of each overlay's markers as they were when addLayer ran, so removeLayer releases
     * exactly those markers even if the overlay's own list has changed since.
     */
    private Map<MapOverlay, List<LocationMarker>> journeyRoutes = new java.util.HashMap<>();

    /**
     * Snapshot of each overlay's polylines, stored only when the overlay had at least one.
     */
    private Map<MapOverlay, List<RoutePolyline>> journeyLinks = new java.util.HashMap<>();

    /**
     * Region layers requested while mapView was null, without duplicates. onMapReady builds their
     * tile overlays.
     */
    private List<de.talnolor.maps.MapController> pendingRegions = new LinkedList<>();
    /**
     * Tile overlay built for each region layer that is currently in the view.
     */
    private Map<de.talnolor.maps.MapController,TileOverlay> regionLayers = new java.util.HashMap<>();
    /**
     * Filled by releaseMapItems with every pending and attached region. After a kill release the
     * list survives, and onResume adds those regions again through addCustomLayer.
     */
    private List<de.talnolor.maps.MapController> regionsToRemove = new LinkedList<>();

    /**
     * Last values given to zoomToBox. They are applied as view margins and written into the saved
     * bundle.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /**
     * Set true in onMapReady and false in onDestroy, and read by moveCamera. It is volatile so a
     * write on one thread is seen by readers on another.
     */
    private volatile boolean mapReady;

    /**
     * Last non-empty bundle from onPause, replayed by onResume and onMapReady.
     */
    private Bundle savedState;

    /**
     * Supplies the zoom and rotation flags that onMapReady applies.
     */
    private MapConfig config;

    /**
     * Created once in onMapReady and reused when the map becomes ready again.
     */
    private OwnPositionOverlay locationLayer;

    public MapFragment(Context context, MapConfig config) {
        this.context = context;
        this.config = config;
        // Registers with the shared EventBus when the fragment is constructed, before any view
        // exists.
        EventBus.getInstance().register(this);
    }

    /**
     * Builds the view and wires its listeners only when mapView is null. Later calls return the
     * same view, so the listeners are not registered twice. After onDestroy has cleared mapView,
     * the next call builds a fresh view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        if (mapView == null) {
            mapView = new MapView(context);
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
            // Cached from the view and used by refresh, getVisibleBounds, saveState, restoreState
            // and the tile overlays.
            cameraState = mapView.getCameraState();
            mapView.setOnCameraChangeListener(new GestureListener(this));
            ItemTapListener tapListener = new ItemTapListener(this);
            mapView.setOnMapClickListener(tapListener);
            mapView.setOnMapLongClickListener(tapListener);
            MarkerClickListener infoWindowListener = new MarkerClickListener(this);
            mapView.setOnMarkerClickListener(infoWindowListener);
            mapView.setOnInfoWindowClickListener(infoWindowListener);
        }
        return mapView;
    }

    /**
     * Regions left in regionsToRemove by a kill release are added again here. addCustomLayer
     * queues them in pendingRegions when there is no view. The saved state is then replayed, which
     * only takes effect when a view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (regionsToRemove.size() > 0) {
            for (de.talnolor.maps.MapController config : regionsToRemove) {
                addCustomLayer(config);
            }
            regionsToRemove.clear();
        }
        if (savedState != null) {
            restoreState(savedState);
        }
    }

    /**
     * saveState returns an empty bundle when there is no view, center, camera state or mode. Only
     * a non-empty result replaces savedState, so an earlier usable state is not overwritten by an
     * empty one.
     */
    @Override
    public void onPause() {
        super.onPause();
        Bundle outState = saveState(false);
        if (outState != null && !outState.isEmpty()) {
            savedState = outState;
        }
    }

    /**
     * A kill release moves every item into the pending maps and keeps the regions in
     * regionsToRemove, so a recreated view can receive them again. Clearing mapReady makes later
     * moveCamera calls store their target instead of posting it.
     */
    @Override
    public void onDestroy() {
        // release all outstanding resources
        releaseMapItems(true);
        if (mapView != null) {
            mapView.setOnCameraChangeListener(null);
        }
        super.onDestroy();
        mapView = null;
        mapReady = false;
    }

    /**
     * Stops any running camera animation, then moves the camera through moveCamera to the current
     * center. The current zoom is passed as the default zoom, the min and max zoom are 0, the
     * compass is on and the current visible bounds are included. mapView and cameraState must
     * already exist, so this must not be called before onCreateView.
     */
    @Override
    public void refresh() {
        cameraState.stopAnimation();
        GeoPoint target = mapView.getMapCenter();
        float minZoom = mapView.getZoom();
        float defaultZoom = 0.0f;
        float maxZoom = 0.0f;
        boolean showCompass = true;
        GeoPoint[] bounds = getVisibleBounds();

        BoundsCamera targetCamera = new BoundsCamera(
                target,
                new MapOptions()
                        .setDefaultZoom(minZoom)
                        .setMinZoom(defaultZoom)
                        .setMaxZoom(maxZoom)
                        .setCompass(showCompass)
                        .setBounds(bounds)
        );
        moveCamera(targetCamera);
    }

    /**
     * Returns two points, or null when there is no view or any step throws.
     */
    final GeoPoint[] getVisibleBounds() { // visible bounds from the converted corners of the view
        if (mapView == null) return null;

        try {
            Projection projection = mapView.getProjection();
            Point ltPoint = new Point(0, 0);
            Point lbPoint = new Point(0, mapView.getHeight());
            Point rtPoint = new Point(mapView.getWidth(), 0);
            Point rbPoint = new Point(mapView.getWidth(), mapView.getHeight());
            // Corner pairs are packed in the order left-top, left-bottom, right-bottom, right-top.
            // The fromPixels calls below read them back at indices 0-1, 6-7, 4-5 and 2-3.
            float[] values = new float[]{
                    (float) ltPoint.x, (float) ltPoint.y, // left-top
                    (float) lbPoint.x, (float) lbPoint.y, // left-bottom
                    (float) rbPoint.x, (float) rbPoint.y, // right-bottom
                    (float) rtPoint.x, (float) rtPoint.y // right-top
            };
            Matrix matrix = new Matrix(cameraState.getMatrix());
            matrix.setScale(1.0f, 1.0f, 0f, 0f);
            matrix.mapPoints(values);
            GeoPoint ltGeo = projection.fromPixels(values[0], values[1]);
            GeoPoint rtGeo = projection.fromPixels(values[6], values[7]);
            GeoPoint rbGeo = projection.fromPixels(values[4], values[5]);
            GeoPoint lbGeo = projection.fromPixels(values[2], values[3]);
            // Taking the minimum and maximum over all four corners gives the axis-aligned box that
            // encloses a rotated view. For example, corner latitudes 50.1, 50.3, 50.2 and 50.0
            // give 50.0 and 50.3. The first returned point pairs the smallest latitude with the
            // smallest longitude, and the second pairs the largest latitude with the largest
            // longitude.
            double boxNorth = Math.min(Math.min(Math.min(ltGeo.getLatitude(), rtGeo.getLatitude()), rbGeo.getLatitude()), lbGeo.getLatitude());
            double boxSouth = Math.max(Math.max(Math.max(ltGeo.getLatitude(), rtGeo.getLatitude()), rbGeo.getLatitude()), lbGeo.getLatitude());
            double boxWest = Math.min(Math.min(Math.min(ltGeo.getLongitude(), rtGeo.getLongitude()), rbGeo.getLongitude()), lbGeo.getLongitude());
            double boxEast = Math.max(Math.max(Math.max(ltGeo.getLongitude(), rtGeo.getLongitude()), rbGeo.getLongitude()), lbGeo.getLongitude());
            GeoPoint northWest = new GeoPoint(boxNorth, boxWest);
            GeoPoint southEast = new GeoPoint(boxSouth, boxEast);
            return new GeoPoint[] {northWest, southEast};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * sets whether rotation is enabled or not.
     * @param enabled - whether or not map rotation should be enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
        // Applied to the view at once if one exists. Otherwise only the stored flag changes, and
        // onMapReady calls this method again with the config value.
        if (mapView != null)
            mapView.setRotationEnabled(enabled);
    }

    @Override
    public boolean isMapReady() {
        return rotationEnabled;
    }

    public void clearCameraChanging(boolean enabled) {
        cameraChanging = false;
    }

    @Override
    public boolean isZoomEnabled() {
        return cameraChanging;
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        interactive = enabled;
    }

    @Override
    public boolean isFullscreen() {
        return interactive;
    }

    /**
     * applies the map mode; the base tiles are hidden for EMPTY.
     */
    @Override
    public void setBaseMapType(BaseMapType mode) {
        // EMPTY disables the base tile overlay and every other mode enables it. postInvalidate
        // requests the redraw and may be called from any thread. The mode is stored even without a
        // view, so onMapReady can apply it later.
        if (mapView != null) {
            if (mode == BaseMapType.EMPTY) {
                mapView.getOverlayManager().getTilesOverlay().setEnabled(false);
            } else {
                mapView.getOverlayManager().getTilesOverlay().setEnabled(true);
            }
            mapView.postInvalidate();
        }
        mapMode = mode;
    }

    /**
     * Uses the id, falling back to the name, plus the class name, so equal ids of different
     * GeoLocation classes get separate markers. If id and name are both null, the key starts with
     * "null" and all such locations of one class share it.
     */
    private String buildMarkerKey(GeoLocation location) {
        String name = location.getIdentifier();
        if (name == null) name = location.getName();
        // For example, identifier "8000105" on a class whose canonical name is "a.Station" gives
        // "8000105a.Station". getCanonicalName returns null for anonymous and local classes, and
        // then "null" is appended.
        return name + location.getClass().getCanonicalName();
    }

    /**
     * Reference-counted: a marker already present in either map has its usage count incremented,
     * gets the new LocationMarker bound, and is returned. Each call should later be balanced by a
     * removal through showLocation or removeLayer, which decrement the count. A new marker is
     * attached and cached when a view exists, and otherwise queued in pendingMarkers.
     */
    @Override
    public MarkerView addMarker(@NonNull LocationMarker mapMarker) {
        String markerKey = buildMarkerKey(mapMarker.getLocation());
        if (markerCache.containsKey(markerKey)) {
            MapMarker marker = markerCache.get(markerKey);
            marker.incrementUsage();
            bindMarker(mapMarker, marker);
            return marker;
        } else if (pendingMarkers.containsKey(markerKey)) {
            MapMarker marker = pendingMarkers.get(markerKey);
            marker.incrementUsage();
            bindMarker(mapMarker, marker);
            return marker;
        } else {
            Bitmap bitmap = null;
            if (mapMarker.getIconBitmap() != null) {
                bitmap = mapMarker.getIconBitmap();
            } else if (mapMarker.getIconResource() != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, mapMarker.getIconResource());
                if (drawable instanceof BitmapDrawable)
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            MapMarker newMarker = new StationMarker(context,mapMarker,bitmap,this);
            // The anchor factors come from the marker type and may depend on the context, so
            // different marker types can be pinned at different points of their icon.
            newMarker.setAnchor( mapMarker.getMarkerType().getXFactor(context), mapMarker.getMarkerType().getYFactor(context));
            if (mapView == null) {
                pendingMarkers.put(markerKey, newMarker);
            } else {
                newMarker.attach(context,mapView);
                markerCache.put(markerKey, newMarker);
                scheduleRedraw();
            }
            return newMarker;
        }
    }

    /**
     * The cast to StationMarker and the bind call are best effort: any exception, including
     * ClassCastException for other MapMarker kinds, is swallowed. A null LocationMarker skips the
     * call.
     */
    private void bindMarker(LocationMarker mapMarker, MapMarker marker) {
        if (mapMarker != null) try {
            ((StationMarker) marker).bind(context, mapMarker);
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of bindMarker. Failures are swallowed and a null LocationMarker does nothing.
     */
    private void unbindMarker(LocationMarker mapMarker, MapMarker marker) {
        if (mapMarker != null) try {
            ((StationMarker) marker).unbind(context, mapMarker);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike addMarker, this keeps no usage count: a duplicate call returns the existing live
     * marker unchanged. The icon is scaled to the livemap diameter resource, the badge is used
     * unscaled, and the marker is anchored at its center.
     */
    @Override
    public MarkerView addOverlay(@NonNull ProductMarker mapOverlay) {
        Bitmap bitmap = null;
        Bitmap iconBitmap = null;
        TrainJourney journey = mapOverlay.getLocation();
        // For example, journey id "42" with product name "ICE" gives the key "42ICE". showResult
        // builds the same key to find the marker.
        String overlayId = journey.getId() + journey.getProduct().getName();
        if (liveMarkerCache.containsKey(overlayId)) {
            return liveMarkerCache.get(overlayId);
        } else if (pendingLiveMarkers.containsKey(overlayId)) {
            return pendingLiveMarkers.get(overlayId);
        } else {
            int diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_livemap_diameter);
            if (mapOverlay.getIconBitmap() != null) {
                bitmap = BitmapUtils.getScaledBitmap(context, mapOverlay.getIconBitmap(), diameter);
            } else if (mapOverlay.getIconResource() != 0) {
                bitmap = BitmapUtils.getScaledBitmap(context, mapOverlay.getIconResource(), diameter);
            }
            if (mapOverlay.getBadgeBitmap() != null) {
                iconBitmap = mapOverlay.getBadgeBitmap();
            } else if (mapOverlay.getBadgeResource() != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, mapOverlay.getBadgeResource());
                if (drawable instanceof BitmapDrawable)
                    iconBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            MapMarker newMarker = new LiveMarker(context, mapOverlay, bitmap, iconBitmap, this);
            newMarker.setAnchor(0.5f, 0.5f);
            if (mapView == null) {
                pendingLiveMarkers.put(overlayId, newMarker);
            } else {
                newMarker.attach(context, mapView);
                liveMarkerCache.put(overlayId, newMarker);
                scheduleRedraw();
            }
            return newMarker;
        }
    }

    /**
     * Releases one reference to the station marker for this location without unpinning it and
     * without unbinding any LocationMarker.
     */
    @Override
    public void showLocation(@NonNull GeoLocation location) {
        removeMarkerFor(location, false, null);
    }

    /**
     * A pending marker is dropped at once, whatever its usage count. An attached marker is removed
     * from the view and the cache only when it is not pinned, not selected and its count is zero.
     * When isSelected is true, as in removeLayer, the pin set by addLayer is cleared first. So a
     * marker added once by addLayer goes away on removeLayer, while one also added elsewhere stays
     * until that reference is released.
     */
    private void removeMarkerFor(@NonNull GeoLocation location, boolean isSelected, LocationMarker mapMarker) {
        String key = buildMarkerKey(location);
        if (pendingMarkers.containsKey(key)) {
            MapMarker item = pendingMarkers.get(key);
            if (isSelected) item.setPinned(false);
            item.decrementUsage();
            if (item.getMapObject() != null) mapView.getOverlayManager().remove(item.getMapObject());
            unbindMarker(mapMarker, item);
            pendingMarkers.remove(key);
        }
        if (markerCache.containsKey(key)) {
            MapMarker item = markerCache.get(key);
            if (isSelected) item.setPinned(false);
            item.decrementUsage();
            unbindMarker(mapMarker, item);
            if (item.isPinned() || item.isSelected() || item.getUsageCount() > 0) {
                // item is still pinned, selected or in use
            } else {
                if (markerCache.get(key).getMapObject() != null)
                    mapView.getOverlayManager().remove(markerCache.get(key).getMapObject());
                markerCache.remove(key);
            }
            // A redraw is scheduled whenever an attached marker was touched, even if it stays on
            // the map.
            scheduleRedraw();
        }
    }

    /**
     * Removes the live marker for this journey from both maps, with no reference counting. Only
     * removing an attached marker schedules a redraw.
     */
    @Override
    public void showResult(@NonNull TrainJourney journey) {
        String key = journey.getId() + journey.getProduct().getName();
        if (pendingLiveMarkers.containsKey(key)) {
            if (pendingLiveMarkers.get(key).getMapObject() != null) {
                mapView.getOverlayManager().remove(pendingLiveMarkers.get(key).getMapObject());
            }
            pendingLiveMarkers.remove(key);
        }
        if (liveMarkerCache.containsKey(key)) {
            if (liveMarkerCache.get(key).getMapObject() != null)
                mapView.getOverlayManager().remove(liveMarkerCache.get(key).getMapObject());
            liveMarkerCache.remove(key);
            scheduleRedraw();
        }
    }

    /**
     * Deduplicated on the RoutePolyline key: an existing line from either map is returned
     * unchanged.
     */
    public RouteView addRoute(@NonNull RoutePolyline route) {
        if (routeCache.containsKey(route)) {
            return routeCache.get(route);
        } else if (pendingRoutes.containsKey(route)) {
            return pendingRoutes.get(route);
        } else {
            // For example, with two attached routes and one pending route, the new line gets
            // z-index 3.2 and is drawn above those three.
            int idx = routeCache.size() + pendingRoutes.size(); // each new route is drawn above the ones before
            float lineWidth = context.getResources().getDimension(R.dimen.haf_map_route_width);
            float backgroundWidth = context.getResources().getDimension(R.dimen.haf_map_route_background_width);
            RouteLine routeLine = new RouteLine(route,this);
            routeLine.setWidth(lineWidth);
            routeLine.setBackgroundWidth(backgroundWidth);
            routeLine.setZIndex((float) idx + 0.2f);
            routeLine.setVisible(true);
            routeLine.setClickable(true);
            routeLine.setStyle(route.getStyle());
            // Without a view the line waits in pendingRoutes, and onMapReady attaches it.
            if (mapView == null) {
                pendingRoutes.put(route, routeLine);
            } else {
                routeLine.attach(context, mapView);
                routeCache.put(route, routeLine);
                scheduleRedraw();
            }
            return routeLine;
        }
    }

    /**
     * Removes the route's line from both maps. A redraw is scheduled only when an attached line
     * was removed.
     */
    public void removeRoute(@NonNull RoutePolyline r) {
        if (pendingRoutes.containsKey(r)) {
            if (pendingRoutes.get(r).getMapObject() != null)
                mapView.getOverlayManager().remove(pendingRoutes.get(r).getMapObject());
            pendingRoutes.remove(r);
        }
        if (routeCache.containsKey(r)) {
            if (routeCache.get(r).getMapObject() != null)
                mapView.getOverlayManager().remove(routeCache.get(r).getMapObject());
            routeCache.remove(r);
            scheduleRedraw();
        }
    }

    @Override
    public void addLayer(@NonNull MapOverlay overlay) {
        // Copies the marker list so the stored snapshot is not affected by later changes to the
        // overlay. Every marker goes through addMarker, so shared stations are counted, and each
        // is pinned.
        List<LocationMarker> markers = new LinkedList<>(overlay.getMarkers());
        for (LocationMarker mapMarker : markers) {
            addMarker(mapMarker).setPinned(true);
        }
        // The marker snapshot is stored even when it is empty, so containsLayer is true for any
        // overlay passed here.
        journeyRoutes.put(overlay, markers);
        List<RoutePolyline> routes = new LinkedList<>(overlay.getPolylines());
        for (RoutePolyline route : routes)
            addRoute(route);
        if (routes.size() > 0)
            journeyLinks.put(overlay, routes);
    }

    /**
     * Markers are released with isSelected true so their pins are cleared, and the original
     * LocationMarker is passed so it is unbound. Routes are removed outright, since routes keep no
     * usage count.
     */
    @Override
    public void removeLayer(@NonNull MapOverlay overlay) {
        if (journeyRoutes.containsKey(overlay)) {
            for (LocationMarker mapMarker : journeyRoutes.get(overlay)) {
                removeMarkerFor(mapMarker.getLocation(), true, mapMarker);
            }
            journeyRoutes.remove(overlay);
        }
        if (journeyLinks.containsKey(overlay)) {
            for (RoutePolyline route : journeyLinks.get(overlay)) {
                removeRoute(route);
            }
            journeyLinks.remove(overlay);
        }
    }

    @Override
    public boolean containsLayer(@NonNull MapOverlay overlay) {
        return (journeyLinks.containsKey(overlay) || journeyRoutes.containsKey(overlay));
    }

    @Override
    public int getMaxZoomLevel() {
        return journeyLinks.size();
    }

    /**
     * Without a view the layer is queued once. With a view, a tile overlay is built only for a
     * layer not already in regionLayers, then added to the view, recorded, enabled and followed by
     * a redraw. A layer that is already present is ignored.
     */
    @Override
    public void addCustomLayer(@NonNull de.talnolor.maps.MapController mapLayer) {
        if (mapView == null) {
            if (!pendingRegions.contains(mapLayer))
                pendingRegions.add(mapLayer);
        } else {
            if (!regionLayers.containsKey(mapLayer)) {
                TileOverlay layer = createRegionLayer(mapLayer);
                mapView.getOverlayManager().addOverlay((MapObject) layer);
                regionLayers.put(mapLayer, layer);
                mapLayer.setEnabled(true);
                scheduleRedraw();
            }
        }
    }

    /**
     * Requires mapView, since the zoom range is the intersection of the view's range and the
     * layer's range. For example, a view range of 2 to 19 and a layer range of 5 to 22 give 5 to
     * 19.
     */
    private TileOverlay createRegionLayer(@NonNull de.talnolor.maps.MapController mapLayer) {
        TileDataSource tileSource = new TileDataSource(context, mapLayer, Math.max(mapView.getMinZoom(), mapLayer.getMinZoom()), Math.min(mapView.getMaxZoom(), mapLayer.getMaxZoom()));
        TileProvider tileProvider = new DefaultTileProvider(context,tileSource,mapView);
        // Filesystem and zip sources are added before the download source. A layer marked
        // online-only gets only the download source.
        if (!mapLayer.isOnlineOnly()) { // local tile sources are only used when the layer is not online-only
            tileProvider.addSource(TileSourceType.FILESYSTEM);
            tileProvider.addSource(TileSourceType.ZIPFILE);
        }
        tileProvider.addSource(TileSourceType.DOWNLOAD);
        TileOverlay tileOverlay = new TileOverlay(tileProvider, cameraState);
        tileOverlay.setTileListener(null);
        return tileOverlay;
    }

    /**
     * Clears the tile cache and the listener of the layer's overlay. The overlay stays in the view
     * and in regionLayers. Taking it out of the view is done by updateCustomLayer.
     */
    @Override
    public void removeCustomLayer(@NonNull de.talnolor.maps.MapController mapLayer) {
        if (regionLayers.containsKey(mapLayer)) {
            TileOverlay layer = regionLayers.get(mapLayer);
            if (layer != null) {
                layer.clearCache();
                layer.setTileListener(null);
            }
            scheduleRedraw();
        }
    }

    /**
     * Removes the layer from the pending queue. If it has a built overlay, the overlay is removed
     * from the view, forgotten and disabled, a redraw is scheduled, and a new thread runs
     * ModelRefreshTask with the removed overlay. releaseMapItems calls this for every region.
     */
    @Override
    public void updateCustomLayer(@NonNull de.talnolor.maps.MapController mapLayer) {
        if (pendingRegions.contains(mapLayer))
            pendingRegions.remove(mapLayer);
        if (regionLayers.containsKey(mapLayer)) {
            TileOverlay layer = regionLayers.get(mapLayer);
            if (mapView != null)
                mapView.getOverlayManager().remove(layer);
            regionLayers.remove(mapLayer);
            mapLayer.setEnabled(false);
            scheduleRedraw();
            Thread refreshThread = new Thread(new ModelRefreshTask(this, layer));
            refreshThread.start();
        }
    }

    /**
     * Returns an empty bundle unless the view, its center, the camera state and the mode all
     * exist.
     */
    public Bundle saveState(boolean kill) {
        Bundle outState = new Bundle();
        // Save the state of the map (its camera position).
        if (mapView != null) {
            GeoPoint target = mapView.getMapCenter();
            if (target != null) {
                if (cameraState != null) {
                    if (mapMode != null) {
                        // A pending cameraTarget takes priority over the view's current center and
                        // zoom, so a camera move not yet applied is what gets saved.
                        outState.putDouble("campos.latitude", cameraTarget == null ? target.getLatitude() : cameraTarget.getTarget().getLatitude());
                        outState.putDouble("campos.longitude", cameraTarget == null ? target.getLongitude() : cameraTarget.getTarget().getLongitude());
                        // Zoom is capped at 12: a zoom of 15.5 is saved as 12, and 9 stays 9. Tilt
                        // is always saved as 0.
                        outState.putFloat("campos.zoom", Math.min(cameraTarget == null ? mapView.getZoom() : cameraTarget.getZoom(), 12.0F));
                        outState.putFloat("campos.bearing", cameraState.getBearing());
                        outState.putFloat("campos.tilt", 0);
                        outState.putInt("campos.type", mapMode.getValue());
                        outState.putInt("padding.left",paddingLeft);
                        outState.putInt("padding.top",paddingTop);
                        outState.putInt("padding.right",paddingRight);
                        outState.putInt("padding.bottom",paddingBottom);
                    }
                }
            }
        }
        return outState;
    }

    /**
     * Needs both a bundle and a view, otherwise it returns false. A missing key falls back to the
     * current center (or 0.0 when there is none), zoom, bearing and mode, and a missing padding
     * value falls back to 0.
     */
    public boolean restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && mapView != null) {
            GeoPoint lastCenter = mapView.getMapCenter();
            double defaultLatitude = lastCenter != null ? lastCenter.getLatitude() : 0.0;
            double defaultLongitude = lastCenter != null ? lastCenter.getLongitude() : 0.0;
            double latitude = savedInstanceState.getDouble("campos.latitude", defaultLatitude);
            double longitude = savedInstanceState.getDouble("campos.longitude", defaultLongitude);
            float zoom = savedInstanceState.getFloat("campos.zoom", mapView.getZoom());
            float bearing = savedInstanceState.getFloat("campos.bearing", cameraState.getBearing());
            int mapType = savedInstanceState.getInt("campos.type", mapMode.getValue());
            int left = savedInstanceState.getInt("padding.left",0);
            int top = savedInstanceState.getInt("padding.top",0);
            int right = savedInstanceState.getInt("padding.right",0);
            int bottom = savedInstanceState.getInt("padding.bottom",0);
            // The saved padding is applied as margins before the camera is built.
            zoomToBox(left, top, right, bottom);
            GeoPoint geoCenter = new GeoPoint(latitude, longitude);
            MapOptions options = new MapOptions()
                    .setDefaultZoom(zoom)
                    .setMinZoom(bearing)
                    .setMaxZoom(0.0f)
                    .setCompass(false)
                    .setBounds(getVisibleBounds());
            BoundsCamera camera = new BoundsCamera(geoCenter, options);
            // moveCamera posts the camera when the map is ready and otherwise keeps it as
            // cameraTarget. The saved mode is applied after that.
            moveCamera(camera);

            setBaseMapType(BaseMapType.fromValue(mapType));

            return true;
        }
        return false;
    }

    @Override
    public void setMapEventListener(MapEventListener listener) {
        // The listener is notified by zoomToBox after each margin change.
        layoutListener = listener;
    }

    @Override
    public void clearMap() {
        // A non-kill release removes all markers, live markers and routes, and tears down every
        // region layer.
        releaseMapItems(false);
    }

    @Override
    public GeoPoint getCenter() {
        if (mapView != null) return mapView.getMapCenter();
        return null;
    }

    /**
     * A null or empty bounds array does nothing. A single point centers the camera on it with the
     * caller's options.
     */
    @Override
    public void setOptions(MapOptions options) {
        GeoPoint[] bounds = options.getBounds();
        if (bounds != null && options.getBounds().length == 1) {
            BoundsCamera camera = new BoundsCamera(options.getBounds()[0], options);
            moveCamera(camera);
        } else if (options.getBounds() != null && options.getBounds().length > 1) {
            GeoPoint center;
            // The box is built in integer E6 coordinates and null entries are skipped. For
            // example, bounds at (50.0, 8.0) and (51.0, 9.0) give latitudes from 50000000 to
            // 51000000 and longitudes from 8000000 to 9000000. The midpoints are 50500000 and
            // 8500000, and both spans are 1000000.
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
            for (GeoPoint bound : options.getBounds()) {
                if (bound != null) {
                    minX = Math.min(minX, bound.getLatitudeE6());
                    minY = Math.min(minY, bound.getLongitudeE6());
                    maxX = Math.max(maxX, bound.getLatitudeE6());
                    maxY = Math.max(maxY, bound.getLongitudeE6());
                }
            }
            int distX = maxX - minX;
            int distY = maxY - minY;
            center = new GeoPoint((minX + maxX) / 2, (minY + maxY) / 2);
            // A non-null styleId is used as the padding in pixels. Otherwise the padding comes
            // from the haf_map_padding dimension.
            int padding = options.getStyleId() != null ? options.getStyleId() : context.getResources().getDimensionPixelOffset(R.dimen.haf_map_padding);
            moveCamera(new ZoomToFitCamera(center, new MapOptions()
                    .setMinZoom(0.0f)
                    .setMaxZoom(0.0f)
                    .setCompass(options.getCompass())
                    .setBounds(getVisibleBounds())
                    .setStyleId(padding),
                    distX, distY, padding));
        }
    }

    @Override
    public float getZoomScale() {
        // Returns 0 when there is no view.
        if (mapView != null) return mapView.getZoom();
        return 0.0F;
    }

    @Override
    public GeoPoint fromScreenPoint(float x, float y) {
        // Needs an existing view. Converts a screen pixel to a geo point through the view's
        // current projection.
        return mapView.getProjection().fromPixels(x, y);
    }

    @Override
    public Point toScreenPoint(GeoPoint point, Point output) {
        // Needs an existing view. Fills and returns the screen point for a geo point through the
        // view's projection.
        return mapView.getProjection().toPixels(point, output);
    }

    @Override
    public int getZoomLevel() {
        return 0;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCompassVisible(boolean visible) {
    }

    @Override
    public void zoomToBox(int left, int top, int right, int bottom) {
        // The padding is stored even without a view, so saveState and the next layout pass can use
        // it.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        if (mapView == null) return;
        // The view's layout params are cast to FrameLayout.LayoutParams, so the view must sit in a
        // FrameLayout, or the cast throws. The listener is notified after the new margins are set.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mapView.setLayoutParams(params);
        if (layoutListener != null) layoutListener.onLayoutChanged();
    }

    @Override
    public void recenter() {
    }

    @Override
    @NonNull
    public List<GeoLocation> getShownLocations() {
        // Reads each registered overlay's current marker list, not the snapshot taken by addLayer.
        // A location shown by several overlays appears once for each of them.
        List<GeoLocation> locations = new ArrayList<>();
        for (MapOverlay overlay : journeyRoutes.keySet()) {
            for (LocationMarker mapMarker : overlay.getMarkers()) {
                locations.add(mapMarker.getLocation());
            }
        }
        return locations;
    }

    public void scheduleRedraw() {
        // Delays the redraw by 250 ms. Changes made before the task runs share that single redraw.
        if (redrawFuture == null)
            redrawFuture = executor.schedule(new RedrawTask(this), 250, TimeUnit.MILLISECONDS);
    }

    private void moveCamera(@NonNull BoundsCamera update) {
        // When ready, the update runs on the UI thread through View.post. Otherwise it replaces
        // cameraTarget, so only the latest pending move is kept, and that is what onMapReady
        // replays and saveState prefers.
        if (mapView != null && mapReady) {
            mapView.post(new RouteUpdateTask(this, update));
        } else {
            // kept until the map is ready
            cameraTarget = update;
        }
    }

    /**
     * Linear scan over the attached station markers, matching the map object with equals. Pending
     * markers and markers without a LocationMarker never match, and no match returns null.
     */
    GeoLocation findProductForMarker(@NonNull MapObject mapMarker) {
        for (MapMarker marker : markerCache.values()) {
            if (marker.getMapObject() != null && marker.getMapObject().equals(mapMarker) && marker.getLocationMarker() != null) {
                return marker.getLocationMarker().getLocation();
            }
        }
        return null;
    }

    /**
     * Same scan over the attached live markers, returning the journey of the matching
     * ProductMarker or null.
     */
    TrainJourney findLocationForMarker(@NonNull MapObject mapItem) {
        for (MapMarker marker : liveMarkerCache.values()) {
            if (marker.getMapObject() != null && marker.getMapObject().equals(mapItem) && marker.getProductMarker() != null) {
                return marker.getProductMarker().getLocation();
            }
        }
        return null;
    }

    /**
     * True when the station appears, under the same buildMarkerKey, as a non-TRAFFIC marker in a
     * JourneyOverlay or RouteMarkerOverlay registered by addLayer, and the
     * USE_MAP_FLYOUT_IN_DETAIL_MAP app flag is false, its default. Other overlay types are
     * skipped.
     */
    boolean shouldHideFlyout(@NonNull GeoLocation selectedStation) {
        String submittedId = buildMarkerKey(selectedStation);
        for (Map.Entry<MapOverlay, List<LocationMarker>> entry : journeyRoutes.entrySet()) {
            if (!(entry.getKey() instanceof JourneyOverlay) && !(entry.getKey() instanceof RouteMarkerOverlay)) continue;
            for (LocationMarker mapMarker : entry.getValue()) {
                String foundID = buildMarkerKey(mapMarker.getLocation());
                if (submittedId.equals(foundID) && mapMarker.getMarkerType() != MarkerType.TRAFFIC
                        && !AppConfig.getInstance().getBoolean("USE_MAP_FLYOUT_IN_DETAIL_MAP", false))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setTiltEnabled(boolean enabled) {
        locationVisible = enabled;
    }

    final void onMapReady() {
        if (mapView == null) return;
        // mapReady is set before the camera calls at the end, so those calls post their cameras
        // instead of storing them again.
        mapReady = true;
        if (locationLayer == null)
            locationLayer = new OwnPositionOverlay(getContext(),mapView);
        if (locationVisible)
            locationLayer.enable();
        else
            locationLayer.disable();
        mapView.getOverlayManager().addOverlay(locationLayer);
        // attach everything that was queued while the map view was missing
        List<String> pendingMarkerCleanup = new LinkedList<>();
        for (Map.Entry<String, MapMarker> entry : pendingMarkers.entrySet()) {
            entry.getValue().attach(context, mapView);
            markerCache.put(entry.getKey(), entry.getValue());
            pendingMarkerCleanup.add(entry.getKey());
        }
        for (String markerId : pendingMarkerCleanup)
            pendingMarkers.remove(markerId);
        List<String> pendingLiveMarkerCleanup = new LinkedList<>();
        for (Map.Entry<String, MapMarker> entry : pendingLiveMarkers.entrySet()) {
            entry.getValue().attach(context, mapView);
            liveMarkerCache.put(entry.getKey(), entry.getValue());
            pendingLiveMarkerCleanup.add(entry.getKey());
        }
        for (String markerId : pendingLiveMarkerCleanup)
            pendingLiveMarkers.remove(markerId);
        List<RoutePolyline> pendingRouteCleanup = new LinkedList<>();
        for (Map.Entry<RoutePolyline, RouteLine> entry : pendingRoutes.entrySet()) {
            entry.getValue().attach(context, mapView);
            routeCache.put(entry.getKey(), entry.getValue());
            pendingRouteCleanup.add(entry.getKey());
        }
        for (RoutePolyline polyline : pendingRouteCleanup)
            pendingRoutes.remove(polyline);
        List<de.talnolor.maps.MapController> pendingRegionCleanup = new LinkedList<>();
        // Regions that already have an overlay are not built again but are still dropped from the
        // queue.
        for (de.talnolor.maps.MapController region : pendingRegions) {
            if (!regionLayers.containsKey(region)) {
                TileOverlay layer = createRegionLayer(region);
                mapView.getOverlayManager().addOverlay((MapObject) layer);
                regionLayers.put(region,layer);
                region.setEnabled(true);
            }
            pendingRegionCleanup.add(region);
        }
        for (de.talnolor.maps.MapController region : pendingRegionCleanup)
            pendingRegions.remove(region);
        // The saved camera is posted first and any stored cameraTarget after it, so the explicit
        // target runs last. The mode, zoom and rotation settings are then applied from the stored
        // mode and config.
        if (savedState != null)
            restoreState(savedState);
        if (cameraTarget != null)
            moveCamera(cameraTarget);
        setBaseMapType(mapMode);
        clearCameraChanging(config.isZoomEnabled());
        setRotationEnabled(config.isRotationEnabled());
    }

    /**
     * For each item kind, pending items are detached, and attached items are removed from the
     * view, detached and moved into the pending map. With kill set, everything stays pending so
     * onMapReady can attach it to a new view.
     */
    private void releaseMapItems(boolean kill) {

        if (locationLayer != null) {
            locationLayer.disable();
            if (mapView != null)
                mapView.getOverlayManager().remove(locationLayer);
        }

        for (MapElement item : pendingMarkers.values())
            item.detach();
        for (Map.Entry<String, MapMarker> entry : markerCache.entrySet()) {
            if (mapView != null) mapView.getOverlayManager().remove(entry.getValue().getMapObject());
            entry.getValue().detach();
            pendingMarkers.put(entry.getKey(), entry.getValue());
        }
        markerCache.clear();
        if (!kill) {
            // Iterates a copy because showLocation removes entries from pendingMarkers during the
            // loop. showLocation drops any pending marker whatever its count, so the map ends
            // empty.
            Map<String, MapMarker> clone = new java.util.HashMap<>(pendingMarkers);
            for (Map.Entry<String, MapMarker> entry : clone.entrySet())
                showLocation(entry.getValue().getLocationMarker().getLocation());
            clone.clear();
        }

        for (MapElement item : pendingLiveMarkers.values())
            item.detach();
        for (Map.Entry<String, MapMarker> entry : liveMarkerCache.entrySet()) {
            if (mapView != null)
                mapView.getOverlayManager().remove(entry.getValue().getMapObject());
            entry.getValue().detach();
            pendingLiveMarkers.put(entry.getKey(), entry.getValue());
        }
        liveMarkerCache.clear();
        if (!kill) {
            // Copy for the same reason: showResult removes from pendingLiveMarkers while the loop
            // runs.
            Map<String, MapMarker> clone = new java.util.HashMap<>(pendingLiveMarkers);
            for (Map.Entry<String, MapMarker> entry : clone.entrySet())
                showResult(entry.getValue().getProductMarker().getLocation());
            clone.clear();
        }

        for (RouteLine item : pendingRoutes.values())
            item.detach();
        for (Map.Entry<RoutePolyline, RouteLine> entry : routeCache.entrySet()) {
            if (mapView != null)
                mapView.getOverlayManager().remove(entry.getValue().getMapObject());
            entry.getValue().detach();
            pendingRoutes.put(entry.getKey(), entry.getValue());
        }
        routeCache.clear();
        if (!kill) {
            // removeRoute removes each entry from pendingRoutes, so the copy keeps the iteration
            // valid.
            Map<RoutePolyline, RouteLine> clone = new java.util.HashMap<>(pendingRoutes);
            for (Map.Entry<RoutePolyline, RouteLine> entry : clone.entrySet())
                removeRoute(entry.getKey());
            clone.clear();
        }

        // Every pending and attached region is collected into a separate list, so
        // updateCustomLayer can change pendingRegions and regionLayers while this list is
        // iterated.
        regionsToRemove.clear();
        for (de.talnolor.maps.MapController region : pendingRegions)
            regionsToRemove.add(region);
        for (de.talnolor.maps.MapController region : regionLayers.keySet())
            regionsToRemove.add(region);
        for (de.talnolor.maps.MapController region : regionsToRemove)
            updateCustomLayer(region);
        // Only a non-kill release forgets the regions. After a kill they remain for onResume to
        // add again.
        if (!kill) {
            regionsToRemove.clear();
        }
    }
}
