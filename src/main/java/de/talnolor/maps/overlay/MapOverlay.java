package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.manager.MapHintManager;

import es.treenovum.desktop_app.ui.R;

import java.util.Vector;

/**
 * Content drawn on a map: markers and route lines. Subclasses build them in prepareData; data
 * that has to be loaded first is reported through the JourneyChangeListener callbacks, after
 * which the overlay is built again and its listener told to redraw it.
 */
public abstract class MapOverlay implements JourneyChangeListener {

    protected final Context context;
    @Nullable
    private final MapEventListener listener;
    protected Vector<MapMarker> markers = new Vector<>();
    protected Vector<RoutePolyline> polylines = new Vector<>();
    /**
     * Default diameter of a location marker, in pixels.
     */
    protected final int markerSize;
    private OverlayState state = OverlayState.IDLE;
    @Nullable
    private MapHintManager mapHandler;
    private boolean prepared;

    protected MapOverlay(@NonNull Context context, @Nullable MapEventListener listener) {
        this.context = context;
        this.listener = listener;
        this.markerSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter);
    }

    /**
     * Sets up the paints and values that prepareData uses.
     */
    protected void initPaints() {
    }

    /**
     * Builds markers and polylines from the data of the overlay.
     */
    protected void prepareData() {
    }

    private void ensurePrepared() {
        if (!prepared) {
            prepared = true;
            initPaints();
            prepareData();
        }
    }

    /**
     * Builds the content if needed; subclasses start loading missing data here.
     */
    protected void refresh() {
        ensurePrepared();
    }

    /**
     * Called when the overlay is put on a map; the hint manager shows the progress of loads.
     */
    public void attach(@Nullable MapHintManager mapHandler) {
        this.mapHandler = mapHandler;
        refresh();
    }

    /**
     * Called when the overlay is taken off the map.
     */
    public void detach() {
        mapHandler = null;
    }

    @Nullable
    protected MapHintManager getMapHandler() {
        return mapHandler;
    }

    @Nullable
    public MapEventListener getListener() {
        return listener;
    }

    @NonNull
    public Vector<MapMarker> getMarkers() {
        ensurePrepared();
        return markers;
    }

    @NonNull
    public Vector<RoutePolyline> getPolylines() {
        ensurePrepared();
        return polylines;
    }

    public OverlayState getState() {
        return state;
    }

    public void setState(OverlayState state) {
        this.state = state;
    }

    /**
     * All data of the overlay has been loaded: build it again and have it redrawn.
     */
    public void onRequestFinished() {
        prepareData();
        prepared = true;
        setState(OverlayState.READY);
        if (listener != null) {
            listener.onOverlayUpdated(this);
        }
    }

    /**
     * Loading failed: what was loaded is still shown.
     */
    public void onRequestFinished(RequestError error) {
        prepareData();
        prepared = true;
        setState(OverlayState.ERROR);
        if (listener != null) {
            listener.onOverlayUpdated(this);
        }
    }
}
