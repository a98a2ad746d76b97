/*
 * Draws a dot at the last reported device position, registering with the shared RequestManager on
 * enable and unregistering on disable. Updates arrive through set, which stores the position in a
 * volatile field and asks for a redraw; draw reads that field once, so an update arriving
 * mid-frame cannot change it.
 */
package de.talnolor.maps.engine.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.RequestManager;
import de.talnolor.maps.view.MapView;

/**
 * Shows the own position on a map view while enabled.
 */
public class OwnPositionOverlay extends MapObject implements PositionListener {
    private final Context context;
    private final MapView view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    private volatile GeoPoint position;
    /**
     * Keeps repeated enable or disable calls from adding or removing this listener twice.
     */
    private boolean listening;

    public OwnPositionOverlay(@NonNull Context context, @NonNull MapView view) {
        this.context = context;
        this.view = view;
    }

    public void enable() {
        setEnabled(true);
        if (!listening) {
            listening = true;
            RequestManager.getInstance(context).addListener(this);
        }
    }

    public void disable() {
        setEnabled(false);
        if (listening) {
            listening = false;
            RequestManager.getInstance(context).removeListener(this);
        }
        // Cleared so a later enable draws nothing until a fresh position arrives.
        position = null;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        position = result != null ? result.getGeoPoint() : null;
        // postInvalidate lets updates come from a thread other than the UI thread.
        view.postInvalidate();
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull MapView mapView) {
        GeoPoint current = position;
        if (!isEnabled() || current == null) {
            return;
        }
        float density = mapView.getResources().getDisplayMetrics().density;
        Point p = mapView.getProjection().toPixels(current, null);
        paint.setColor(Color.WHITE);
        // A 9 dp white disc under a 7 dp blue one leaves a 2 dp ring; at density 2 the radii are
        // 18 and 14 px.
        canvas.drawCircle(p.x, p.y, 9 * density, paint);
        paint.setColor(Color.rgb(0x1a, 0x73, 0xe8));
        canvas.drawCircle(p.x, p.y, 7 * density, paint);
    }
}
