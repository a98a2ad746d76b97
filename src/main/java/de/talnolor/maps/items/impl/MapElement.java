/*
 * Manages the life of a drawable map object. attach creates a fresh object through the subclass
 * and adds it to the view's overlay manager, detach removes it, and redraw asks the attached view
 * to repaint.
 */
package de.talnolor.maps.items.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.maps.engine.overlay.MapObject;
import de.talnolor.maps.view.MapView;

/**
 * An item of the map component that draws itself on a map view once attached.
 */
public abstract class MapElement {
    @Nullable
    private MapObject mapObject;
    @Nullable
    private MapView view;

    protected abstract MapObject createMapObject(@NonNull Context context);

    public void attach(@NonNull Context context, @NonNull MapView view) {
        // Detaching first means a second attach removes the earlier object, so one element never
        // has two overlays on the map.
        detach();
        this.view = view;
        mapObject = createMapObject(context);
        view.getOverlayManager().addOverlay(mapObject);
    }

    public void detach() {
        if (view != null && mapObject != null) {
            view.getOverlayManager().remove(mapObject);
        }
        view = null;
        mapObject = null;
    }

    @Nullable
    public MapObject getMapObject() {
        return mapObject;
    }

    /**
     * Does nothing while detached. postInvalidate may be called from any thread.
     */
    protected void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
