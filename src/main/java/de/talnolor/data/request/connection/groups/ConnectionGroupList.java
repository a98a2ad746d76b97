/*
 * Merges the results of several connection requests into one sorted list for a single connection
 * group. Results are stored by request id, and every change (setResult, removeResults,
 * setSortMode, removeItem) triggers rebuild, which clears the merged items and flags and
 * reprocesses each stored result in map order. For each result, either the matching group's
 * entries for the current sort mode are taken, or, when no group is found, all of its connections
 * with weight 0 if its id is configured. Connections are deduplicated by token, and the list is
 * then sorted by ConnectionComparator: weight descending, then the comparator for l_sortMode.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.TalnolorDataTypes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.TalnolorDataTypes.ConnectionSortMode;
import de.talnolor.data.LocationItem;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ConnectionSortConfig;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.GroupedConnectionSet;
import de.talnolor.data.MultiRequestConnectionSet;
import de.talnolor.data.WeightedConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.SimpleConnectionSet;
import de.talnolor.utils.ListOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ConnectionGroupList extends SimpleConnectionSet implements MultiRequestConnectionSet
{
    /**
     * Read by ConnectionComparator through package access; change it through setSortMode so that
     * the list is rebuilt.
     */
    TalnolorDataTypes.ConnectionSortMode l_sortMode = TalnolorDataTypes.ConnectionSortMode.TIME;
    private List<WeightedConnection> items = new ArrayList<>();
    /**
     * Maps connection token to the id of the result that contributed it; addItem also uses it as
     * the duplicate check.
     */
    private Map<String, String> itemRequestIds = new HashMap<>();
    private final de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration configuration;
    /**
     * Ordered by a ListOrderComparator over the configured request ids, and rebuild iterates in
     * this order, so the order decides which request keeps a duplicate token and which first/last
     * values win.
     */
    private final SortedMap<String, ConnectionSet> resultsById;
    private final boolean filterByGroup;

    ConnectionGroupList(ConnectionRequest req,
                        ConnectionGroupConfiguration cfg,
                        boolean pFilterByGroup)
    {
        super(req);
        this.configuration = cfg;
        this.currentTime = new CurrentTime();
        this.filterByGroup = pFilterByGroup;
        resultsById = new TreeMap<>(new ListOrderComparator(cfg.getRequestIds()));
    }

    /**
     * A result with an existing id replaces the old one; a single rebuild then recomputes
     * everything.
     */
    void setResult(String listId, ConnectionSet aResult)
    {
        resultsById.put(listId, aResult);

        if (!listId.equals(this.request.getRequestId())) {
            this.request.setRequestId("DEFAULT");
        }

        rebuild();
    }

    /**
     * A result is accepted if its id is registered for this group and it has a
     * first or last connection. Otherwise a non-empty result is accepted if it
     * contains a non-empty {@link ConnectionGroup} for this group or, lacking
     * such a group, if its id is registered for this group.
     *
     * @param id     the request id of the result
     * @param result the result to accept or decline
     * @return {@code true} if the result shall be accepted, {@code false} otherwise
     */
    boolean accepts(String id, @NonNull ConnectionSet result)
    {
        boolean idMatchesConfig = configuration.getRequestIds().contains(id);

        if ((result.getFirst() != null || result.getLast() != null) && idMatchesConfig) {
            return true;
        }

        // An empty result is rejected even when its id is registered, unless it already passed the
        // first/last check above.
        if (result.size() == 0) {
            return false;
        }

        ConnectionGroup group = findGroup(result);

        // A found group decides alone, whatever the id: for example, an unregistered id whose
        // group has entries is accepted.
        if (group != null) {
            return !isEmptyGroup(group);
        }

        return idMatchesConfig;
    }

    /**
     * A group with no sort configs at all also counts as empty.
     */
    private static boolean isEmptyGroup(ConnectionGroup group)
    {
        for (ConnectionSortConfig cfg : group.getSortConfigs()) {
            if (cfg.getEntries().iterator().hasNext()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unknown ids are ignored; the list is rebuilt once after all removals.
     */
    void removeResults(Iterable<String> listIds)
    {
        for (String id : listIds) {
            resultsById.remove(id);
        }

        rebuild();
    }

    @Nullable
    @Override
    public String getRequestId(@NonNull Itinerary connection)
    {
        // Lookup is by token, so any itinerary sharing a token with a merged item maps to that
        // item's request id; otherwise null.
        return itemRequestIds.get(connection.getToken());
    }

    @Override
    public boolean isAvailable(@Nullable String requestId)
    {
        // Null asks for the merged flags, which also require a scrollable configuration; a
        // specific id reports that result's own flags without that check.
        if (requestId == null) {
            return canScrollBackward() || canScrollForward();
        } else {
            ConnectionSet result = resultsById.get(requestId);
            return (result != null && (result.canScrollBackward() || result.canScrollForward()));
        }
    }

    private void rebuild()
    {
        items.clear();
        itemRequestIds.clear();

        // These are reset before merging because processResult only ever changes them in one
        // direction.
        this.first = null;
        this.last = null;

        this.scrollBackward = false;
        this.scrollForward = false;
        // The merged hasMore ends true only if every result has more, while a scroll flag ends
        // true if any result can scroll.
        this.hasMore = true;

        for (String id : resultsById.keySet()) {
            processResult(id);
        }

        // requestOptions is not reset at the start, so a value left by an earlier empty merge is
        // only replaced there by a preferred result's options; it is dropped as soon as any items
        // exist.
        if (!items.isEmpty()) {
            this.requestOptions = null;
        }

        // Sorting happens after all results are merged, because weight ties fall back to the
        // comparator for the current sort mode.
        Collections.sort(items, new ConnectionComparator(this));
    }

    private void processResult(String id)
    {
        ConnectionSet result = resultsById.get(id);

        if (result.canScrollBackward()) {
            this.scrollBackward = true;
        }

        if (result.canScrollForward()) {
            this.scrollForward = true;
        }

        if (!result.hasMore()) {
            this.hasMore = false;
        }

        // Takes the first non-null options in map order; any later result whose options are
        // preferred overwrites them.
        if (this.requestOptions == null
                || (result.getRequestOptions() != null
                && result.getRequestOptions().isPreferred())) {
            this.requestOptions = result.getRequestOptions();
        }

        ConnectionGroup group = findGroup(result);

        if (group != null) {
            addGroupItems(id, group);
        } else {
            addRequestItems(id, result);
        }

        // Only configured ids set first/last, and a later result in map order overwrites an
        // earlier one.
        if (configuration.getRequestIds().contains(id)) {
            if (result.getFirst() != null) {
                this.first = result.getFirst();
            }

            if (result.getLast() != null) {
                this.last = result.getLast();
            }
        }
    }

    private ConnectionGroup findGroup(ConnectionSet result)
    {
        // Returns null when group filtering is off, when the result is not grouped, or when no
        // group id matches; the first match wins.
        if (filterByGroup && result instanceof GroupedConnectionSet) {
            for (ConnectionGroup g : ((GroupedConnectionSet) result).getConnectionGroups()) {
                if (g.getId().equals(configuration.getId())) {
                    return g;
                }
            }
        } else {
            return null;
        }

        return null;
    }

    private void addGroupItems(String id, ConnectionGroup group)
    {
        if (group == null) {
            return;
        }

        // Only entries for the active sort mode are added, so changing the mode through
        // setSortMode draws different entries from the same groups.
        for (ConnectionSortConfig c : group.getSortConfigs()) {
            if (c.getSortMode() == l_sortMode) {
                for (WeightedConnection i : c.getEntries()) {
                    addItem(id, i);
                }
            }
        }
    }

    private void addRequestItems(String id, ConnectionSet items)
    {
        // An unregistered result without a matching group adds no items, although rebuild has
        // already merged its scroll, hasMore and options values.
        if (!configuration.getRequestIds().contains(id)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            // Weight 0 puts these connections after any group entries with a positive weight.
            addItem(id, new WeightedConnection(items.get(i), 0L));
        }
    }

    private void addItem(String id, WeightedConnection item)
    {
        String itemToken = item.getConnection().getToken();

        // The first contribution of a token is kept, so the earlier request id in map order owns a
        // shared connection.
        if (itemRequestIds.containsKey(itemToken)) {
            return;
        }

        items.add(item);
        itemRequestIds.put(itemToken, id);
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public Itinerary get(int index)
    {
        return items.get(index).getConnection();
    }

    @Override
    public synchronized void setSortMode(TalnolorDataTypes.ConnectionSortMode sortMode)
    {
        // Setting the same mode again skips the rebuild.
        if (l_sortMode == sortMode) {
            return;
        }

        l_sortMode = sortMode;

        rebuild();
    }

    @Override
    public boolean canScrollForward()
    {
        return scrollForward && configuration.isScrollable();
    }

    @Override
    public boolean canScrollBackward()
    {
        return scrollBackward && configuration.isScrollable();
    }

    @Override
    public boolean removeItem(@NonNull final Itinerary con)
    {
        // hasItem removes the itinerary from the underlying results; rebuild then refreshes the
        // merged list only if something was removed.
        final boolean removed = hasItem(con);

        if (removed) {
            rebuild();
        }

        return removed;
    }

    private boolean hasItem(Itinerary con)
    {
        boolean found = false;
        // The loop does not stop at the first hit, so the itinerary is removed from every result
        // that holds it.
        for (ConnectionSet seg : resultsById.values()) {
            if (seg.removeItem(con)) {
                found = true;
            }
        }

        return found;
    }

    @Override
    public List<? extends LocationItem> getGroups()
    {
        // A new list of the stored results in request-id order.
        return new ArrayList<LocationItem>(resultsById.values());
    }
}
