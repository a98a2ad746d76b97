// Stand-in for Google Play services maps: lets the stand-in map view read what a BitmapDescriptor holds.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class MapObjectAccess {
    private MapObjectAccess() {
    }

    public static Bitmap bitmapOf(BitmapDescriptor descriptor) {
        return descriptor != null ? descriptor.bitmap : null;
    }
}
