/*
 * Draws a route polyline as a path through projected points: first an optional wider background
 * stroke, then the route's own stroke, solid or dotted. Width, background width and style are read
 * at each draw. The z index is applied to the map object at creation and whenever it is set while
 * an object exists. setVisible and setStyle request a repaint, but setWidth and setBackgroundWidth
 * do not, so their changes show at the next repaint from another cause.
 */
package de.talnolor.maps.items.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.component.listeners.MapFragment;
import de.talnolor.maps.engine.overlay.MapObject;
import de.talnolor.maps.graphics.LineStyle;
import de.talnolor.maps.items.RouteView;
import de.talnolor.maps.view.MapView;

/**
 * A route line of the map component: the line of the route over a wider background line.
 */
public class RouteLine extends MapElement implements RouteView {
    private static final int BACKGROUND_COLOR = 0xB0FFFFFF;
    private final RoutePolyline route;
    /**
     * A value of zero or less means the route's own width is used.
     */
    private float width;
    /**
     * A value of zero or less draws no background stroke.
     */
    private float backgroundWidth;
    private boolean visible = true;
    private boolean clickable;
    private LineStyle style = LineStyle.SOLID;
    private float zIndex;

    public RouteLine(@NonNull RoutePolyline route, @NonNull MapFragment owner) {
        this.route = route;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setBackgroundWidth(float backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    /**
     * The value is stored as well as applied, so an object created by a later attach gets the same
     * z index.
     */
    public void setZIndex(float zIndex) {
        if (getMapObject() != null) {
            getMapObject().setZIndex(zIndex);
        }
        this.zIndex = zIndex;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setStyle(@NonNull LineStyle style) {
        this.style = style;
        redraw();
    }

    @Override
    protected MapObject createMapObject(@NonNull Context context) {
        MapObject object = new MapObject() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(@NonNull Canvas canvas, @NonNull MapView view) {
                // A path needs at least two points to form a line.
                if (!visible || route.getPoints().size() < 2) {
                    return;
                }
                // The path is rebuilt on every draw because pixel positions come from the view's
                // current projection.
                Path path = new Path();
                boolean first = true;
                for (GeoPoint point : route.getPoints()) {
                    Point p = view.getProjection().toPixels(point, null);
                    if (first) {
                        path.moveTo(p.x, p.y);
                        first = false;
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                // The paint is reused between draws, so the path effect is cleared here. Otherwise
                // the dash from an earlier dotted draw would also apply to the background stroke.
                paint.setPathEffect(null);
                if (backgroundWidth > 0) {
                    paint.setColor(BACKGROUND_COLOR);
                    paint.setStrokeWidth(backgroundWidth);
                    canvas.drawPath(path, paint);
                }
                paint.setColor(route.getColor());
                paint.setStrokeWidth(width > 0 ? width : route.getWidth());
                if (style == LineStyle.DOTTED) {
                    // Each dot is as long as the stroke is wide, at least 2 pixels, with a gap
                    // twice as long. A width of 6 gives dashes of 6 and gaps of 12.
                    float dot = Math.max(2f, paint.getStrokeWidth());
                    paint.setPathEffect(new DashPathEffect(new float[]{dot, dot * 2}, 0));
                }
                canvas.drawPath(path, paint);
            }
        };
        // Applies a z index that was set before the object existed.
        object.setZIndex(zIndex);
        return object;
    }
}
