package de.talnolor.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * getKeyOf may return null and containsKey accepts null. ConnectionUtils reads connections by
 * index from 0 to size() - 1, and treats getFirst and getLast as possibly null.
 */
public interface ConnectionSet extends LocationItem {
    Itinerary getConnectionAt(int index);

    int size();

    CurrentTime getTimes();

    void sortBy(TalnolorDataTypes.ConnectionSortMode sortMode);

    boolean isSorted();

    @Nullable
    String getKeyOf(@NonNull Itinerary connection);

    boolean containsKey(@Nullable String key);

    boolean containsConnection(@NonNull Itinerary connection);

    de.talnolor.data.request.connection.ConnectionRequest getRequest();

    de.talnolor.data.request.RequestError getRequestOptions();

    Message getSettings();

    Itinerary getFirst();

    Itinerary getLast();

    boolean hasMore();

    boolean isComplete();

    /** The set's error; the same as getRequestOptions. */
    default de.talnolor.data.request.RequestError getError() {
        return getRequestOptions();
    }

    default Itinerary get(int index) {
        return getConnectionAt(index);
    }

    default boolean canScrollBackward() {
        return false;
    }

    default boolean canScrollForward() {
        return false;
    }

    default boolean canScrollEarlier() {
        return canScrollBackward();
    }

    default boolean canScrollLater() {
        return canScrollForward();
    }

    default boolean hasEarlierEntry() {
        return false;
    }

    default boolean isOfflineResult() {
        return false;
    }

    default boolean hasRealtime() {
        return false;
    }

    /** Removes the connection from the set; false if the set does not hold it. */
    default boolean removeItem(@NonNull Itinerary connection) {
        return false;
    }

    @Nullable
    default String getCommuterKey(@NonNull Itinerary connection) {
        return getKeyOf(connection);
    }

    default boolean supportsCommuterAlert(@Nullable String key) {
        return false;
    }

    default Itinerary getConnection(int index) {
        return getConnectionAt(index);
    }

    default int getConnectionCount() {
        return size();
    }

    /** The request the set answers, with its parameters. */
    default de.talnolor.data.request.connection.ConnectionRequest getRequestParams() {
        return getRequest();
    }

    /** The context to search more connections around the given one; its key. */
    @Nullable
    default String getSearchContext(@NonNull Itinerary connection) {
        return getKeyOf(connection);
    }

    /** Whether interval (commuter) alarms can be set from the given context. */
    default boolean isIntervalCapable(@Nullable String searchContext) {
        return false;
    }

    default void setSortMode(TalnolorDataTypes.ConnectionSortMode sortMode) {
        sortBy(sortMode);
    }

    /** The context to load earlier connections; null when there are none. */
    @Nullable
    default String getEarlierScrollContext() {
        return null;
    }

    /** The context to load later connections; null when there are none. */
    @Nullable
    default String getLaterScrollContext() {
        return null;
    }
}
