/*
 * Draws a background, a fixed grid and the enabled map objects in z-index order through the
 * camera's matrix, and turns gestures into camera moves and listener calls. One CameraState is
 * shared by the controller, the tile overlay, every Projection and the camera-change listener. The
 * view's size is written into it on each resize. A tap runs from the gesture detector to onTap,
 * which tests objects from the top down and then shows an info window, calls a marker listener or
 * reports a map click. Object lists are copied under a lock, so drawing and hit tests never hold
 * it.
 */
package de.talnolor.maps.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.TileSource;
import de.talnolor.maps.engine.camera.CameraState;
import de.talnolor.maps.engine.overlay.MapObject;
import de.talnolor.maps.engine.overlay.TileOverlay;
import de.talnolor.maps.engine.projection.Projection;
import de.talnolor.maps.view.listener.MapClickListener;
import de.talnolor.maps.view.listener.MapGestureListener;
import de.talnolor.maps.view.listener.MapLongClickListener;
import de.talnolor.maps.view.listener.MarkerSelectListener;
import de.talnolor.maps.view.listener.MarkerTapListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map view of the map engine. This plain stand-in renders no tiles: it draws a background
 * and the map objects (lines, markers, the own position) with the camera's Web-Mercator
 * projection, and turns taps, long presses and drags into the listener calls.
 */
public class MapView extends View {
    /**
     * Controller.setZoom clamps every zoom to this range, including double-tap zooms.
     */
    public static final int MIN_ZOOM = 2;
    public static final int MAX_ZOOM = 21;

    private final CameraState cameraState = new CameraState();
    private final OverlayManager overlayManager = new OverlayManager();
    private final Controller controller = new Controller();
    private final InfoWindowHandler infoWindowHandler = new InfoWindowHandler();
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean rotationEnabled;
    /**
     * Set by each scroll step and cleared when the finger lifts, so the camera-change listener is
     * told once per drag rather than once per step.
     */
    private boolean dragging;
    @Nullable
    private MapGestureListener cameraChangeListener;
    @Nullable
    private MapClickListener clickListener;
    @Nullable
    private MapLongClickListener longClickListener;
    @Nullable
    private MarkerTapListener markerClickListener;
    @Nullable
    private MarkerSelectListener infoWindowClickListener;

    public MapView(@NonNull Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent report it handled, so the
                // view keeps receiving the rest of the gesture: scrolls, long presses and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onMapLongClick(getProjection().fromPixels(e.getX(), e.getY()).toLocation(4));
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The zoom is truncated before the step: 12.7 becomes 13. At 21 it stays 21. The
                // listener is called here because setZoom does not call it.
                controller.setZoom((int) cameraState.getZoom() + 1);
                notifyCameraChanged();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                // dx and dy are the distance from the previous to the current touch point,
                // reversed. A finger moving 10 px right gives dx = -10, so the new center is the
                // point 10 px left of the middle, and the map follows the finger.
                cameraState.setCenter(getProjection().fromPixels(getWidth() / 2f + dx, getHeight() / 2f + dy));
                invalidate();
                return true;
            }
        });
    }

    /**
     * The objects drawn on the map and the base tile layer.
     */
    public final class OverlayManager {
        private final List<MapObject> objects = new ArrayList<>();
        private final TileOverlay tilesOverlay = new TileOverlay(null, cameraState);

        public TileOverlay getTilesOverlay() {
            return tilesOverlay;
        }

        /**
         * Adding an object that is already listed only triggers a redraw. postInvalidate lets any
         * thread call this.
         */
        public synchronized void addOverlay(@NonNull MapObject object) {
            if (!objects.contains(object)) {
                objects.add(object);
            }
            postInvalidate();
        }

        /**
         * A null or unknown object leaves the list unchanged but still redraws.
         */
        public synchronized void remove(@Nullable MapObject object) {
            objects.remove(object);
            postInvalidate();
        }

        /**
         * Sorted ascending by z-index, so drawing in order paints higher objects on top, and onTap
         * walks backwards to hit the top-most object first. The sort is stable, so objects with
         * equal z-index keep the order they were added in.
         */
        synchronized List<MapObject> snapshot() {
            List<MapObject> copy = new ArrayList<>(objects);
            Collections.sort(copy, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
            return copy;
        }
    }

    /**
     * Moves the camera.
     */
    public final class Controller {
        public void setZoom(int zoom) {
            // Example: 25 becomes 21 and 0 becomes 2. Unlike setCenter, this does not notify the
            // camera-change listener.
            cameraState.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
            postInvalidate();
        }

        public void setCenter(@NonNull GeoPoint center) {
            cameraState.setCenter(center);
            postInvalidate();
            notifyCameraChanged();
        }

        /**
         * The stand-in map jumps to the target and then reports the animation finished.
         */
        public void animateTo(@NonNull GeoPoint center, @Nullable TileSource callback) {
            // setCenter already notifies the camera-change listener, so the callback runs after
            // that notification.
            setCenter(center);
            if (callback != null) {
                callback.onAnimationFinished();
            }
        }
    }

    /**
     * Shows the info window of one marker at a time.
     */
    public final class InfoWindowHandler {
        @Nullable
        private MapObject shown;

        public void show(@NonNull MapView view, @NonNull MapObject object) {
            // Replaces any object shown before, so only one info window is shown at a time.
            shown = object;
            view.postInvalidate();
        }

        public void hide(@NonNull MapView view) {
            shown = null;
            view.postInvalidate();
        }

        @Nullable
        public MapObject getShown() {
            return shown;
        }
    }

    /**
     * The size of the visible area in microdegrees.
     */
    public final class VisibleArea {
        public int getLatitudeSpanE6() {
            // The span comes from projecting the top-center and bottom-center pixels; abs makes
            // the result positive whichever way latitude runs on screen.
            GeoPoint top = getProjection().fromPixels(getWidth() / 2f, 0);
            GeoPoint bottom = getProjection().fromPixels(getWidth() / 2f, getHeight());
            return Math.abs(top.getLatitudeE6() - bottom.getLatitudeE6());
        }

        public int getLongitudeSpanE6() {
            GeoPoint left = getProjection().fromPixels(0, getHeight() / 2f);
            GeoPoint right = getProjection().fromPixels(getWidth(), getHeight() / 2f);
            return Math.abs(right.getLongitudeE6() - left.getLongitudeE6());
        }
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public Controller getController() {
        return controller;
    }

    public InfoWindowHandler getInfoWindowHandler() {
        return infoWindowHandler;
    }

    public VisibleArea getVisibleArea() {
        return new VisibleArea();
    }

    public Projection getProjection() {
        // A tile is 256 px scaled by screen density, so density 2 gives 512 px. A new Projection
        // is built on each call from the current camera and size; before layout, width and height
        // are 0.
        return new Projection(cameraState, getWidth(), getHeight(), 256f * getResources().getDisplayMetrics().density);
    }

    public GeoPoint getMapCenter() {
        return cameraState.getCenter();
    }

    public float getZoom() {
        return cameraState.getZoom();
    }

    public int getMinZoom() {
        return MIN_ZOOM;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
        if (!enabled) {
            // Turning rotation off also resets the bearing to 0.
            cameraState.setBearing(0, false);
        }
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setOnCameraChangeListener(@Nullable MapGestureListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(@Nullable MapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(@Nullable MapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(@Nullable MarkerTapListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(@Nullable MarkerSelectListener listener) {
        infoWindowClickListener = listener;
    }

    void notifyCameraChanged() {
        if (cameraChangeListener != null) {
            GeoPoint center = cameraState.getCenter();
            // The zoom is truncated to an int for the listener, so 12.7 is reported as 12.
            cameraChangeListener.onGesture(center.getLatitudeE6(), center.getLongitudeE6(), (int) cameraState.getZoom(), cameraState.getBearing());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the camera's view size in step with the view.
        cameraState.setViewSize(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        // A drag reports the camera change once, when the finger lifts or the gesture is
        // cancelled.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            notifyCameraChanged();
        }
        // Because onDown returns true, the detector reports the down event handled; the superclass
        // only gets events the detector does not handle.
        return handled || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        List<MapObject> objects = overlayManager.snapshot();
        for (int i = objects.size() - 1; i >= 0; i--) {
            MapObject object = objects.get(i);
            // Disabled objects are neither drawn nor hit, so a tap falls through them.
            if (object.isEnabled() && object.hitTest(x, y, this)) {
                // Tapping the object whose info window is open goes to the info-window listener.
                // Without that listener, it falls to the marker branch instead.
                if (object == infoWindowHandler.getShown() && infoWindowClickListener != null) {
                    infoWindowClickListener.onMarkerSelected(object);
                } else if (markerClickListener == null || !markerClickListener.onMarkerTapped(object)) {
                    infoWindowHandler.show(this, object);
                }
                return;
            }
        }
        // Reached only when no object was hit: the open info window is closed and the tapped point
        // is reported.
        infoWindowHandler.hide(this);
        if (clickListener != null) {
            clickListener.onMapClick(getProjection().fromPixels(x, y).toLocation(4));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayManager.getTilesOverlay().isEnabled() ? Color.rgb(0xee, 0xec, 0xe6) : Color.WHITE);
        paint.setColor(Color.rgb(0xd0, 0xcc, 0xc0));
        paint.setStrokeWidth(1);
        // Grid spacing is width / 8 but at least 64 px: width 1080 gives 135, width 400 gives 64.
        // The grid is drawn before the camera matrix, so it stays still while the map pans.
        int step = Math.max(64, getWidth() / 8);
        for (int x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        // The camera matrix applies only between save and restore, so the map objects are
        // transformed and the grid is not.
        canvas.save();
        canvas.concat(cameraState.getMatrix());
        for (MapObject object : overlayManager.snapshot()) {
            if (object.isEnabled()) {
                object.draw(canvas, this);
            }
        }
        canvas.restore();
    }
}
