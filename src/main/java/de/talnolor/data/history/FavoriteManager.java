package de.talnolor.data.history;

import android.support.annotation.Nullable;

import java.util.List;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * The favourites and histories of locations, requests and connections. Locations and requests are
 * marked in their histories; saved connections carry the flag SAVED in the connection store.
 */
public final class FavoriteManager {

    /** The flag of saved (favourite) connections in the connection store. */
    static final int SAVED = 2;

    private static final Connections CONNECTIONS = new Connections();

    private FavoriteManager() {
    }

    /** The saved connections (and the favourite locations as LiveData). */
    public static Connections getInstance() {
        return CONNECTIONS;
    }

    /** The favourite locations. */
    public static History<GeoLocation> getFavorites() {
        return new ManagedHistory<>(LocationHistory.getInstance(), HistoryItem::isMarked);
    }

    public static History<GeoLocation> getFavoriteLocations() {
        return getFavorites();
    }

    /** All used locations. */
    public static History<GeoLocation> getHistory() {
        return LocationHistory.getInstance();
    }

    public static History<GeoLocation> getLocationHistory() {
        return getHistory();
    }

    public static void add(@Nullable GeoLocation location) {
        addToHistory(location);
    }

    /** Adds a used location to the history; the current position (type 98) is none to keep. */
    public static void addToHistory(@Nullable GeoLocation location) {
        if (location != null && location.getType() != 98) LocationHistory.getInstance().markUsed(location);
    }

    public static boolean isFavorite(@Nullable GeoLocation location) {
        HistoryItem<GeoLocation> entry = LocationHistory.getInstance().getEntry(location);
        return entry != null && entry.isMarked();
    }

    public static boolean isLocationFavorite(@Nullable GeoLocation location) {
        return isFavorite(location);
    }

    public static void setLocationFavorite(@Nullable GeoLocation location, boolean favorite) {
        setFavorite(location, favorite);
    }

    public static void setFavorite(@Nullable GeoLocation location, boolean favorite) {
        if (location == null) return;
        if (LocationHistory.getInstance().getEntry(location) == null) LocationHistory.getInstance().markUsed(location);
        LocationHistory.getInstance().setMarked(location, favorite);
    }

    /** Removes the location, a favourite too (the user deleted its row). */
    public static void removeLocation(@Nullable GeoLocation location) {
        removeLocation(location, true);
    }

    /** Removes the location; a favourite is only removed when force is set. */
    public static void removeLocation(@Nullable GeoLocation location, boolean force) {
        HistoryItem<GeoLocation> entry = LocationHistory.getInstance().getEntry(location);
        if (entry != null && (force || !entry.isMarked())) LocationHistory.getInstance().remove(location);
    }

    /** Adds a searched board to the request history and its station to the location history. */
    public static void add(@Nullable StationBoardRequest request) {
        if (request == null) return;
        RequestHistory.getInstance().markUsed(request);
        addToHistory(request.getOrigin());
    }

    /** Adds a searched trip to the request history and its start and destination to the location history. */
    public static void store(@Nullable ConnectionRequest request) {
        if (request == null) return;
        RequestHistory.getInstance().markUsed(request);
        addToHistory(request.getOrigin());
        addToHistory(request.getDestination());
    }

    /** Whether the request is marked as favourite in the request history. */
    public static boolean isFavorite(@Nullable BaseRequest request) {
        HistoryItem<BaseRequest> entry = request == null ? null : RequestHistory.getInstance().getEntry(request);
        return entry != null && entry.isMarked();
    }

    /** Marks the request as favourite or not; it is added to the request history if needed. */
    public static void setFavorite(@Nullable BaseRequest request, boolean favorite) {
        if (request == null) return;
        if (RequestHistory.getInstance().getEntry(request) == null) RequestHistory.getInstance().markUsed(request);
        RequestHistory.getInstance().setMarked(request, favorite);
    }

    public static void removeRequest(@Nullable BaseRequest request) {
        if (request != null) RequestHistory.getInstance().remove(request);
    }

    public static boolean isSaved(@Nullable Itinerary connection) {
        HistoryItem<Itinerary> entry = HistoryStore.getInstance().getEntry(connection);
        return entry instanceof FlaggedEntry && ((FlaggedEntry) entry).hasFlag(SAVED);
    }

    public static boolean isStored(@Nullable Itinerary connection) {
        return isSaved(connection);
    }

    public static boolean isFavorite(@Nullable Itinerary connection) {
        return isSaved(connection);
    }

    /** The request time stored with a saved connection; null if there is none. */
    @Nullable
    public static CurrentTime getSavedTime(@Nullable Itinerary connection) {
        HistoryItem<Itinerary> entry = HistoryStore.getInstance().getEntry(connection);
        return entry instanceof FlaggedEntry ? ((FlaggedEntry) entry).getOptions() : null;
    }

    public static void store(@Nullable Itinerary connection, @Nullable CurrentTime requestTime) {
        addFavorite(connection, requestTime);
    }

    public static void addFavorite(@Nullable Itinerary connection, @Nullable CurrentTime requestTime) {
        if (connection != null) HistoryStore.getInstance().save(new HistoryEvent(connection, null, requestTime), SAVED);
    }

    public static void removeFavorite(@Nullable Itinerary connection, boolean notify) {
        removeConnection(connection, notify);
    }

    public static void removeConnection(@Nullable Itinerary connection, boolean notify) {
        if (connection != null) HistoryStore.getInstance().updateEntry(connection, SAVED);
    }

    /** Saves or un-saves a connection (a history row's connection). */
    public static void setFavorite(@Nullable Itinerary connection, boolean favorite) {
        if (favorite) {
            addFavorite(connection, null);
        } else {
            removeConnection(connection, true);
        }
    }

    /** Forgets all loaded histories, so they are read again. */
    public static void reset() {
        LocationHistory.reset();
        HistoryFactory.reloadAll();
    }

    /** The saved connections. */
    public static final class Connections {
        private final History<Itinerary> saved = new ManagedHistory<>(HistoryStore.getInstance(),
                entry -> entry instanceof FlaggedEntry && ((FlaggedEntry) entry).hasFlag(SAVED));

        public List<HistoryItem<Itinerary>> getFavorites() {
            return saved.getEntries();
        }

        public History<Itinerary> getHistory() {
            return saved;
        }

        /** The favourite locations as they change (the drag-and-drop list). */
        public android.arch.lifecycle.LiveData<List<HistoryItem<GeoLocation>>> getEntries() {
            return getFavoriteLocations().getEntriesLiveData();
        }
    }
}
