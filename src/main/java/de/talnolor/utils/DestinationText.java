package de.talnolor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import de.talnolor.data.GeoLocation;

import es.treenovum.desktop_app.ui.R;

/**
 * The icon of a location: its own icon if it names one, else the icon of its type (station,
 * address, point of interest, current position).
 */
public class DestinationText {

    private static final int TYPE_STATION = 1;
    private static final int TYPE_ADDRESS = 2;
    private static final int TYPE_POI = 4;
    private static final int TYPE_CURRENT_POSITION = CurrentLocationProvider.TYPE_CURRENT_POSITION;

    private final Context context;
    @Nullable
    private final GeoLocation location;

    public DestinationText(@NonNull Context context, @Nullable GeoLocation location) {
        this.context = context;
        this.location = location;
    }

    /**
     * The icon at its own size.
     */
    @Nullable
    public Drawable getDrawable() {
        if (location == null) {
            return ContextCompat.getDrawable(context, R.drawable.haf_ic_location);
        }
        Drawable own = BitmapUtils.getDrawable(context, location.getIconName());
        if (own != null) {
            return own;
        }
        switch (location.getType()) {
            case TYPE_STATION:
                return ContextCompat.getDrawable(context, R.drawable.haf_map_haltestellen);
            case TYPE_ADDRESS:
                return ContextCompat.getDrawable(context, R.drawable.haf_loc_adress);
            case TYPE_POI:
                return new PoiIconResolver(context, location.getCategory()).getIconDrawable();
            case TYPE_CURRENT_POSITION:
                return ContextCompat.getDrawable(context, R.drawable.haf_request_currpos);
            default:
                return ContextCompat.getDrawable(context, R.drawable.haf_ic_location);
        }
    }

    /**
     * The icon with the given height in dp.
     */
    @Nullable
    public Drawable getDrawable(float sizeDp) {
        Bitmap bitmap = createIcon(sizeDp);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Nullable
    public Drawable createDrawable(float sizeDp) {
        return getDrawable(sizeDp);
    }

    /**
     * The icon as a bitmap with the given height in dp.
     */
    @Nullable
    public Bitmap createIcon(float sizeDp) {
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                context.getResources().getDisplayMetrics()));
        return BitmapUtils.toBitmap(context, getDrawable(), Math.max(1, px));
    }

    /**
     * The icon as a bitmap at its own size.
     */
    @Nullable
    public Bitmap getBitmap() {
        return BitmapUtils.toBitmap(getDrawable());
    }

    /**
     * The icon for a map at the given zoom level; the caller scales it to the marker size.
     */
    @Nullable
    public Bitmap createBitmap(float zoomLevel) {
        return getBitmap();
    }
}
