/*
 * Shows the stations around the map selection as a list sorted by distance. reload starts a
 * MapLayerLoader for the current area or point, StationLoadCallback sorts the markers and posts
 * them to the adapter on the main looper, and LoadingStateRunnable switches between the empty view
 * and the list. The reference point comes from onMapSelectionChanged or, through
 * MapLocationChangeListener, from the viewport center. getDistance measures from that point for
 * both sorting and row texts. onCreateView must run before any loading state is posted, because
 * those runnables use emptyView, stationList and adapter.
 */
package de.talnolor.maps.screen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay.MapLayerLoader;
import de.talnolor.maps.overlay.ShortcutChangeListener;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.utils.EventBus;
import de.talnolor.utils.GeoUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class StationListFragment extends Fragment {
    private de.talnolor.data.GeoPoint currentPos;
    StationListAdapter adapter;
    private MapLayerLoader searchTask;
    Context context;
    BasicMapScreen mapScreen;
    final int refreshDelay;
    ListView stationList;
    private TextView distanceDescr;
    de.talnolor.maps.manager.MapModeController stationSelector;
    /**
     * Maps a sorting key to its comparator, and registerComparators puts only DISTANCE in it.
     */
    Map<String, Comparator<MapMarker>> comparators = new HashMap();
    /** The key of the comparator the list is sorted with. */
    String sorting = "DISTANCE";
    
    /**
     * The area searched when no point is selected. It starts as the viewport bounds and is
     * replaced by a bounding box of the selection.
     */
    private GeoPoint[] routePoints;
    private ShortcutChangeListener mapListener;
    
    EmptyAdapterView emptyView;
    Toast toast;
    /**
     * When set, loading and distances center on this point instead of routePoints.
     */
    de.talnolor.data.GeoPoint selectedPoint = null;
    private Comparator<MapMarker> distanceComparator = new DistanceComparator(this);

    public StationListFragment(Context context, @NonNull BasicMapScreen baseScreen, @NonNull de.talnolor.maps.manager.MapModeController menuItems) {
        this.context = context;
        this.mapScreen = baseScreen;
        this.refreshDelay = 500;
        this.stationSelector = menuItems;
        // Read only once, so the first load covers the viewport shown at creation.
        this.routePoints = this.mapScreen.getMapViewport().getBounds();
        
        this.mapListener = new MapLocationChangeListener(this);
        registerComparators();
        EventBus.getInstance().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_map_list_fragment, container, false);
        distanceDescr = (TextView)view.findViewById(R.id.text_distance_descr);
        updateDistanceDescription();
        this.emptyView = (EmptyAdapterView) view.findViewById(R.id.text_error_message);
        emptyView.setText(this.context.getString(R.string.haf_message_map_no_data));

        this.stationList = (ListView) view.findViewById(R.id.list_map_station);
        // Rows are tappable only when the selector offers map modes.
        if (this.stationSelector.hasMapModes()) {
            this.stationList.setOnItemClickListener(new StationItemClickListener(this));
        }

        this.adapter = new StationListAdapter(this, this.context);
        this.stationList.setAdapter(this.adapter);
        // Paired with the removal in onDestroyView, so a destroyed view stops reloading when the
        // map moves.
        this.mapScreen.getMapViewport().addChangeListener(mapListener);

        return view;
    }
    
    public void onResume() {
    	super.onResume();
    	// Every resume reloads, which also picks up selection changes that arrived while the
    	// fragment was paused.
    	reload();
    }
    
    public void onDestroyView() {
    	this.mapScreen.getMapViewport().removeChangeListener(mapListener);
    	super.onDestroyView();
    }

    /**
     * Moves the viewport registration from the old listener to the new one, and null only
     * unregisters the old one.
     */
    public void setMapListener(ShortcutChangeListener listener) {
    	if (this.mapListener != null) {
    		this.mapScreen.getMapViewport().removeChangeListener(this.mapListener);
    	}
    	if (listener != null) {
    		this.mapScreen.getMapViewport().addChangeListener(listener);
    	}
    	this.mapListener = listener;
    }

    /**
     * @param sorting the key of the comparator to sort with, see {@link #comparators}
     */
    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    private void registerComparators() {
        comparators.put("DISTANCE", distanceComparator);
    }
    
    int getDistance(GeoLocation location) {
        // Measures from currentPos only when isUsingCurrentPos is true. Otherwise it measures from
        // selectedPoint, or from the midpoint of routePoints when no point is selected.
        return isUsingCurrentPos() ? GeoUtils.distanceMeters(location.getPoint(), this.currentPos) : GeoUtils.distanceMeters(location.getPoint(), this.selectedPoint == null?midpoint(this.routePoints):this.selectedPoint);
    }

    public void setCurrentPos(@Nullable GeoPoint currentPos) {
        this.currentPos = currentPos;
    }

    final void reload() {
        // The loading state is posted first, so the empty view shows progress while the new search
        // runs.
        this.showLoading(true);
        if (this.toast != null) {
            this.toast.cancel();
        }

        if (this.searchTask != null) {
            this.searchTask.interrupt();
        }

        // Without a selected point the loader gets the routePoints area, and with one it gets that
        // point plus 1000.
        if (this.selectedPoint == null) {
            this.searchTask = new MapLayerLoader(this.context, new StationLoadCallback(this), this.mapScreen.getMapLayers(), this.mapScreen.getMapViewport(), this.routePoints, true);
        } else {
            this.searchTask = new MapLayerLoader(this.context, new StationLoadCallback(this), this.mapScreen.getMapLayers(), this.mapScreen.getMapViewport(), this.selectedPoint, 1000, true);
        }

        this.searchTask.start();
    }

    void showLoading(boolean visible) {
        (new Handler(Looper.getMainLooper())).post(new LoadingStateRunnable(this, visible));
    }

    private void updateDistanceDescription() {
        String description;
        if (isUsingCurrentPos()) {
            description = this.context.getString(R.string.haf_tablemapview_distance_descr_prefix, this.context.getString(R.string.haf_tablemapview_distance_descr_currentpos));
        } else {
            description = this.context.getString(R.string.haf_tablemapview_distance_descr_prefix, this.context.getString(R.string.haf_tablemapview_distance_descr_center));
        }

        this.distanceDescr.setText(description);
    }

    public void onMapSelectionChanged(MapOptions options) {
        GeoPoint[] points = options.getBounds();
        if (points != null) {
            // A single point with rotation disabled becomes the selected point. Anything else
            // clears it and searches the bounding box of all the points. Null bounds change
            // nothing.
            if (!options.getRotateEnabled() && points.length == 1) {
                this.selectedPoint = points[0];
            } else {
                this.selectedPoint = null;
                this.routePoints = GeoUtils.boundingBox(points);
            }

            // Only a resumed fragment reloads now, and otherwise onResume reloads later.
            if (this.isResumed()) {
                this.reload();
            }
        }

    }

    /**
     * Averages the first two points, so it needs at least two: (48.0, 11.0) and (50.0, 13.0) give
     * (49.0, 12.0).
     */
    private static GeoPoint midpoint(GeoPoint[] points) {
        double lat1 = points[0].getLatitude();
        double lat2 = points[1].getLatitude();
        double lon1 = points[0].getLongitude();
        double lon2 = points[1].getLongitude();
        return new GeoPoint((lat1 + lat2) / 2.0D, (lon1 + lon2) / 2.0D);
    }

    private boolean isUsingCurrentPos() {
        return false;
    }
}
