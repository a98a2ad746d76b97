/*
 * Stores a marker's icon, position, anchor, rotation and state flags, and draws them through an
 * anonymous map object created on attach. That object reads the fields at draw time, so setters
 * take effect on the next repaint without reattaching. Setters that change the look call redraw.
 * The box for drawing and hit testing comes from the projected position, the icon size and the
 * anchor.
 */
package de.talnolor.maps.items.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.LocationMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.engine.overlay.MapObject;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.maps.view.MapView;

/**
 * A marker of the map component: a bitmap at a position. It stays on the map while it is used,
 * pinned or selected.
 */
public abstract class MapMarker extends MapElement implements MarkerView {
    @Nullable
    protected Bitmap icon;
    @Nullable
    protected GeoPoint position;
    /**
     * The anchor is a fraction of the icon size that is placed on the position. The default of 0.5
     * and 1 puts the bottom center of the icon on the point.
     */
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private float rotation;
    /**
     * The count starts at one for the creator, and decrementUsage stops at zero.
     */
    private int usage = 1;
    private boolean pinned;
    private boolean selected;
    /**
     * When this is false, the marker is neither drawn nor hit.
     */
    private boolean highlighted = true;

    protected MapMarker(@Nullable Bitmap icon, @Nullable GeoPoint position) {
        this.icon = icon;
        this.position = position;
    }

    @Nullable
    public LocationMarker getLocationMarker() {
        return null;
    }

    @Nullable
    public ProductMarker getProductMarker() {
        return null;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void incrementUsage() {
        usage++;
    }

    public void decrementUsage() {
        if (usage > 0) {
            usage--;
        }
    }

    public int getUsageCount() {
        return usage;
    }

    public boolean isPinned() {
        return pinned;
    }

    @Override
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected, Context context) {
        this.selected = selected;
        redraw();
    }

    /**
     * An end marker shares the pinned flag, so this call replaces whatever setPinned stored.
     */
    @Override
    public void setEndMarker(boolean endMarker) {
        pinned = endMarker;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        redraw();
    }

    @Override
    public void setPosition(GeoPoint position) {
        this.position = position;
        redraw();
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        redraw();
    }

    /**
     * Converts the position to screen pixels and shifts the box by the anchor. Callers check that
     * the position is not null first. Without an icon, a square of 20 density-independent pixels
     * is used. At density 2, with the default anchor and the point at (100, 200), the box runs
     * from (80, 160) to (120, 200).
     */
    private RectF bounds(MapView view) {
        Point p = view.getProjection().toPixels(position, null);
        float density = view.getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : 20 * density;
        float h = icon != null ? icon.getHeight() : 20 * density;
        float left = p.x - w * anchorX;
        float top = p.y - h * anchorY;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected MapObject createMapObject(@NonNull Context context) {
        return new MapObject() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(@NonNull Canvas canvas, @NonNull MapView view) {
                if (position == null || !highlighted) {
                    return;
                }
                // The canvas is rotated about the box center and restored afterwards, so the
                // rotation does not carry over to overlays drawn later.
                RectF box = bounds(view);
                canvas.save();
                canvas.rotate(rotation, box.centerX(), box.centerY());
                if (icon != null) {
                    canvas.drawBitmap(icon, box.left, box.top, null);
                } else {
                    // Without an icon, a filled circle is drawn, in one color when the marker is
                    // selected and in another otherwise.
                    paint.setColor(selected ? Color.rgb(0xd0, 0x30, 0x30) : Color.rgb(0x30, 0x60, 0xc0));
                    canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2, paint);
                }
                canvas.restore();
            }

            @Override
            public boolean hitTest(float x, float y, @NonNull MapView view) {
                // Uses the same null and highlight checks as draw, so a hidden marker cannot be
                // hit. The box tested here is not rotated.
                return position != null && highlighted && bounds(view).contains(x, y);
            }
        };
    }
}
