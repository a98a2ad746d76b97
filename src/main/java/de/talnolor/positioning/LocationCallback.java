package de.talnolor.positioning;

/**
 * Receives the outcome of a single position request.
 */
public interface LocationCallback {
    void onLocation(LocationResult result);

    void onTimeout();

    void onError(LocationError cause);
}
