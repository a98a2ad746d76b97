/*
 * Map controller drawn by a Google Maps SupportMapFragment that reports its map asynchronously.
 * Until then googleMap is null, and markers, overlay lines, tile layers and a camera are only
 * recorded in the maps, lists and pendingCamera. configure installs listeners and settings on the
 * ready map, and initialize puts the recorded items on it. Location markers are shared under a key
 * built from identifier or name plus class, and stay while used, pinned or selected. Vehicle
 * markers are keyed by journey id plus product name. Settings live in fields and applySettings
 * copies all of them to the map at once.
 */
package de.talnolor.maps.component.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.maps.LocationMarker;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.BaseMapType;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.camera.CameraLoader;
import de.talnolor.maps.camera.CameraSource;
import de.talnolor.maps.component.MapController;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.JourneyOverlay;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.RouteMarkerOverlay;
import de.talnolor.positioning.geocoding.ReverseGeocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Map component drawn by the Google map. Markers, lines and tile layers added before the map is
 * ready are kept and put on the map once it is.
 */
public class GoogleMapComponent implements MapController {

    /**
     * Used for marker anchors, drawable icons and the route width dimension.
     */
    final Context context;
    /**
     * The configuration of the map, handed to the cameras.
     */
    final MapConfig mapController;
    /**
     * Created by the constructor and handed out by getFragment; its view is what the camera and
     * layout checks look at.
     */
    private final SupportMapFragment mapFragment;
    /**
     * Null until configure sets it; isMapReady and the null checks throughout depend on that.
     */
    GoogleMap googleMap;
    /**
     * Told when the map is cleared and when padding changes; may be null.
     */
    MapEventListener eventListener;
    final TouchOptions touchOptions = new TouchOptions();
    final RequestLoader locationRequester;
    final ReverseGeocoder locationResolver;
    /**
     * The last camera that could not be applied yet.
     */
    CameraSource pendingCamera;
    /**
     * Items of the markers shown for a location, by getItemHashCode of the location.
     */
    final Map<Integer, Object> markerItems = new HashMap<>();

    /**
     * Bound to the main looper, so camera tasks and the delayed retry run on the main thread
     * whatever thread asks for them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set as the map-loaded callback and given every tile overlay that is added.
     */
    private final MapReadyRegistry readyRegistry = new MapReadyRegistry();
    /**
     * Location markers by buildMarkerKey; one entry serves every caller that adds the same
     * location.
     */
    private final Map<String, StationMarker> stationMarkers = new HashMap<>();
    /**
     * Vehicle markers by journey id plus product name, the same key showResult removes by.
     */
    private final Map<String, LiveMarker> liveMarkers = new HashMap<>();
    /**
     * For each overlay, a copy of the markers it pinned, so that removeLayer releases exactly
     * those.
     */
    private final Map<MapOverlay, List<LocationMarker>> overlayMarkers = new HashMap<>();
    /**
     * For each overlay, its drawn lines; the list stays empty while the map is not ready, and
     * initialize redraws it.
     */
    private final Map<MapOverlay, List<Polyline>> overlayLines = new HashMap<>();
    /**
     * Tile overlays on the map by layer; attachTileLayer keeps a layer from appearing twice.
     */
    private final Map<de.talnolor.maps.MapController, TileOverlay> tileLayers = new HashMap<>();
    /**
     * Layers added before the map was ready, without duplicates; initialize empties it.
     */
    private final List<de.talnolor.maps.MapController> pendingTileLayers = new ArrayList<>();
    /**
     * Left, top, right and bottom padding, kept so that configure can apply it to a map that
     * becomes ready later.
     */
    private final int[] padding = new int[4];
    /**
     * This and the next three fields hold the wanted settings; applySettings copies all of them
     * whenever one changes or the map becomes ready.
     */
    private BaseMapType mapMode = BaseMapType.NORMAL;
    private boolean zoomEnabled = true;
    private boolean compassVisible = true;
    private boolean myLocationVisible = true;
    /**
     * True while a delayed camera retry is posted, so repeated calls post at most one.
     */
    private boolean cameraScheduled;

    public GoogleMapComponent(Context context, MapConfig config) {
        this.context = context;
        this.mapController = config;
        this.mapFragment = SupportMapFragment.newInstance();
        this.locationRequester = RequestManager.getInstance(context);
        this.locationResolver = new ReverseGeocoder(context);
        // The map arrives later through MapReadyListener; until then each add only records its
        // item.
        mapFragment.getMapAsync(new MapReadyListener(this));
    }

    /**
     * Which touches on the map are handled specially.
     */
    final class TouchOptions {
        /**
         * A tap on the own position is only looked up while the position is shown.
         */
        boolean isLocationTapEnabled() {
            return myLocationVisible;
        }
    }

    /**
     * May be null before the map is ready.
     */
    GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * Null until the fragment has created its view.
     */
    View getView() {
        return mapFragment.getView();
    }

    /**
     * Sets up the map that has become ready: listeners, settings and everything added so far.
     */
    void configure(GoogleMap map) {
        // Set first so that applySettings and the later attach calls see a ready map.
        googleMap = map;
        // One listener object takes both plain and long clicks on the map.
        GoogleTouchListener touchListener = new GoogleTouchListener(this);
        map.setOnMapClickListener(touchListener);
        map.setOnMapLongClickListener(touchListener);
        // Marker taps and info-window taps go to the same listener.
        GoogleMarkerClickListener markerListener = new GoogleMarkerClickListener(this);
        map.setOnMarkerClickListener(markerListener);
        map.setOnInfoWindowClickListener(markerListener);
        map.setOnInfoWindowLongClickListener(new MarkerInfoListener(this));
        map.setOnCameraIdleListener(new CameraIdleListener(this));
        map.setOnMapLoadedCallback(readyRegistry);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // Padding set before the map was ready is applied now.
        map.setPadding(padding[0], padding[1], padding[2], padding[3]);
        applySettings();
        View view = getView();
        // When the fragment has no view yet, no attach or layout listener is added.
        if (view != null) {
            ViewAttachListener attachListener = new ViewAttachListener(this);
            view.addOnAttachStateChangeListener(attachListener);
            view.getViewTreeObserver().addOnGlobalLayoutListener(attachListener);
        }
    }

    /**
     * Puts everything that was added before the map was ready on the map.
     */
    void initialize() {
        // attach returns at once for markers already on the map, so these loops add no duplicates.
        for (StationMarker marker : stationMarkers.values()) {
            marker.attach();
        }
        for (LiveMarker marker : liveMarkers.values()) {
            marker.attach();
        }
        // The keys are copied before the loop puts the redrawn lines back into the same map.
        for (MapOverlay overlay : new ArrayList<>(overlayLines.keySet())) {
            overlayLines.put(overlay, drawLines(overlay));
        }
        // Each pending layer is attached, then the list is emptied so that none is attached again.
        for (de.talnolor.maps.MapController layer : pendingTileLayers) {
            attachTileLayer(layer);
        }
        pendingTileLayers.clear();
        // A camera set before the map was ready is applied now; pendingCamera itself is not
        // cleared here.
        if (pendingCamera != null) {
            updateCamera(pendingCamera);
        }
    }

    private void applySettings() {
        // Before the map is ready, the fields only keep the wanted values for configure to apply.
        if (googleMap == null) {
            return;
        }
        // EMPTY maps to no base map, SATELLITE to the hybrid type, and anything else to the normal
        // map.
        googleMap.setMapType(mapMode == BaseMapType.EMPTY ? GoogleMap.MAP_TYPE_NONE
                : mapMode == BaseMapType.SATELLITE ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setAllGesturesEnabled(zoomEnabled);
        // Rotation needs gestures on and a config that allows it; a null config turns rotation
        // off.
        googleMap.getUiSettings().setRotateGesturesEnabled(zoomEnabled && mapController != null && mapController.isRotationEnabled());
        googleMap.getUiSettings().setCompassEnabled(compassVisible);
        googleMap.setMyLocationEnabled(myLocationVisible);
    }

    @Override
    public boolean isMapReady() {
        return googleMap != null;
    }

    /**
     * Tries the pending camera again once the map view is laid out.
     */
    void scheduleCameraUpdate() {
        // Repeated calls within the 100 ms wait post only one retry.
        if (!cameraScheduled) {
            cameraScheduled = true;
            handler.postDelayed(() -> {
                cameraScheduled = false;
                // The retry applies the camera only when one is pending, the map is ready and the
                // view has a nonzero width; otherwise nothing happens until the next call.
                if (pendingCamera != null && isMapReady() && getView() != null && getView().getWidth() > 0) {
                    updateCamera(pendingCamera);
                }
            }, 100);
        }
    }

    void updateCamera(CameraSource camera) {
        // The task is always posted, even from the main thread, so it runs after the current work.
        handler.post(new CameraAnimationTask(this, camera));
    }

    @Nullable
    GeoPoint[] getVisibleBounds() {
        if (googleMap == null) {
            return null;
        }
        VisibleRegion region = googleMap.getProjection().getVisibleRegion();
        // Gives the north-west corner, then the south-east one. For example, bounds from (47, 8)
        // to (48, 9) give [(48, 8), (47, 9)].
        return new GeoPoint[]{
                new GeoPoint(region.latLngBounds.northeast.latitude, region.latLngBounds.southwest.longitude),
                new GeoPoint(region.latLngBounds.southwest.latitude, region.latLngBounds.northeast.longitude)};
    }

    @Nullable
    GeoLocation getLocation(Marker marker) {
        // Only markers tagged by StationMarker.attach carry a location; vehicle markers give null.
        Object tag = marker.getTag();
        return tag instanceof StationMarker ? ((StationMarker) tag).mapMarker.getLocation() : null;
    }

    @Nullable
    TrainJourney getSchedule(Marker marker) {
        // Vehicle markers give their journey; location markers give null.
        Object tag = marker.getTag();
        return tag instanceof LiveMarker ? ((LiveMarker) tag).productMarker.getLocation() : null;
    }

    /**
     * Whether a tap on the location shows its info window instead of a flyout: it is a stop of a
     * journey or route shown on the map (not a traffic marker) and detail maps have no flyouts.
     */
    boolean isReachStart(GeoLocation location) {
        // The flag defaults to false when the config does not set it.
        if (AppConfig.getInstance().getBoolean("USE_MAP_FLYOUT_IN_DETAIL_MAP", false)) {
            return false;
        }
        // Locations are compared by marker key, so distinct objects for the same stop and class
        // match.
        String key = buildMarkerKey(location);
        for (Map.Entry<MapOverlay, List<LocationMarker>> entry : overlayMarkers.entrySet()) {
            if (!(entry.getKey() instanceof JourneyOverlay) && !(entry.getKey() instanceof RouteMarkerOverlay)) {
                continue;
            }
            for (LocationMarker marker : entry.getValue()) {
                if (key.equals(buildMarkerKey(marker.getLocation())) && marker.getMarkerType() != MarkerType.TRAFFIC) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The key under which addMarker and releaseMarker store and drop the entry in markerItems.
     */
    int getItemHashCode(GeoLocation location) {
        return buildMarkerKey(location).hashCode();
    }

    /**
     * The identifier, or the name when the identifier is null, followed by the class's canonical
     * name. If both are null, the key starts with the text "null".
     */
    private static String buildMarkerKey(GeoLocation location) {
        String name = location.getIdentifier();
        if (name == null) {
            name = location.getName();
        }
        return name + location.getClass().getCanonicalName();
    }

    private static LatLng toLatLng(GeoPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Nullable
    private Bitmap loadBitmap(@Nullable Bitmap bitmap, int resource) {
        // A given bitmap wins; with no bitmap and resource 0, the result is null.
        if (bitmap != null || resource == 0) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resource);
        // Drawables that are not bitmaps, such as vectors, give null, and the marker then keeps
        // the default icon.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * A marker of a location. It stays on the map while it is used, pinned or selected.
     */
    private final class StationMarker implements MarkerView {
        final LocationMarker mapMarker;
        private Marker marker;
        private GeoPoint position;
        /**
         * Starts at 1 for the addMarker call that creates it; each further add raises it and each
         * release lowers it.
         */
        private int usage = 1;
        /**
         * Set by addLayer through setPinned and by setEndMarker; removeLayer clears it on release.
         */
        private boolean pinned;
        private boolean selected;
        /**
         * Kept so that a marker attached later starts with the last rotation.
         */
        private float rotation;

        StationMarker(LocationMarker mapMarker) {
            this.mapMarker = mapMarker;
            this.position = mapMarker.getLocation().getGeoPoint();
        }

        void attach() {
            // Does nothing before the map is ready, when already on the map, or without a
            // position; a location without a geo point waits for setPosition.
            if (googleMap == null || marker != null || position == null) {
                return;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(toLatLng(position))
                    .anchor(mapMarker.getMarkerType().getXFactor(context), mapMarker.getMarkerType().getYFactor(context))
                    .rotation(rotation)
                    .title(mapMarker.getLocation().getName());
            Bitmap bitmap = loadBitmap(mapMarker.getIconBitmap(), mapMarker.getIconResource());
            if (bitmap != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            // Only MapMarker items carry a z-index and visibility; others keep the defaults.
            if (mapMarker instanceof MapMarker) {
                options.zIndex(((MapMarker) mapMarker).getZIndex()).visible(((MapMarker) mapMarker).isVisible());
            }
            marker = googleMap.addMarker(options);
            // The tag leads marker callbacks back to this object; see getLocation.
            marker.setTag(this);
        }

        void detach() {
            if (marker != null) {
                marker.remove();
                // Cleared so that a later attach can put the marker back.
                marker = null;
            }
        }

        boolean isHeld() {
            // A marker added once (usage 1), then added by an overlay (usage 2, pinned), stays
            // after removeLayer (usage 1). The next showLocation takes usage to 0 and removes it.
            return usage > 0 || pinned || selected;
        }

        @Override
        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }

        @Override
        public void setSelected(boolean selected, Context context) {
            this.selected = selected;
            if (marker != null) {
                // Selection lifts the marker to z-index 3000; deselecting returns it to its
                // MapMarker z-index or 0.
                marker.setZIndex(selected ? 3000 : mapMarker instanceof MapMarker ? ((MapMarker) mapMarker).getZIndex() : 0);
            }
        }

        @Override
        public void setEndMarker(boolean endMarker) {
            // End markers share the pinned flag, so setEndMarker(false) also clears a pin set by
            // an overlay.
            pinned = endMarker;
        }

        @Override
        public void setHighlighted(boolean highlighted) {
            if (marker != null) {
                // Selected or pinned markers stay visible even when not highlighted.
                marker.setVisible(highlighted || selected || pinned);
            }
        }

        @Override
        public void setPosition(GeoPoint position) {
            // Kept even before the map is ready; a marker not yet on the map is attached at the
            // new position.
            this.position = position;
            if (marker != null) {
                marker.setPosition(toLatLng(position));
            } else {
                attach();
            }
        }

        @Override
        public void setRotation(float rotation) {
            this.rotation = rotation;
            if (marker != null) {
                marker.setRotation(rotation);
            }
        }
    }

    /**
     * A marker of a vehicle on the live map.
     */
    private final class LiveMarker implements MarkerView {
        final ProductMarker productMarker;
        private Marker marker;
        private GeoPoint position;
        private boolean selected;
        private float rotation;

        LiveMarker(ProductMarker productMarker) {
            this.productMarker = productMarker;
            // The journey's position may be null, in which case attach waits for setPosition.
            this.position = productMarker.getLocation().getPosition();
        }

        void attach() {
            if (googleMap == null || marker != null || position == null) {
                return;
            }
            // Vehicle icons are centred on their position and take the product's z-index.
            MarkerOptions options = new MarkerOptions()
                    .position(toLatLng(position))
                    .anchor(0.5f, 0.5f)
                    .zIndex(productMarker.getZIndex())
                    .rotation(rotation);
            // The selected icon is used only while selected and when one exists; otherwise the
            // normal bitmap or resource is used.
            Bitmap bitmap = loadBitmap(selected && productMarker.getSelectedIcon() != null ? productMarker.getSelectedIcon() : productMarker.getIconBitmap(),
                    productMarker.getIconResource());
            if (bitmap != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            marker = googleMap.addMarker(options);
            marker.setTag(this);
        }

        void detach() {
            if (marker != null) {
                marker.remove();
                marker = null;
            }
        }

        /**
         * Vehicle markers take no pin; this call and setEndMarker are ignored.
         */
        @Override
        public void setPinned(boolean pinned) {
        }

        @Override
        public void setSelected(boolean selected, Context context) {
            // A real change of selection removes and re-adds the marker, because attach is where
            // the icon is chosen.
            if (this.selected != selected) {
                this.selected = selected;
                detach();
                attach();
            }
        }

        @Override
        public void setEndMarker(boolean endMarker) {
        }

        @Override
        public void setHighlighted(boolean highlighted) {
            if (marker != null) {
                // Unlike location markers, a selected vehicle is not kept visible.
                marker.setVisible(highlighted);
            }
        }

        @Override
        public void setPosition(GeoPoint position) {
            this.position = position;
            if (marker != null) {
                marker.setPosition(toLatLng(position));
            } else {
                attach();
            }
        }

        @Override
        public void setRotation(float rotation) {
            this.rotation = rotation;
            if (marker != null) {
                marker.setRotation(rotation);
            }
        }
    }

    @Override
    public MarkerView addMarker(@NonNull LocationMarker mapMarker) {
        // Adding the same location again returns the existing marker and only raises its usage, so
        // the first item's icon stays.
        String key = buildMarkerKey(mapMarker.getLocation());
        StationMarker marker = stationMarkers.get(key);
        if (marker != null) {
            marker.usage++;
            return marker;
        }
        marker = new StationMarker(mapMarker);
        stationMarkers.put(key, marker);
        // markerItems keeps the first item under the same hash that getItemHashCode gives.
        markerItems.put(key.hashCode(), mapMarker);
        marker.attach();
        return marker;
    }

    @Override
    public MarkerView addOverlay(@NonNull ProductMarker productMarker) {
        // A second add under the same key returns the marker already there, with no usage
        // counting.
        String key = productMarker.getLocation().getId() + productMarker.getLocation().getProduct().getName();
        LiveMarker marker = liveMarkers.get(key);
        if (marker == null) {
            marker = new LiveMarker(productMarker);
            liveMarkers.put(key, marker);
            marker.attach();
        }
        return marker;
    }

    /**
     * Gives up one use of the marker of the location; the marker leaves the map once nothing
     * holds it.
     */
    @Override
    public void showLocation(@NonNull GeoLocation location) {
        releaseMarker(location, false);
    }

    private void releaseMarker(GeoLocation location, boolean unpin) {
        String key = buildMarkerKey(location);
        StationMarker marker = stationMarkers.get(key);
        if (marker == null) {
            return;
        }
        if (unpin) {
            marker.pinned = false;
        }
        marker.usage--;
        if (!marker.isHeld()) {
            marker.detach();
            stationMarkers.remove(key);
            markerItems.remove(key.hashCode());
        }
    }

    /**
     * Takes the marker of the vehicle off the map.
     */
    @Override
    public void showResult(@NonNull TrainJourney location) {
        // Uses the same key as addOverlay, so one call removes the vehicle however often it was
        // added.
        LiveMarker marker = liveMarkers.remove(location.getId() + location.getProduct().getName());
        if (marker != null) {
            marker.detach();
        }
    }

    @Override
    public void addLayer(@NonNull MapOverlay overlay) {
        // The stored copy lets removeLayer release exactly the markers pinned here, even if the
        // overlay's own list changes.
        List<LocationMarker> markers = new LinkedList<>(overlay.getMarkers());
        for (LocationMarker marker : markers) {
            // Each marker gets one usage and a pin from this overlay.
            addMarker(marker).setPinned(true);
        }
        overlayMarkers.put(overlay, markers);
        // Before the map is ready this stores an empty list, which initialize replaces with drawn
        // lines.
        overlayLines.put(overlay, drawLines(overlay));
    }

    private List<Polyline> drawLines(MapOverlay overlay) {
        List<Polyline> lines = new ArrayList<>();
        if (googleMap == null) {
            return lines;
        }
        // Lines without their own width use the route width dimension.
        float width = context.getResources().getDimension(es.treenovum.desktop_app.ui.R.dimen.haf_map_route_width);
        // The z-index grows with the number of stored overlays, so lines added later draw above
        // earlier ones. For example, with two stored, new lines get 2.2.
        int index = overlayLines.size();
        for (RoutePolyline route : overlay.getPolylines()) {
            // Lines are clickable so that the map reports taps on them.
            PolylineOptions options = new PolylineOptions()
                    .color(route.getColor())
                    .width(route.getWidth() > 0 ? route.getWidth() : width)
                    .zIndex(index + 0.2f)
                    .clickable(true);
            for (GeoPoint point : route.getPoints()) {
                options.add(toLatLng(point));
            }
            lines.add(googleMap.addPolyline(options));
        }
        return lines;
    }

    @Override
    public void removeLayer(@NonNull MapOverlay overlay) {
        // Each marker the overlay pinned is unpinned and loses one usage.
        List<LocationMarker> markers = overlayMarkers.remove(overlay);
        if (markers != null) {
            for (LocationMarker marker : markers) {
                releaseMarker(marker.getLocation(), true);
            }
        }
        // Lines are removed from the map; an overlay drawn before the map was ready has none.
        List<Polyline> lines = overlayLines.remove(overlay);
        if (lines != null) {
            for (Polyline line : lines) {
                line.remove();
            }
        }
    }

    @Override
    public boolean containsLayer(@NonNull MapOverlay overlay) {
        // An overlay counts as present while either map still holds it.
        return overlayMarkers.containsKey(overlay) || overlayLines.containsKey(overlay);
    }

    /**
     * The number of overlays with lines on the map.
     */
    @Override
    public int getMaxZoomLevel() {
        int count = 0;
        for (List<Polyline> lines : overlayLines.values()) {
            // Overlays whose line list is empty, such as those added before the map was ready, are
            // not counted.
            if (!lines.isEmpty()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addCustomLayer(@NonNull de.talnolor.maps.MapController layer) {
        if (googleMap == null) {
            // Before the map is ready the layer waits in the pending list, at most once.
            if (!pendingTileLayers.contains(layer)) {
                pendingTileLayers.add(layer);
            }
        } else {
            attachTileLayer(layer);
        }
    }

    private void attachTileLayer(de.talnolor.maps.MapController layer) {
        // A layer already on the map is not added twice.
        if (tileLayers.containsKey(layer)) {
            return;
        }
        // Tiles come from TileUrlProvider with the layer's tile size, and the layer's order sets
        // its stacking.
        TileOverlay overlay = googleMap.addTileOverlay(new TileOverlayOptions()
                .tileProvider(new TileUrlProvider(this, layer.getTileWidth(), layer.getTileHeight(), layer))
                .zIndex(layer.getOrder()));
        tileLayers.put(layer, overlay);
        readyRegistry.register(overlay);
        // The layer is marked enabled only once its overlay is on the map.
        layer.setEnabled(true);
    }

    /**
     * Drops the loaded tiles of the layer, so that they are loaded again.
     */
    @Override
    public void removeCustomLayer(@NonNull de.talnolor.maps.MapController layer) {
        TileOverlay overlay = tileLayers.get(layer);
        // Layers not on the map are ignored.
        if (overlay != null) {
            overlay.clearTileCache();
        }
    }

    /**
     * Takes the layer off the map.
     */
    @Override
    public void updateCustomLayer(@NonNull de.talnolor.maps.MapController layer) {
        // Also drops a layer still waiting for the map, so that initialize does not attach it.
        pendingTileLayers.remove(layer);
        TileOverlay overlay = tileLayers.remove(layer);
        // setEnabled(false) is called only for a layer that was on the map.
        if (overlay != null) {
            overlay.remove();
            layer.setEnabled(false);
        }
    }

    @Override
    public void setMapEventListener(MapEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void clearMap() {
        // Overlays go first, over a copied key set, because removeLayer changes overlayMarkers.
        for (MapOverlay overlay : new ArrayList<>(overlayMarkers.keySet())) {
            removeLayer(overlay);
        }
        // Then every remaining location marker goes, whether pinned, selected or still used.
        for (StationMarker marker : stationMarkers.values()) {
            marker.detach();
        }
        stationMarkers.clear();
        markerItems.clear();
        for (LiveMarker marker : liveMarkers.values()) {
            marker.detach();
        }
        liveMarkers.clear();
        // Tile layers are taken off and disabled through updateCustomLayer over a copied key set;
        // the listener is told last.
        for (de.talnolor.maps.MapController layer : new ArrayList<>(tileLayers.keySet())) {
            updateCustomLayer(layer);
        }
        if (eventListener != null) {
            eventListener.onMapCleared();
        }
    }

    @Override
    public GeoPoint getCenter() {
        // Null before the map is ready.
        if (googleMap == null) {
            return null;
        }
        LatLng target = googleMap.getCameraPosition().target;
        return new GeoPoint(target.latitude, target.longitude);
    }

    @Override
    public void setOptions(MapOptions options) {
        CameraLoader camera = new CameraLoader(options);
        // Without a ready map or view, the camera is only stored; initialize or recenter applies
        // it later.
        if (isMapReady() && getView() != null) {
            updateCamera(camera);
        } else {
            pendingCamera = camera;
        }
    }

    /**
     * Moves the camera to where it is, so that the listeners hear of the current view again.
     */
    @Override
    public void refresh() {
        GeoPoint center = getCenter();
        if (center != null) {
            // Before the map is ready the center is null and nothing happens.
            setOptions(new MapOptions().setBounds(center).setDefaultZoom(getZoomScale()));
        }
    }

    @Override
    public float getZoomScale() {
        // 0 before the map is ready.
        return googleMap != null ? googleMap.getCameraPosition().zoom : 0f;
    }

    @Override
    public int getZoomLevel() {
        // The cast truncates; for example, zoom 12.8 gives 12.
        return (int) getZoomScale();
    }

    @Override
    public GeoPoint fromScreenPoint(float x, float y) {
        // Needs a ready map; the coordinates are truncated to whole pixels.
        LatLng point = googleMap.getProjection().fromScreenLocation(new Point((int) x, (int) y));
        return new GeoPoint(point.latitude, point.longitude);
    }

    @Override
    public Point toScreenPoint(GeoPoint point, Point output) {
        Point screen = googleMap.getProjection().toScreenLocation(toLatLng(point));
        // Without an output point, the projection's new point is returned; otherwise its
        // coordinates are copied into output.
        if (output == null) {
            return screen;
        }
        output.set(screen.x, screen.y);
        return output;
    }

    @Override
    public Fragment getFragment() {
        return mapFragment;
    }

    @Override
    public void setCompassVisible(boolean visible) {
        compassVisible = visible;
        applySettings();
    }

    /**
     * Keeps the map content clear of the given margins.
     */
    @Override
    public void zoomToBox(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        if (googleMap != null) {
            googleMap.setPadding(left, top, right, bottom);
        }
        // The listener hears of the change whether or not the map is ready yet.
        if (eventListener != null) {
            eventListener.onLayoutChanged();
        }
    }

    @Override
    public void recenter() {
        // Replays the stored camera, and does nothing when none was stored.
        if (pendingCamera != null) {
            updateCamera(pendingCamera);
        }
    }

    @Override
    @NonNull
    public List<GeoLocation> getShownLocations() {
        List<GeoLocation> locations = new ArrayList<>();
        // Reads each overlay's current markers, not the stored copies, and a location in two
        // overlays appears twice.
        for (MapOverlay overlay : overlayMarkers.keySet()) {
            for (LocationMarker marker : overlay.getMarkers()) {
                locations.add(marker.getLocation());
            }
        }
        return locations;
    }

    /**
     * Shows or hides the own position.
     */
    @Override
    public void setTiltEnabled(boolean enabled) {
        // Stored, and applied at once when the map is ready or later by configure.
        myLocationVisible = enabled;
        applySettings();
    }

    @Override
    public void setBaseMapType(BaseMapType mode) {
        mapMode = mode;
        applySettings();
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        // Turning gestures off also turns rotation off; see applySettings.
        zoomEnabled = enabled;
        applySettings();
    }

    @Override
    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * A map that takes no gestures is a preview, shown in full without controls.
     */
    @Override
    public boolean isFullscreen() {
        return zoomEnabled;
    }
}
