package de.talnolor.maps.livemap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

/**
 * The icon of a vehicle on the live map: a resource, a bitmap or a drawable, checked in this order.
 */
public class ProductIcon {
    @DrawableRes
    public int iconResId;
    public Bitmap bitmap;
    public Drawable drawable;
}
