package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

/**
 * A plain location row; the distance is shown only if asked for and a reference point is set.
 */
public class DefaultLocationViewModel extends LocationViewModel {

    private final boolean showDistance;

    public DefaultLocationViewModel(@NonNull Context context, @Nullable GeoLocation location, boolean showDistance) {
        super(context, location);
        this.showDistance = showDistance;
    }

    @Override
    public boolean isDistanceHidden() {
        return !showDistance || super.isDistanceHidden();
    }
}
