package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RevitalisationItem;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.LocationHistory;
import de.talnolor.data.history.RequestHistory;
import de.talnolor.data.history.RequestHistoryManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Replaces stored locations by id across location history and request histories. A null
 * replacement marks a station that could not be revitalised.
 */
public class RevitalisationUtils {

    /**
     * Gets all data objects by searching the underlying records and collects them
     *
     * @return A map of all data objects
     */
    public static Map<String, GeoLocation> getAllDataObjects() {
        // Collect all objects that possibly needs to be replaced.
        LocationResolver resolver = new LocationResolver();
        RequestMapResolver requestResolver = new RequestMapResolver();
        // Later putAll calls overwrite equal keys, so request histories take precedence over
        // location history and RequestHistory.getInstance() is applied last.
        Map<String, GeoLocation> allData = new HashMap<>(LocationHistory.getInstance().collect(resolver));
        allData.putAll(RequestHistoryManager.getInstance().collect(requestResolver));
        allData.putAll(RequestHistory.getInstance().collect(requestResolver));
        return allData;
    }

    /**
     * Revitalises a list of revitalisation items.
     *
     * @param items A list of items that might have broken stations.
     * @param mustUseNpl <b>true</b> if all replacements must have an NPL id or <b>false</b> otherwise.
     */
    public static void applyRevitalisation(List<RevitalisationItem> items, boolean mustUseNpl) {
        Map<String, GeoLocation> updateMap = buildRevitalisationMap(items);
        applyToDataSources(updateMap, mustUseNpl);
    }

    /**
     * Applies the given mapping of old to new locations to all current data sources.
     *
     * @param updateMap The mapping from old to new location.
     * @param mustUseNpl If every new location must have a valid NPL.
     */
    private static void applyToDataSources(Map<String, GeoLocation> updateMap, boolean mustUseNpl) {
        LocationResolver updateResolver = new LocationResolver();
        RequestMapResolver requestResolver = new RequestMapResolver();
        // The same three sources as in getAllDataObjects, updated in the same order.
        LocationHistory.getInstance().update(updateResolver, updateMap, mustUseNpl);
        RequestHistoryManager.getInstance().update(requestResolver, updateMap, mustUseNpl);
        RequestHistory.getInstance().update(requestResolver, updateMap, mustUseNpl);
    }

    private static Map<String, GeoLocation> buildRevitalisationMap(List<RevitalisationItem> items) {
        // Builds a map of ID to object. The object might be null when the specified station couldn't be revitalised.
        Map<String, GeoLocation> replacements = new HashMap<>();

        for (RevitalisationItem item : items) {
            // BROKEN maps to null and UPDATE maps to the new location. Other states are left out,
            // and a repeated id keeps the last item.
            if (item.getState() == TalnolorDataTypes.RevitalisationState.BROKEN) {
                replacements.put(item.getId(), null);
            } else if (item.getState() == TalnolorDataTypes.RevitalisationState.UPDATE){
                replacements.put(item.getId(), item.getLocation());
            }
        }

        return replacements;
    }

    /**
     * Updates the given connection request with new information and replaces all old data.
     *
     * @param items A list of items that might have broken stations.
     * @return A new revitalised request containing all stations even though they are not new.
     * @see #applyRevitalisation(List, boolean)
     * @see #revitalizeRequest(List, StationBoardRequest)
     */
    public static @Nullable ConnectionRequest revitalizeConnection(List<RevitalisationItem> items, ConnectionRequest request, @Nullable Context context) {

        RequestMapResolver resolver = new RequestMapResolver();
        Map<String, GeoLocation> updateMap = buildRevitalisationMap(items);

        // Replace the locations in the connection request.
        applyToDataSources(updateMap, false);
        ConnectionRequest replacement = (ConnectionRequest) resolver.resolve(request, updateMap, false);

        // Reload the connection when its changes could not be resolved.
        if (replacement == null && context != null) {
            return reloadConnection(request, context);
        } else {
            return replacement;
        }
    }

    private static @Nullable ConnectionRequest reloadConnection(ConnectionRequest request, @NonNull Context context) {
        HashMap<String, GeoLocation> replacements = new HashMap<>();
        // Fills replacements with the request's locations, keyed by id, to ask the service about
        // them.
        new RequestMapResolver().collect(request, replacements);

        final HttpClient httpClient = HttpClientFactory.create(context);
        Vector<RevitalisationItem> results = JourneyRequests.loadJourneysByMap(context, replacements, httpClient, null);
        // The client serves this one lookup only and is cancelled as soon as the call returns.
        httpClient.cancel();
        return revitalizeConnection(results, request, null);
    }

    /**
     * Updates the given request with new information and replaces all old data.
     *
     * @param items A list of items that might have broken stations.
     * @return A new revitalised request containing all stations even though they are not new.
     * @see #applyRevitalisation(List, boolean)
     * @see #revitalizeConnection(List, ConnectionRequest, Context)
     */
    public static @Nullable StationBoardRequest revitalizeRequest(List<RevitalisationItem> items, StationBoardRequest request) {
        RequestMapResolver resolver = new RequestMapResolver();
        Map<String, GeoLocation> updateMap = buildRevitalisationMap(items);

        // Replace the locations in the request.
        applyToDataSources(updateMap, false);
        return (StationBoardRequest) resolver.resolve(request, updateMap, false);
    }

    /**
     * Merges the query a server echoed with its station board into the request asked: the
     * request's station and destinations are replaced by the echoed ones (by position), in the
     * request and in the histories.
     *
     * @param echoed  the query the server echoed; null if it echoed none
     * @param request the request that was asked
     * @return the updated request, or null when there is nothing to merge
     */
    public static @Nullable StationBoardRequest revitalizeRequest(@Nullable StationBoardRequest echoed, StationBoardRequest request) {
        if (echoed == null || request == null) {
            return null;
        }
        Map<String, GeoLocation> updateMap = new HashMap<>();
        putReplacement(updateMap, request.getLocation(), echoed.getLocation());
        GeoLocation[] asked = request.getDestinations();
        GeoLocation[] answered = echoed.getDestinations();
        if (asked != null && answered != null) {
            for (int i = 0; i < Math.min(asked.length, answered.length); i++) {
                putReplacement(updateMap, asked[i], answered[i]);
            }
        }
        if (updateMap.isEmpty()) {
            return null;
        }
        applyToDataSources(updateMap, false);
        return (StationBoardRequest) new RequestMapResolver().resolve(request, updateMap, false);
    }

    private static void putReplacement(Map<String, GeoLocation> updateMap, @Nullable GeoLocation old, @Nullable GeoLocation replacement) {
        if (old != null && replacement != null && old.getIdentifier() != null) {
            updateMap.put(old.getIdentifier(), replacement);
        }
    }

    /**
     * Tries to find an appropriate replacement for a different location that might not be valid any more.
     *
     * If the id of the location was found in the favorites list, then the replacement will be searched in the favorites list.
     *
     * @param originalLocation The location to replace with a new one.
     * @param context The context to access the underlying revitalisation service and databases.
     * @param returnOriginal <b>true</b> to look up the original location in the favorites after revitalising, <b>false</b> to look up the first revitalised location.
     * @return The matching favorite entry's location, the original location when it is no favorite or nothing was revitalised, or null when no entry was found.
     */
    public static GeoLocation resolveObject(GeoLocation originalLocation, Context context, boolean returnOriginal) {
        History<GeoLocation> favoriteHistory = FavoriteManager.getFavorites();

        // Locations that are not favorites are returned unchanged, without any network request.
        if (favoriteHistory.getEntry(originalLocation) == null) {
            // Only favorites are revitalised.
            return originalLocation;
        }

        HashMap<String, GeoLocation> replacements = new HashMap<>();
        final HttpClient httpClient = HttpClientFactory.create(context);
        replacements.put(originalLocation.getIdentifier(), originalLocation);
        Vector<RevitalisationItem> revitalisationResults = JourneyRequests.loadJourneysByMap(context, replacements, httpClient, null);
        httpClient.cancel();

        // With no results nothing is applied and the original location is returned.
        if (revitalisationResults.size() == 0) {
            return originalLocation;  // nothing to do
        }

        HistoryItem<GeoLocation> favoriteEntry;
        // The new locations are written into all data sources before the favorites are searched.
        applyRevitalisation(revitalisationResults, false);

        if (returnOriginal) {
            // Looks up the original location after the update, so this can return null when that
            // favorite entry was replaced.
            favoriteEntry = favoriteHistory.getEntry(originalLocation);
        } else {
            // Only the first result's location is used.
            favoriteEntry = favoriteHistory.getEntry(revitalisationResults.get(0).getLocation());
        }

        return favoriteEntry != null ? favoriteEntry.getData() : null;
    }
}
