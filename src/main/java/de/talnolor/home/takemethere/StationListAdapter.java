/*
 * Feeds a list view with departures grouped into aggregated entries and drawn as compact grouped
 * rows. Incoming departures join sourceItems, all stored departures are regrouped by product group
 * and sorted, and applyFilter then records the indexes of entries that pass the product filter, up
 * to maxCount. Adapter positions index into visiblePositions, not directly into entries.
 */
package de.talnolor.home.takemethere;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.flexbox.FlexboxLayout;

import de.talnolor.ConnectionGrouper;
import de.talnolor.GroupOptions;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Departure;
import de.talnolor.data.Connection;
import de.talnolor.EntryAggregation;
import de.talnolor.ui.stationtable.view.StationTableEntryGroupedCompactView;
import de.talnolor.utils.ConnectionHelper;
import de.talnolor.utils.ProductGroups;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StationListAdapter extends BaseAdapter {

    private boolean showAll;

    private Context context;
    private int productFilter;
    private int maxCount = Integer.MAX_VALUE;
    private List<Connection> sourceItems = new ArrayList<>();
    private List<EntryAggregation> entries = new ArrayList<>();
    private List<Integer> visiblePositions = new ArrayList<>();
    private ProductGroups productGroups;

    public StationListAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
        productGroups = new ProductGroups(context, R.array.haf_prodgroups_nearby_departures);
    }

    /**
     * Replaces the stored departures, while addDeparture keeps the earlier ones; both regroup
     * every stored departure, not only the new ones.
     */
    public void setItems(Departure departures) {
        synchronized (this) {
            this.sourceItems.clear();
            addItems(departures);
        }
    }

    /**
     * Adds the departures to those shown.
     */
    public void addDeparture(Departure departures) {
        synchronized (this) {
            addItems(departures);
        }
    }

    private void addItems(Departure departures) {
        // Entries are rebuilt from scratch, so a null argument leaves no entries and no visible
        // rows.
        this.entries.clear();

        if (departures != null) {
            for (int i = 0; i < departures.size(); ++i) {
                sourceItems.add(departures.get(i));
            }

            GroupOptions options = new GroupOptions()
                    .setAggregate(true)
                    .setShowAll(showAll);

            Map<?, ?> grouping = ConnectionGrouper
                    .groupConnections(productGroups.getBitfields(),
                            sourceItems,
                            options);

            // Every group's aggregations are flattened into one list; the map's iteration order
            // does not matter because the list is then sorted by EntryAggregation's natural order.
            for (Map.Entry<?, ?> entry : grouping.entrySet()) {
                List<?> group = (List<?>) entry.getValue();
                for (int i = 0; i < group.size(); ++i)
                    ((List) entries).add(group.get(i));
            }

            Collections.sort(entries);
        }

        applyFilter();
        notifyDataSetChanged();
    }

    /**
     * Returns whether any entry passes the new filter; the list view is not notified here.
     */
    public synchronized boolean setFilter(int filter) {
        productFilter = filter;
        applyFilter();
        return visiblePositions.size() > 0;
    }

    public int getFilter() {
        return productFilter;
    }

    /**
     * A filter of 0 shows everything; otherwise an entry shows if its first connection's product
     * class shares a bit with the filter, e.g. filter 5 keeps class 4 and drops class 2.
     * Collecting stops at maxCount positions.
     */
    private void applyFilter() {
        visiblePositions.clear();

        for (int i = 0; i < entries.size(); ++i) {
            int products = entries.get(i).getFirstEntry().getProductClass();
            if (productFilter == 0 || (products & productFilter) != 0) {
                visiblePositions.add(i);
            }
            if (visiblePositions.size() >= maxCount) {
                break;
            }
        }
    }

    /**
     * Takes effect on the next applyFilter; until then, the minimum in getCount caps the row
     * count.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        return Math.min(visiblePositions.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return entries.get(visiblePositions.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused; only a compact grouped view is filled, and any other
        // recycled view is returned unchanged.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.haf_view_stationtable_entry_grouped_compact_view,
                    parent, false);
        }
        int entryIndex = visiblePositions.get(position);
        if (convertView instanceof StationTableEntryGroupedCompactView) {
            StationTableEntryGroupedCompactView compactView = (StationTableEntryGroupedCompactView) convertView;
            int date = ConnectionHelper.getDepartureOrArrivalTime(entries.get(entryIndex).entries, true);
            compactView.setEntries(entries.get(entryIndex).entries, true, showAll,
                    date, new CurrentTime(), false);

            FlexboxLayout flexboxLayout = (FlexboxLayout) convertView.findViewById(R.id.text_line_container);
            if (flexboxLayout != null) {
                // no wrapping of the line container
                flexboxLayout.setFlexWrap(0);
            }
        }
        return convertView;
    }
}
