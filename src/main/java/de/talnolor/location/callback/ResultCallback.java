package de.talnolor.location.callback;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.geocoding.GeocodeListener;

import java.lang.ref.WeakReference;

/**
 * Hands a found location on to a receiver that is held weakly; once the receiver is gone, the
 * result is dropped.
 *
 * @param <T> the receiver
 */
public abstract class ResultCallback<T> implements GeocodeListener {
    private final WeakReference<T> receiverRef;

    protected ResultCallback(@NonNull T receiver) {
        this.receiverRef = new WeakReference<>(receiver);
    }

    @Override
    public void onLocationFound(@NonNull GeoLocation match) {
        T receiver = receiverRef.get();
        if (receiver != null) {
            onResult(receiver, match);
        }
    }

    protected abstract void onResult(@NonNull T receiver, @NonNull GeoLocation result);
}
