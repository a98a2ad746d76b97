package de.talnolor.positioning;

/**
 * Receives the outcome of a single position request.
 */
public interface LocationListener {
    void onTimeout();

    void onError(LocationError error);

    void onLocationFound(LocationResult result);
}
