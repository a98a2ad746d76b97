/*
 * Turns map events into live-map state on the shared LiveMapManager. Camera moves store zoom and
 * bounds on the manager and may wake its refresher. Marker taps look up the tapped train in the
 * manager's markers map and open a JourneyFlyout for it. Taps on empty map clear the selection.
 * When the live map config enables multi-train clicks, trains whose screen positions lie within
 * touch slop of the tapped train are gathered; more than one opens a chooser dialog, whose pick is
 * handled by TrainChooserClickListener. The handler keeps no state apart from its manager
 * reference.
 */
package de.talnolor.maps.manager;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.ViewConfiguration;
import android.widget.SimpleAdapter;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.flyout.JourneyFlyout;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.location.MapEventAdapter;
import de.talnolor.maps.marker.ProductEntry;
import de.talnolor.utils.BaseRoute;

import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class MapClickHandler extends MapEventAdapter {

    final LiveMapManager manager;

    MapClickHandler(LiveMapManager parent) {
        manager = parent;
    }


    /**
     * Stores bounds and zoom of the new camera position and wakes the refresher.
     * @param state the new state of the camera
     */
    @Override
    public void onCameraMoved(@NonNull MapViewport state) {
        GeoPoint[] bounds = state.getBounds();
        // Bounds with fewer than two points are skipped, so highlightPoints keeps the last bounds
        // that had at least two.
        if (bounds != null && bounds.length >= 2) {
            manager.highlightPoints =  bounds;
        }
        // The zoom is stored even while disabled or paused, so applyZoomLevel later labels markers
        // for the current camera.
        manager.zoom = state.getZoom();
        // wake() starts a new refresh thread when none exists, so this guard keeps camera moves
        // from starting refreshes while the live map is off or paused.
        if (manager.isEnabledFlag() && manager.resumed) {
            manager.refresher.wake();
        }
    }

    @Override
    public void onMarkerSelected(@NonNull ScheduledItem elements) {
        // The result is null when the schedule or its details are null, or when no marker is
        // stored under its key.
        ProductMarker marker = findTrainAt(elements.getSchedule());
        if (manager.mapScreen.getMapConfig().getLiveMap() != null && manager.mapScreen.getMapConfig().getLiveMap().getMultiTrainClick()) {
            // A null marker yields an empty list, which falls through to closing the flyout below.
            List<ProductMarker> trains = collectNearbyTrains(marker);
            if (trains.size() == 1) {
                // Only one train is found that matches the click, just display the normal
                // flyout
                marker = trains.get(0);

                manager.mapScreen.setSelectedLocation((GeoLocation) null);
                manager.mapScreen.showFlyout(new JourneyFlyout(manager.context, marker, manager.mapScreen, manager.trainLayer, manager.routeOverlay));
                manager.selectedKey = manager.buildKey(trains.get(0).getJourney());
            } else if (trains.size() > 1) {
                // more than one train is found, so the user has to choose one
                showTrainChooser(trains);
            } else {
                manager.mapScreen.showFlyout((MapFlyout) null);
                manager.clearSelection();
            }
        } else if (elements.getSchedule() != null
                && marker != null) {
            manager.mapScreen.setSelectedLocation((GeoLocation) null);
            manager.mapScreen.showFlyout(new JourneyFlyout(manager.context, marker, manager.mapScreen, manager.trainLayer, manager.routeOverlay));
            // buildKey joins name and details id, the same key the markers map uses, so the
            // selected train can be found again.
            manager.selectedKey = manager.buildKey(elements.getSchedule());
        } else {
            manager.mapScreen.showFlyout((MapFlyout) null);
            manager.clearSelection();
        }
        manager.overlayUpdater.isFlyoutVisible();
    }

    /**
     * @return the marker of the given train or null
     */
    private ProductMarker findTrainAt(TrainJourney schedule) {
        // Details are checked because buildKey reads getDetails().getId() and would fail on null
        // details.
        if (schedule != null && schedule.getDetails() != null) {
            ProductEntry mark = manager.markers.get(manager.buildKey(schedule));
            if (mark != null) {
                return mark.getMarker();
            }
        }
        return null;
    }

    /**
     * Collects the trains whose markers are within touch distance of the given marker.
     * @param marker the marker clicked by the user. It is always contained in the result.
     * @return the markers of the clicked train and of the trains nearby
     */
    private List<ProductMarker> collectNearbyTrains(ProductMarker marker) {
        List<ProductMarker> trains = new LinkedList<>();
        if (marker != null) {
            // Every train is placed at one shared instant: the reference time when set, otherwise
            // the current time.
            long time = (manager.referenceTime != null ? manager.referenceTime : new CurrentTime()).getTimeMillis();
            Iterator<ProductEntry> marks = manager.markers.values().iterator();
            // The clicked marker goes in before any position check, so it stays in the result even
            // if its position cannot be projected.
            trains.add(marker);
            GeoPoint clickedLocation = marker.getJourney().getPosition(time, null, true);
            if (clickedLocation != null) {
                Point clickedOnScreen = manager.projection.toScreenPoint(clickedLocation, null);
                if (clickedOnScreen != null) {
                    // Example: slop 24 at click point (100,200) gives the rectangle (76,176) to
                    // (124,224); Rect.contains excludes the right and bottom edges, so a train at
                    // x=124 is left out.
                    int touchTol = ViewConfiguration.get(manager.context.getContext()).getScaledTouchSlop();
                    Rect nearbyArea = new Rect(clickedOnScreen.x - touchTol, clickedOnScreen.y - touchTol,
                            clickedOnScreen.x + touchTol, clickedOnScreen.y + touchTol);
                    while (marks.hasNext()) {
                        ProductEntry other = marks.next();
                        if (other.getMarker() != null && other.getMarker().getJourney() != null) {
                            ProductMarker otherMarker = other.getMarker();
                            TrainJourney otherTrain = otherMarker.getJourney();
                            // Identity comparison skips the clicked marker, which is already first
                            // in the list.
                            if (otherMarker == marker) {
                                // the clicked train is already in the list
                                continue;
                            }
                            GeoPoint location = otherTrain.getPosition(time, null, true);
                            if (location != null) {
                                Point screenPosition = manager.projection.toScreenPoint(location, null);
                                if (screenPosition != null && nearbyArea.contains(screenPosition.x, screenPosition.y)) {
                                    trains.add(otherMarker);
                                }
                            }
                        }
                    }
                }
            }
        }
        return trains;
    }

    /**
     * Clears the selection and closes the flyout if auto-dismiss is on.
     * @param items the items which are related to this touch
     */
    @Override
    public void onOverlayAdded(@NonNull PointItem items) {
        // Selection and flyoutActive are reset on every such tap; the flyout itself closes only
        // when autoDismiss is set.
        manager.clearSelection();
        manager.flyoutActive = false;
        if (manager.autoDismiss) {
            manager.mapScreen.showFlyout((MapFlyout) null);
        }
    }

    private void showTrainChooser(List<ProductMarker> trains) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(manager.context.getContext());
        // Each row is a map whose "img" and "txt" keys the from and to arrays bind to the icon and
        // text views; SimpleAdapter treats a numeric string bound to an ImageView as a resource
        // id.
        final List trainList = new LinkedList();
        for (ProductMarker mark : trains) {
            TrainJourney job = mark.getJourney();
            HashMap map = new HashMap();
            map.put("img", "" + BaseRoute.forProduct(manager.context.getContext(), job.getProduct()).getIconResId());
            map.put("txt", "" + job.getName());
            trainList.add(map);
        }
        String[] from = new String[]{"img", "txt"};

        // Rows follow the order of trains, so the index the dialog reports maps directly onto the
        // same list in the click listener.
        alertDialogBuilder.setAdapter(
                new SimpleAdapter(
                        manager.context.getContext(),
                        trainList,
                        R.layout.haf_livemap_trainchoose_list_item, from,
                        new int[]{R.id.livemap_trainchoose_list_icon, R.id.livemap_trainchoose_list_text}
                ),
                new TrainChooserClickListener(this, trains))
                .setCancelable(true).create().show();
    }
}
