package de.talnolor.positioning;

import android.support.annotation.Nullable;

/**
 * Receives the position found for a request, or null when there is none.
 */
public interface LocationValueListener {
    void set(@Nullable LocationResult value);
}
