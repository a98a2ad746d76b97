// Stand-in for Google Play services maps: the view of the stand-in map. It draws plain shapes (a background by map type,
// a grid, polylines, markers, the my-location dot) and turns taps, long presses, drags and double taps into the
// listener calls of GoogleMap.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MapObjectAccess;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MapSurfaceView extends View {
    final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    private boolean dragging;

    MapSurfaceView(Context context) {
        super(context);
        map = new GoogleMap(this);
        density = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.mapLongClickListener != null) {
                    map.mapLongClickListener.onMapLongClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.getUiSettings().isZoomGesturesEnabled()) {
                    CameraPosition c = map.getCameraPosition();
                    map.setCamera(new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
                    map.onGestureEnd();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!map.getUiSettings().isScrollGesturesEnabled()) {
                    return false;
                }
                dragging = true;
                Projection projection = map.getProjection();
                Point center = projection.toScreenLocation(map.getCameraPosition().target);
                LatLng target = projection.fromScreenLocation(new Point((int) (center.x + dx), (int) (center.y + dy)));
                CameraPosition c = map.getCameraPosition();
                map.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLaidOut();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.onGestureEnd();
        }
        return handled || super.onTouchEvent(event);
    }

    /** The topmost visible marker under the tap wins; otherwise the map itself is clicked. */
    private void onTap(float x, float y) {
        List<Marker> hits = new ArrayList<>();
        for (Marker marker : map.markers) {
            if (marker.isVisible() && markerBounds(marker).contains(x, y)) {
                hits.add(marker);
            }
        }
        if (!hits.isEmpty()) {
            Collections.sort(hits, (a, b) -> Float.compare(b.getZIndex(), a.getZIndex()));
            Marker marker = hits.get(0);
            // Here a tap on the marker itself fires the info window listener while its window is
            // shown, whereas in the library that listener fires on a tap on the window.
            if (marker.isInfoWindowShown() && map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(marker);
                return;
            }
            if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
            return;
        }
        for (Marker marker : map.markers) {
            marker.hideInfoWindow();
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private android.graphics.RectF markerBounds(Marker marker) {
        Point p = map.toScreen(marker.getPosition());
        Bitmap bitmap = MapObjectAccess.bitmapOf(marker.getIcon());
        // A marker without an icon gets a 24 dp box and is drawn below as a red circle, unlike the
        // library's default pin.
        float w = bitmap != null ? bitmap.getWidth() : 24 * density;
        float h = bitmap != null ? bitmap.getHeight() : 24 * density;
        float left = p.x - w * marker.getAnchorU();
        float top = p.y - h * marker.getAnchorV();
        return new android.graphics.RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int type = map.getMapType();
        canvas.drawColor(type == GoogleMap.MAP_TYPE_NONE ? Color.WHITE
                : type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID ? Color.rgb(0x4a, 0x5a, 0x3a)
                : type == GoogleMap.MAP_TYPE_TERRAIN ? Color.rgb(0xe8, 0xe0, 0xc8) : Color.rgb(0xee, 0xec, 0xe6));
        drawGrid(canvas);
        List<Polyline> lines = new ArrayList<>(map.polylines);
        Collections.sort(lines, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : lines) {
            if (!line.isVisible() || line.getPoints().size() < 2) {
                continue;
            }
            Path path = new Path();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                Point s = map.toScreen(point);
                if (first) {
                    path.moveTo(s.x, s.y);
                    first = false;
                } else {
                    path.lineTo(s.x, s.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        List<Marker> markers = new ArrayList<>(map.markers);
        Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            android.graphics.RectF box = markerBounds(marker);
            Bitmap bitmap = MapObjectAccess.bitmapOf(marker.getIcon());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, box.left, box.top, null);
            } else {
                paint.setColor(Color.rgb(0xd0, 0x30, 0x30));
                canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2, paint);
            }
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setTextSize(14 * density);
                float tw = paint.measureText(marker.getTitle());
                paint.setColor(Color.WHITE);
                canvas.drawRect(box.centerX() - tw / 2 - 8 * density, box.top - 30 * density, box.centerX() + tw / 2 + 8 * density, box.top - 4 * density, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), box.centerX() - tw / 2, box.top - 12 * density, paint);
            }
        }
        // Only a fixed-size dot is drawn here, while the library also draws a circle for the
        // location's accuracy.
        if (map.isMyLocationEnabled() && map.myLocation != null) {
            Point p = map.toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density, paint);
            paint.setColor(Color.rgb(0x1a, 0x73, 0xe8));
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
    }

    /** Lines at every tenth of a degree (whole degrees when zoomed out), so that panning shows. */
    private void drawGrid(Canvas canvas) {
        Projection projection = map.getProjection();
        LatLng nw = projection.fromScreenLocation(new Point(0, 0));
        LatLng se = projection.fromScreenLocation(new Point(getWidth(), getHeight()));
        double step = map.getCameraPosition().zoom >= 10 ? 0.1 : map.getCameraPosition().zoom >= 6 ? 1 : 10;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xd0, 0xcc, 0xc0));
        if (nw.longitude <= se.longitude) {
            for (double lon = Math.ceil(nw.longitude / step) * step; lon <= se.longitude; lon += step) {
                int x = projection.toScreenLocation(new LatLng(nw.latitude, lon)).x;
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
        }
        for (double lat = Math.ceil(se.latitude / step) * step; lat <= nw.latitude; lat += step) {
            int y = projection.toScreenLocation(new LatLng(lat, nw.longitude)).y;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
