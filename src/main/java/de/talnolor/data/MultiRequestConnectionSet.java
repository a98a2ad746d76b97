package de.talnolor.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A connection set merged from the results of several requests.
 */
public interface MultiRequestConnectionSet extends ConnectionSet {
    @Nullable
    String getRequestId(@NonNull Itinerary connection);

    boolean isAvailable(@Nullable String requestId);
}
