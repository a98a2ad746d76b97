package de.talnolor.location;

/**
 * Told the direction the device points to: bearing in degrees from north (0 to 360) and pitch in
 * degrees.
 */
public interface BearingListener {
    void onBearingChanged(float bearing, float pitch);
}
