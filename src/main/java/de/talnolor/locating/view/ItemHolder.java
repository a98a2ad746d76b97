package de.talnolor.locating.view;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.geocoding.GeocodeListener;

/**
 * Shows the location found for a position in a view, once it has been found.
 *
 * @param <V> the view showing the location
 */
public abstract class ItemHolder<V extends View> implements GeocodeListener {
    private final V field;

    protected ItemHolder(@NonNull V field) {
        this.field = field;
    }

    @Override
    public void onLocationFound(@NonNull final GeoLocation match) {
        field.post(() -> bindView(field, match));
    }

    protected abstract void bindView(@NonNull V field, @NonNull GeoLocation key);
}
