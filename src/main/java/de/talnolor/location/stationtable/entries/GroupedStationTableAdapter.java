/*
 * Builds the row list of a station table from grouped connections. buildEntries splits
 * data.connections into groups using product bitfields, then turns each group into a header row, a
 * location group header or a grouped journey entry, and ends the list with the footer. The built
 * list is kept in items so that updateCountdown can switch countdown mode on the same rows without
 * rebuilding. Whether groups follow routes or product groups depends on the grouping feature of
 * data.departure.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.EntryAggregation;
import de.talnolor.StationTableListItem;
import de.talnolor.ConnectionGrouper;
import de.talnolor.ConnectionSortOptions;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Departure;
import de.talnolor.m.journeyinfo.StationBoardJourneyInfo;
import de.talnolor.utils.ConnectionHelper;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ThrottledRequestFetcher;

import es.treenovum.desktop_app.ui.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupedStationTableAdapter extends StationEntryListBase {

    /**
     * Holds the last list from buildEntries. It is null until the first build and is not replaced
     * when a build returns early.
     */
    private List<Object> items;

    public GroupedStationTableAdapter(@NonNull Context context, @NonNull StationTableData data, @Nullable FooterViewModel footer) {
        super(context, data, footer);
    }

    @Override
    public List<Object> buildEntries(boolean ribbon) {
        // Without a departure there is no reference direction, so an empty list is returned and no
        // footer is added.
        if (data.departure == null) {
            return Collections.emptyList();
        }

        items = new ArrayList<>();
        // Arrival mode is the inverse of the departure's own flag.
        final boolean isArrival = !data.departure.isDeparture();

        ArrayList<StationTableListItem> groups = groupEntries(isArrival);
        EntryTextFormatter textFormatter = EntryTextFormatter.create(context);

        // Each group becomes at most one row: selectable groups give a header, best-alternative
        // groups a location header, and other groups with an aggregation a grouped entry. Groups
        // that match none of these are skipped.
        for (StationTableListItem cg : groups) {
            // header
            if (ConnectionGrouper.isSelectable(cg, data.departure)) {
                addHeader(items, cg);
            }
            // bestalternative
            else if (ConnectionGrouper.isBestAlternative(cg, data.departure)) {
                addLocationGroup(items, cg);
            }
            // group
            else if (cg.aggregation != null) {
                addGroupedEntry(items, data.departure, isArrival, ribbon, textFormatter, cg);
            }
        }
        // The footer is appended only when at least one row was made, so an empty table has no
        // footer.
        if (!items.isEmpty()) {
            items.add(footer);
        }

        finishItems(items);

        return items;
    }

    @Override
    public List<Object> updateCountdown(boolean countdown) {
        // If no build has succeeded yet, there are no rows to update.
        if (items == null) {
            return Collections.emptyList();
        }
        // Only EntryViewModel rows change, and headers and the footer stay as they are.
        for (Object o : items) {
            if (o instanceof EntryViewModel) {
                EntryViewModel viewModel = (EntryViewModel) o;
                viewModel.setCountdown(countdown);
            }
        }

        finishItems(items);

        return items;
    }

    private boolean isGroupedMode() {
        // Grouped mode needs both a departure and the grouping feature enabled for it.
        return data.departure != null &&
                ConnectionGrouper.isFeatureEnabled(data.departure);
    }

    private ArrayList<StationTableListItem> groupEntries(final boolean isArrival) {
        // Sort options stay null unless the chronological option is set in AppConfig. When it is
        // set, arrival mode and the real-time option decide the ordering.
        ConnectionSortOptions sort = null;
        if (AppConfig.getInstance().getBooleanOption("STATION_TABLE_SORT_GROUP_ENTRIES_CHRONOLOGICAL", false)) {
            sort = new ConnectionSortOptions()
                    .setByArrival(isArrival)
                    .setUseRealtime(AppConfig.getInstance().getBooleanOption("STATION_TABLE_SORT_GROUP_ENTRIES_USE_RT", false));
        }

        // The product group bitfields from the station table resource decide which connections
        // share a group.
        final ProductGroups productGroups = new ProductGroups(context, R.array.haf_prodgroups_stationtable);
        final int[] bits = productGroups.getBitfields();

        final ArrayList<StationTableListItem> groups;
        // In grouped mode the groups come from a route list. Otherwise connections are first
        // mapped to aggregations under integer keys and then flattened into one list for the
        // direction.
        if (isGroupedMode()) {
            groups = ConnectionGrouper.buildRouteList(bits, data.connections, sort, isArrival, data.departure);
        } else {
            AbstractMap<Integer, List<EntryAggregation>> map = ConnectionGrouper.groupConnections(bits, data.connections, sort);
            groups = ConnectionGrouper.flattenGroups(map, isArrival);
        }
        return groups;
    }

    private void addHeader(List<Object> adapter, StationTableListItem group) {
        adapter.add(new GroupHeaderViewModel(context, group.group));
    }

    private void addLocationGroup(List<Object> adapter, final StationTableListItem group) {
        // The header's location is taken from the stop of the group's first entry, and the header
        // starts with no position.
        final LocationGroupHeaderViewModel model = new LocationGroupHeaderViewModel(context, group.aggregation.getFirstEntry().getStop().getLocation(), null);
        // fetch the current position and pass it to the header
        new ThrottledRequestFetcher(context).fetch(new GroupHeaderPositionListener(this, model));
        // The model is added here, and its position is set by GroupHeaderPositionListener whenever
        // the fetch reports a non-null result.
        adapter.add(model);
    }

    private void addGroupedEntry(@NonNull List<Object> adapter, @NonNull Departure reference,
                                 boolean isArrival, boolean showCountdown, @NonNull EntryTextFormatter textFormatter, @NonNull StationTableListItem group) {
        StationBoardJourneyInfo info = new StationBoardJourneyInfo(context);
        info.setJourneys(group.aggregation.entries);
        // The selected index points at the group's next connection for the given direction, as
        // computed by ConnectionHelper.
        info.setSelectedIndex(ConnectionHelper.indexOfNextConnection(group.aggregation.entries, isArrival));
        // The direction comes from the reference departure's connection, not from isArrival.
        info.setDeparture(reference.getConnection().isDeparture());
        // The ribbon flag from buildEntries arrives here as showCountdown and switches on
        // real-time display.
        info.setRealtime(showCountdown);
        // Groups that isForeignGroup reports are marked hidden in the journey info.
        info.setHidden(isForeignGroup(group));

        // The row shows the group's first entry and carries the journey info for all of the
        // group's entries.
        adapter.add(new GroupedEntryViewModel(textFormatter, group.aggregation.getFirstEntry(), info));
    }

    /**
     * Checks whether the first entry of a group has another id than the route of the station board.
     * Always false in grouped mode.
     *
     * @param group a connection group
     * @return true if the ids differ and the grouped mode is off.
     */
    private boolean isForeignGroup(StationTableListItem group) {
        // Without a departure there is no route to compare against, so no group counts as foreign.
        if (data.departure == null) {
            return false;
        }
        // Compares the route id of the board's connection with the location id of the group's
        // first stop. Example: route id 7 and location id 9 give true in ungrouped mode, while
        // grouped mode always gives false.
        return data.departure.getConnection().getRoute().getId() != group.aggregation.entries.get(0).getStop().getLocation().getId()
                && !isGroupedMode();
    }
}
