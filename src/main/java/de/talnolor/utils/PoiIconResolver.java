/*
 * Maps a point-of-interest name to a drawable resource from the haf_poi_icons array, falling back
 * to haf_poi_default. The name holds a one-based number, optionally after a "poi" or "p" prefix in
 * any case.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import es.treenovum.desktop_app.ui.R;

import java.util.Locale;

public class PoiIconResolver {

    private final int poiIndex;
    private final Context context;

    public PoiIconResolver(Context context, String poiName) {
        this.context = context;
        this.poiIndex = parsePoiNumber(poiName);
    }

    /**
     * "poi12" and "P12" both give index 11, and "7" gives 6; null, or text after the prefix that
     * is not a number (such as "poix"), gives -1.
     */
    private int parsePoiNumber(String poiName) {
        String poiNumber;
        if (poiName == null) {
            return -1;
        }
        if (poiName.toLowerCase(Locale.ROOT).startsWith("poi")) {
            poiNumber = poiName.substring(3);
        } else if (poiName.toLowerCase(Locale.ROOT).startsWith("p")) {
            poiNumber= poiName.substring(1);
        } else {
            poiNumber = poiName;
        }

        try {
            return Integer.parseInt(poiNumber) -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getIconResId() {
        TypedArray typedValue =
                context.getResources().obtainTypedArray(R.array.haf_poi_icons);
        // An out-of-range index, or an entry with no resource, gives the default drawable.
        final int resId = poiIndex >= 0 && poiIndex < typedValue.length() ?
                typedValue.getResourceId(poiIndex, R.drawable.haf_poi_default) : R.drawable.haf_poi_default;
        typedValue.recycle();
        return resId;
    }

    public Drawable getIconDrawable() {
        return ContextCompat.getDrawable(context, getIconResId());
    }

}
