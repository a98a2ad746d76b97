/*
 * Works out which indoor levels to offer for the current map view and keeps the layer selection
 * and the floor chooser in step with them. As a lifecycle observer it registers its layer, map and
 * floor listeners on ON_START and removes them on ON_STOP. updateLevels asks selectLevels for
 * levels: it picks the marker location nearest the map center whose levels lie in one section and
 * are not outdoor, falls back to the last used location while it is within 2000 m, and returns the
 * levels on that location's lowest floor that have a map id. When several levels come back, the
 * chooser's current choice is kept if it is among them; each actual change reloads the layer and
 * posts a LevelSwitchTask to the UI thread. showItem keeps at most one request callback registered
 * on the shared ConnectionRequester.
 */
package de.talnolor.maps.manager;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Level;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RouteFlattener;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.floorchooser.FloorChooserViewModel;
import de.talnolor.maps.floorchooser.FloorSelectionListener;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.overlay.LevelDataCallback;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.tiles.UrlTileProvider;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.GeoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Selects appropriate levels and displays a floor chooser accordingly.
 */
public class IndoorMapLevelManager implements LifecycleObserver {

    final MapLayerManager mapLayer;
    final BasicMapScreen mapScreen;
    /**
     * The viewport supplies zoom, bounds and center; while it is null, selectLevels returns null
     * and every distance is Long.MAX_VALUE.
     */
    MapViewport mapViewport;
    MapOverlay mapOverlay;
    UrlTileProvider overlayManager;

    /**
     * The last chosen location, kept across calls and cleared once the map center is 2000 m or
     * more away from it.
     */
    private volatile GeoLocation lastLocation;

    Map<String, Itinerary> itemCache = new HashMap<>();
    private ConnectionRequester request;
    /**
     * The callback currently registered on the request; showItem removes it before adding a new
     * one.
     */
    private LevelRequestCallback connectionCallback;

    private LevelDataCallback levelListener = new LevelDataListener(this);
    private LevelMapListener mapListener = new LevelMapListener(this);
    private FloorSelectionListener floorListener = new FloorChooserListener(this);

    public IndoorMapLevelManager(@NonNull BasicMapScreen mapScreen, @NonNull MapLayerManager layerManager, @NonNull LifecycleOwner lifecycleOwner) {
        this.mapScreen = mapScreen;
        this.mapLayer = layerManager;
        // Registering here lets start and stop follow the owner's lifecycle; the requester is
        // created once and reused by each showItem call.
        lifecycleOwner.getLifecycle().addObserver(this);

        request = ConnectionSearchFactory.createRequester(mapScreen.getContext(), null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        mapLayer.setLayerListener(levelListener);
        mapScreen.addMapListener(mapListener);
        mapScreen.addFloorSelectionListener(floorListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        // Undoes each registration made in start, so no callbacks arrive while the owner is
        // stopped.
        mapLayer.setLayerListener(null);
        mapScreen.removeMapListener(mapListener);
        mapScreen.removeFloorSelectionListener(floorListener);
    }

    public void setItemSource(@Nullable MapOverlay overlay) {
        mapOverlay = overlay;
    }

    List<MapMarker> collectItems(@Nullable Vector<MapMarker> baseItems) {
        List<MapMarker> allMarkers = new LinkedList<>();
        // Base items are always copied; overlay markers are added only while the viewport gives
        // two non-null bounds, so without a viewport they are all dropped.
        if (baseItems != null) allMarkers.addAll(baseItems);

        if (mapOverlay != null) {
            Vector<MapMarker> add = mapOverlay.getMarkers();
            GeoPoint[] bounds = mapViewport != null ? mapViewport.getViewBounds() : null;
            if (bounds != null && bounds.length == 2 && bounds[0] != null && bounds[1] != null) {
                for (MapMarker item : add) {
                    // The bounds are passed as bounds[1] then bounds[0]; only markers inside them
                    // are kept.
                    if (GeoUtils.isWithinBounds(item.getLocation().getPoint(), bounds[1], bounds[0]))
                        allMarkers.add(item);
                }
            }
        }

        return allMarkers;
    }

    /**
     * Updates the level selection and the display of the floor chooser.
     *
     * @param mapObjects A list of markers.
     */
    void updateLevels(@NonNull List<MapMarker> mapObjects) {
        // Without a context or with indoor maps disabled, neither the selection nor the chooser is
        // touched.
        if (mapScreen.getContext() == null || !AppInfo.isIndoorMapEnabled(mapScreen.getContext())) return;

        List<Level> levels = selectLevels(mapObjects);

        FloorChooserViewModel model = mapScreen.getFloorChooserViewModel();
        // For example, levels [A, B] with A chosen keeps A; with C chosen the chooser and the
        // layer are both cleared; an empty list clears the selection, yet the chooser still
        // receives it.
        if (levels == null || model == null) {
            selectLevel(null);
        } else if (levels.size() == 1) {
            selectLevel(levels.get(0));
        } else if (levels.size() > 1) {
            if (containsLevel(levels, model.getSelectedFloor().getValue())) {
                selectLevel(model.getSelectedFloor().getValue());
            } else {
                model.selectFloor(null);
                selectLevel(null);
            }
        } else {
            selectLevel(null);
        }

        // The empty state is set on the UI thread, while the chooser is updated on the calling
        // thread.
        AppInfo.runOnUiThread(() -> updateEmptyState(levels));
        updateFloorChooser(levels);
    }

    private void updateEmptyState(List levels) {
        mapScreen.setLevelsEmpty(levels == null || levels.size() == 0);
    }

    private boolean containsLevel(@NonNull List<Level> levels, @Nullable Level selection) {
        if (selection == null) return false;

        for (Level l : levels) {
            // Levels are matched by id, not by identity.
            if (l.getId().equals(selection.getId()))
                return true;
        }
        return false;
    }

    /**
     * Attempts to pick an appropriate environment to collect level objects from and select levels
     * based on the contents of this set.
     *
     * @param items The items to parse.
     * @return A list of levels.
     */
    @Nullable
    private List<Level> selectLevels(@NonNull List<MapMarker> items) {
        // only show indoor maps starting at zoom level 12
        if (mapViewport == null || mapViewport.getZoom() < 12) return null;

        // The lowest floor of the chosen location; it stays Integer.MAX_VALUE until a location is
        // chosen.
        int nearestFloor = Integer.MAX_VALUE;
        GeoLocation nearest = null;
        for (MapMarker marker : items) {
            if (marker == null) continue;
            GeoLocation location = marker.getLocation();
            if (location == null) continue;
            // prefer the parent location if there is one
            if (location.getParentLocation() != null) location = location.getParentLocation();

            RouteFlattener flat = location.getRouteFlattener();
            if (flat == null) continue;
            List<Level> levels = flat.getAllStops();
            if (levels == null) continue;

            // hasContent stays false when every level is section 0 and floor 0, and such a
            // location is skipped.
            boolean hasContent = false;
            int floorCount = 0;
            int lastFloor = Integer.MIN_VALUE;
            int lowest = Integer.MAX_VALUE;
            for (Level l : levels) {
                if (l == null) continue;

                // This counts changes between neighbouring levels, not distinct sections: sections
                // [1, 1, 2] give 2 and [1, 2, 1] give 3; only a count of 1 passes.
                if (l.getSection() != lastFloor) {
                    lastFloor = l.getSection();
                    floorCount++;
                }
                lowest = Math.min(lowest, l.getFloor());
                if (l.getSection() != 0 || l.getFloor() != 0) hasContent = true;
            }
            if (!hasContent) continue;
            // skip locations spread over more than one section
            if (floorCount > 1) continue;

            // check for "outdoor levels"
            boolean outdoor = true;
            // A location counts as outdoor when no level on its lowest floor has a map id, and
            // such a location is never chosen.
            for (Level l : levels) {
                if (l == null) continue;
                if (l.getFloor() == lowest && l.getMapId() != 0) {
                    outdoor = false;
                }
            }
            if (!outdoor) {
                // keep the location closest to the map center
                if (nearest != null && distanceTo(location) >= distanceTo(nearest)) continue;

                nearestFloor = lowest;
                nearest = location;
            } // else outdoor, continue to the next round
        }

        // The fallback applies only when no marker in view qualified.
        if (nearest == null && lastLocation != null) {
            // distanceTo gives Long.MAX_VALUE without a map center, so the remembered location is
            // dropped then.
            if (distanceTo(lastLocation) < 2000) {
                // last used level is still close enough to the map center

                RouteFlattener flat = lastLocation.getRouteFlattener();
                // Without a RouteFlattener, nearest stays null while lastLocation is kept for
                // later calls.
                if (flat != null) {
                    List<Level> levels = flat.getAllStops();
                    if (levels != null)
                        for (Level l : levels) {
                            // Here the lowest floor is taken over all levels, without the map id
                            // check used in the marker loop.
                            nearestFloor = Math.min(nearestFloor, l.getFloor());
                        }
                    else nearestFloor = Integer.MAX_VALUE;

                    nearest = lastLocation;
                }
            } else lastLocation = null;
        }

        if (nearest != null) {
            // Example: levels on floor -1 with map id 0, on floor -1 with map id 5 and on floor 0
            // give lowest -1, so only the map id 5 level is returned; the list can be empty, for
            // example in the fallback when no lowest-floor level has a map id.
            lastLocation = nearest;

            List<Level> detected = new LinkedList<>();
            RouteFlattener flat = nearest.getRouteFlattener();
            if (flat == null) return null;
            List<Level> levels = flat.getAllStops();
            if (levels == null) return null;
            for (Level l : levels) {
                if (l != null && l.getFloor() == nearestFloor && l.getMapId() != 0)
                    detected.add(l);
            }

            return detected;
        } else
            return null;
    }

    /**
     * Returns meters between the location's point and the map center, or Long.MAX_VALUE when
     * either is unknown, so such locations never win the nearest comparison.
     */
    private long distanceTo(GeoLocation markerLoc) {
        GeoPoint mapCenter = mapViewport != null ? mapViewport.getCenter() : null;
        GeoPoint markerPoint = markerLoc.getPoint();
        return markerPoint != null && mapCenter != null ? GeoUtils.distanceMeters(markerPoint, mapCenter) : Long.MAX_VALUE;
    }

    /**
     * Updates the Floorchooser with a list of valid layers.
     *
     * @param levels Valid layers at the current position.
     */
    private void updateFloorChooser(@Nullable List<Level> levels) {
        FloorChooserViewModel model = mapScreen.getFloorChooserViewModel();
        if (model != null) {
            // Null levels become an empty list, so the chooser is cleared rather than left
            // unchanged.
            model.setLevels(levels != null ? levels : new ArrayList<>());
        }
    }

    /**
     * Selects a level and instructs the map to load the selected level.
     * Does nothing if the level has not actually changed.
     *
     * @param level The level to select, or null.
     */
    void selectLevel(@Nullable Level level) {
        // The reload and the posted switch happen only when setSelection returns true.
        if (mapLayer.setSelection(level)) {
            mapLayer.scheduleReload();
            postLevelChange(level);
        }
    }

    @AnyThread
    private void postLevelChange(@Nullable Level level) {
        // Posting through runOnUiThread lets this be called from any thread, as the annotation
        // states.
        AppInfo.runOnUiThread(new LevelSwitchTask(this, level));
    }

    /**
     * Cancels a running level request and requests level data for the given item.
     *
     * @param conn  The item to request level data for.
     * @param level The level to request, or null if it is not known.
     */
    void showItem(@NonNull Itinerary conn, @Nullable Level level) {
        // A previous request is cancelled only if a callback was registered, so the first call
        // skips the cancel.
        if (connectionCallback != null) {
            request.removeListener(connectionCallback);
            request.cancel();
        }

        // Assigning inside the call keeps the field pointing at the callback that is registered;
        // the callback gets the level id, or null when the level is unknown.
        request.addListener(connectionCallback = new LevelRequestCallback(this, level != null ? level.getId() : null));
        request.search(conn, null, level);
    }


}
