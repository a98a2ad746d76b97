package de.talnolor.positioning;

import android.support.annotation.Nullable;

/**
 * Receives the current position, or null when there is none.
 */
public interface PositionListener extends LocationValueListener {
    @Override
    void set(@Nullable LocationResult result);
}
