package de.talnolor.maps.manager;

import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Journey;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.view.LiveMapButton;
import de.talnolor.utils.AppInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the state of the connection and journey filters of the map.
 * A filter can only be active if its filter object is not null.
 */
class MapFilterState {
    /**
     * The parent manager to attach all attributes to
     */
    final LiveMapManager manager;

    private Itinerary connection;
    private Journey journey;

    /**
     * Set by update and cleared after the first viewport move, so the map is moved at most once
     * per update.
     */
    private volatile boolean active;
    /**
     * Points of the filtered connection or journey,
     * taken from the overlay.
     */
    private GeoPoint[] fixedPoints;

    /**
     * Positions of trains collected in addition to
     * {@link #fixedPoints}.
     */
    private List<GeoPoint> pendingPoints;

    /**
     * The button which is updated when the filter changes.
     */
    private LiveMapButton button;

    MapFilterState(LiveMapManager manager) {
        this.manager = manager;
        pendingPoints = new LinkedList<>();
    }

    private void collectPoints(MapOverlay overlay) {
        // Points are collected only while a connection or journey is set: polyline points first,
        // then marker locations.
        if (hasFilter() && overlay != null) {
            List<GeoPoint> list = new LinkedList<>();
            for (RoutePolyline poly : overlay.getPolylines()) {
                list.addAll(poly.getPoints());
            }
            for (MapMarker station : overlay.getMarkers()) {
                list.add(station.getLocation().getPoint());
            }
            fixedPoints = list.toArray(new GeoPoint[list.size()]);
        }
    }

    /**
     * Adds the position of a train to the collected points.
     * Only done while a filter is active.
     * @param point the train whose current position should be added
     */
    public void addPoint(TrainJourney point, long currentTs) {
        // Ignored once the viewport was moved for the current filter.
        if (active && hasFilter() && point != null) {
            GeoPoint location = point.getPosition(currentTs, null, true);
            if (location != null) {
                pendingPoints.add(location);
            }
        }
    }

    /**
     * Moves the map to show the fixed and the collected points.
     */
    public void flushPoints() {
        if (active && hasFilter()) {
            GeoPoint[] fixedPoints = this.fixedPoints;
            List<GeoPoint> pending  = this.pendingPoints;
            // Needs at least two fixed points and one train position; otherwise active stays set
            // and a later flush tries again. E.g. 5 fixed and 3 pending points give 8 bounds.
            if (fixedPoints != null && fixedPoints.length >= 2 && pending != null && pending.size() > 0) {
                GeoPoint[] journeyAreas = new GeoPoint[fixedPoints.length + pending.size()];
                System.arraycopy(fixedPoints, 0, journeyAreas, 0, fixedPoints.length);
                int i = fixedPoints.length;
                for (GeoPoint left : pending) {
                    if (i < journeyAreas.length) {
                        journeyAreas[i] = left;
                        i++;
                    }
                }
                if (journeyAreas.length > 0) {
                    // Set the points as new viewport of the screen
                    manager.mapScreen.applyOptions(new MapOptions()
                            .setBounds(journeyAreas)
                            .setCompass(true));
                }
                // Pending points are not cleared here; they stay until the next update.
                active = false; // only done once per filter update
            }
        }
    }

    /**
     * @param button the button to update when the filter changes.
     */
    public void setButton(LiveMapButton button) {
        this.button = button;
    }

    /**
     * Sets the connection and journey to filter on. Any of them can be null.
     * @param connection the connection to filter on
     * @param journey the journey to filter on
     * @param lastOverlay the overlay whose points are collected
     */
    public void update(Itinerary connection, Journey journey, MapOverlay lastOverlay) {
        // A filter counts as removed when an object that was set before is now null.
        boolean deactivated = this.connection != null && connection == null;
        deactivated |= this.journey != null && journey == null;
        // Connection and journey are kept or dropped together, and neither is kept unless the
        // configuration enables a matching filter type.
        boolean active = (connection != null && isConnectionFilterOn())
                || (journey != null && isJourneyFilterOn());
        this.active = active;
        // Points of the previous filter are dropped.
        this.pendingPoints.clear();
        this.fixedPoints = null;
        // Must be assigned before collectPoints, which collects only if hasFilter() sees the new
        // values.
        this.connection = active ? connection : null;
        this.journey = active ? journey : null;
        collectPoints(lastOverlay);
        // Removing a filter switches the live map off only when AppInfo.screen is set.
        if (AppInfo.screen && deactivated) {
            manager.setEnabled(false);
        }
        if (button != null) {
            button.updateState();
        }
    }

    /**
     * @return whether the connection filter is enabled by the configuration
     */
    public boolean isConnectionFilterOn() {
        // Reads only the configuration; hasConnection tells whether a connection is actually set.
        return manager.mapScreen.getMapConfig().getLiveMap() != null && manager.mapScreen.getMapConfig().getLiveMap().getConnectionFilter();
    }

    /**
     * @return whether the journey filter is enabled by the configuration
     */
    public boolean isJourneyFilterOn() {
        return manager.mapScreen.getMapConfig().getLiveMap() != null && manager.mapScreen.getMapConfig().getLiveMap().getJourneyFilter();
    }

    /**
     * @return whether a connection or a journey is set
     */
    public boolean hasFilter() {
        return hasConnection() || journey != null;
    }

    /**
     * @return whether a connection is set
     */
    public boolean hasConnection() {
        return connection != null;
    }

    /**
     * @return whether a journey is set
     */
    public boolean hasJourney() {
        return journey != null;
    }

    /**
     * Sets the journey and the connection on the given request.
     * @param request the request to set the filters on.
     */
    public void applyTo(TrainSearchRequest request) {
        // Either value may be null when no filter is set.
        request.setSearchOptions(journey);
        request.setTicketFilter(connection);
    }

}
