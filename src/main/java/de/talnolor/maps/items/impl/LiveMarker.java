/*
 * Builds the map marker of a live-map vehicle by merging its icon and badge into one bitmap at the
 * product marker's position. The product marker is kept so getProductMarker can return it.
 */
package de.talnolor.maps.items.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.component.listeners.MapFragment;

/**
 * The marker of a vehicle on the live map: its product icon over its badge.
 */
public class LiveMarker extends MapMarker {
    private final ProductMarker productMarker;

    public LiveMarker(@NonNull Context context, @NonNull ProductMarker productMarker, @Nullable Bitmap icon, @Nullable Bitmap badge, @NonNull MapFragment owner) {
        super(combine(icon, badge), productMarker.getLocation().getPosition());
        this.productMarker = productMarker;
    }

    /**
     * When one bitmap is missing, the other is used as it is, and when both are null the result is
     * null. Otherwise both are centered on a canvas sized to the wider and taller of the two. The
     * badge is drawn first so the icon lies over it. A 40x40 icon on a 50x30 badge gives a 50x40
     * bitmap, with the icon at x 5 and the badge at y 5.
     */
    private static Bitmap combine(@Nullable Bitmap icon, @Nullable Bitmap badge) {
        if (icon == null || badge == null) {
            return icon != null ? icon : badge;
        }
        Bitmap result = Bitmap.createBitmap(Math.max(icon.getWidth(), badge.getWidth()), Math.max(icon.getHeight(), badge.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(badge, (result.getWidth() - badge.getWidth()) / 2f, (result.getHeight() - badge.getHeight()) / 2f, null);
        canvas.drawBitmap(icon, (result.getWidth() - icon.getWidth()) / 2f, (result.getHeight() - icon.getHeight()) / 2f, null);
        return result;
    }

    @Override
    public ProductMarker getProductMarker() {
        return productMarker;
    }
}
