package de.talnolor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoLocation;
import de.talnolor.utils.GeoUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * ConnectionGrouper groups connections by the filter mask they match and by their name,
 * arrival and departure text and location name.
 * This class only contain static methods to aggregate connections and get attributes of connections.
 */
public class ConnectionGrouper {

    /**
     * Group a set of connections like {@link #groupConnections(int[], List, FilterSettings)} does,
     * separately for each location.
     * Additionally, a route list is built that includes a header item per location,
     * ordered by the locations' sort value.
     *
     * @param tabFilter A filter defined via a bitmask
     * @param entries List of connections for grouping
     * @param filter the settings object
     *
     * @return list with a header item per location followed by its aggregations
     */
    public static ArrayList<StationTableListItem> buildRouteList(int tabFilter[], List<Connection> entries, @Nullable FilterSettings filter, boolean isArrTime, Departure jny) {

        // get all location
        Map<String, List<Connection>> locConnMap = new HashMap<>();
        // Maps each location name to its mask-grouped aggregations, as built by groupConnections.
        Map<String, AbstractMap<Integer, List<EntryAggregation>>> conns = new HashMap<>();
        // The LinkedHashMap keeps the order in which names are first seen. The stable sort in
        // sortMapByValue keeps that order for equal values.
        Map<String, Integer> listOrder = new LinkedHashMap<>();
        GeoLocation stationLoc = jny != null ? jny.getRequest().getStationLocation() : null;

        for (Connection entry : entries) {
            String locName = entry.getStop().getLocation().getName();
            // Without a station location every value stays -1, so locations keep their order of
            // first appearance.
            int metersFromStation = -1;
            if (stationLoc != null) {
                metersFromStation = GeoUtils.distanceMeters(entry.getStop().getLocation().getGeoPoint(), stationLoc.getGeoPoint());
            }
            // Connections are keyed by location name only, so different stops that share a name
            // end up in one block.
            if (locConnMap.containsKey(locName)) {
                locConnMap.get(locName).add(entry);
            } else {
                List<Connection> connections = new ArrayList<>();
                connections.add(entry);
                locConnMap.put(locName, connections);
            }
            // Only the distance of the first connection seen for a name is kept. Later connections
            // with that name do not change the order.
            if (!listOrder.containsKey(locName)) {
                listOrder.put(locName, metersFromStation);
            }
        }
        Map<String, Integer> sortedListOrder = sortMapByValue(listOrder);

        // group
        for (Map.Entry entry : locConnMap.entrySet()) {
            conns.put((String) entry.getKey(), groupConnections(tabFilter, (List<Connection>) entry.getValue(), filter));
        }


        // build list
        ArrayList<StationTableListItem> routes = new ArrayList<>();
        StationTableListItem routeItem;
        for (Map.Entry locEntry : sortedListOrder.entrySet()) {
            // The header reuses the location's first connection with null settings. Type
            // Integer.MAX_VALUE marks the header, which isBestAlternative tests.
            routeItem = new StationTableListItem(new EntryAggregation(locConnMap.get(locEntry.getKey()).get(0), null));
            routeItem.type = Integer.MAX_VALUE;
            routes.add(routeItem);
            // The groups come from a TreeMap, so mask indices run in ascending order and unmatched
            // connections come last.
            for (Map.Entry connEntry : conns.get(locEntry.getKey()).entrySet()) {
                // Sorts the group lists in place.
                Collections.sort((List<EntryAggregation>) connEntry.getValue(), new RouteAggregationComparator(isArrTime));
                for (EntryAggregation aggregation : ((List<EntryAggregation>) connEntry.getValue())) {
                    routeItem = new StationTableListItem(aggregation);
                    routes.add(routeItem);
                }
            }
        }

        return routes;
    }

    /**
     * Collections.sort is stable, so entries with equal values keep their input order. The
     * LinkedHashMap then preserves the sorted order.
     */
    private static <K, V extends Comparable<? super V>> Map<K, V> sortMapByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new ValueComparator());

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    /**
     * Group a set of connections along a mask.
     * The mask includes bits for the attributes of a connection that define if a connection should be grouped under an item in the mask.
     *
     * @param tabFilter Bitmask to filter some attributes out
     * @param entries List of connections to group
     * @param filter settings object
     *
     * @return Index of each matching mask mapped to a list of aggregated connections;
     * connections matching no mask are mapped to Integer.MAX_VALUE.
     */
    public static AbstractMap<Integer, List<EntryAggregation>> groupConnections(int tabFilter[], List<Connection> entries, @Nullable FilterSettings filter) {

        // A TreeMap keeps the mask indices ascending, so the Integer.MAX_VALUE group is always
        // last.
        AbstractMap<Integer, List<EntryAggregation>> result = new TreeMap<>();

        for (Connection entry : entries) {
            boolean matched = false;

            // There is no break, so a connection joins every mask it overlaps. For example, with
            // masks {0b0011, 0b0110}, product class 0b0010 lands in groups 0 and 1.
            for (int i = 0; i < tabFilter.length; i++) {
                if ((tabFilter[i] & entry.getProductClass()) != 0) {
                    addToGroupMap(result, i, entry, filter);
                    matched = true;
                }
            }

            // This applies to a product class that shares no bit with any mask, including every
            // entry when tabFilter is empty.
            if (!matched) {
                addToGroupMap(result, Integer.MAX_VALUE, entry, filter);
            }
        }

        return result;
    }

    /**
     * Add a connection to a map of groups
     *
     * @param target Map of connection groups
     * @param rc Map key; the index of the matching filter mask
     * @param entry Connection
     * @param filter settings object
     */
    private static void addToGroupMap(AbstractMap<Integer, List<EntryAggregation>> target, Integer rc, Connection entry, @Nullable FilterSettings filter) {

        // A new group starts with a single aggregation holding this entry.
        if (target.get(rc) == null) {
            target.put(rc, new LinkedList<EntryAggregation>());
            target.get(rc).add(new EntryAggregation(entry, filter));
        } else {
            addToAggregation(target.get(rc), entry, filter);
        }
    }

    /**
     * Try to add a connection to a list of aggregated connections that are already grouped.
     * If added, the list of entries gets longer by one, but no additional entries are generated except the case of failure.
     * In this case, a new aggregation is inserted into the existing list.
     *
     * @param target List of aggregated connections
     * @param entry Connection to insert into the group
     * @param filter settings object
     */
    private static void addToAggregation(List<EntryAggregation> target, Connection entry, @Nullable FilterSettings filter) {
        boolean matched = false;

        // The first aggregation that accepts the entry wins. Otherwise a new aggregation is
        // appended at the end.
        for (int i = 0; i < target.size(); i++) {
            matched = target.get(i).addEntry(entry);

            if (matched) {
                break;
            }
        }

        if (!matched) {
            target.add(new EntryAggregation(entry, filter));
        }
    }

    /**
     * Put grouped connections into a list for the adapter.
     *
     * @param input Grouped connections to transform
     * @param isArrTime Connection timing mode (arrival, departure)
     *
     * @return List of item that contain a group header at each new group,
     * followed by the aggregated connections of that group.
     */
    public static ArrayList<StationTableListItem> flattenGroups(AbstractMap<Integer, List<EntryAggregation>> input, boolean isArrTime) {
        ArrayList<StationTableListItem> output = new ArrayList<>();
        List<EntryAggregation> rcGroup;

        for (Map.Entry<Integer, List<EntryAggregation>> group : input.entrySet()) {
            Integer rc = group.getKey();
            // Each group begins with a header item built from its mask index.
            output.add(new StationTableListItem(rc));

            rcGroup = group.getValue();
            // This sorts the caller's lists in place, so the input map is changed as well.
            Collections.sort(rcGroup, new AggregationComparator(isArrTime));

            for (EntryAggregation aggregation : rcGroup) {
                output.add(new StationTableListItem(aggregation));
            }
        }

        return output;
    }

    /**
     * Checks if a given list item can be selected.
     *
     * @param item item to check
     * @param jny jny for provider-specific settings verification
     *
     * @return true, if the item's type is not Integer.MIN_VALUE and the feature is disabled
     */
    public static boolean isSelectable(@NonNull StationTableListItem item, @NonNull Departure jny) {
        // Items of type Integer.MIN_VALUE are never selectable. While the feature is enabled, no
        // item is selectable.
        return item.type != Integer.MIN_VALUE && !isFeatureEnabled(jny);
    }

    /**
     * Checks if the feature is enabled in the config and the station location's type is not 1.
     *
     * @param jny jny for provider-specific settings verification
     *
     * @return true, if the feature is enabled
     */
    public static boolean isFeatureEnabled(@NonNull Departure jny) {
        // Requires the request to have a station location. No null check is made here.
        return MainConfig.getInstance().isFeatureEnabled() && 1 != jny.getRequest().getStationLocation().getType();
    }

    /**
     * Checks if a given list item can show the best alternatives.
     *
     * @param item item to check
     * @param jny jny for provider-specific settings verification
     *
     * @return true, if the item's type is Integer.MAX_VALUE and the feature is enabled
     */
    public static boolean isBestAlternative(@NonNull StationTableListItem item, @NonNull Departure jny) {
        return item.type == Integer.MAX_VALUE && isFeatureEnabled(jny);
    }
}
