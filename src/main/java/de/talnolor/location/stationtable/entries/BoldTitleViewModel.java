/*
 * Supplies a location row whose name is drawn in bold, which shows no icon and shows the distance
 * only when a current position is known.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.ui.viewmodel.LocationViewModel;

class BoldTitleViewModel extends LocationViewModel {
    public BoldTitleViewModel(@NonNull Context context,
                              @NonNull GeoLocation location,
                              @Nullable GeoPoint currentPosition) {
        // The constructor fills the fields inherited from LocationViewModel directly, and
        // currentPosition may be null.
        this.context = context;
        this.location = location;
        this.currentPosition = currentPosition;
    }

    @Override
    public Typeface getNameTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    @Override
    public boolean isDistanceHidden() {
        // A null position leaves no reference point for a distance, so the distance is hidden.
        return currentPosition == null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }
}
