/*
 * Builds a flat station table list with one row per connection, sorted by time and split by date
 * header rows. buildEntries measures column widths once and creates an UngroupedEntryViewModel for
 * each connection. Then sortAndFinish strips old date headers and the footer, sorts, inserts new
 * date headers and appends the footer. updateCountdown reuses the same rows, so it must run after
 * buildEntries. The direction is fixed at construction from data.departure.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.ui.view.WrapContentWidth;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UngroupedStationTableAdapter extends StationEntryListBase {

    /**
     * True only when a departure exists and is not flagged as a departure. It is fixed for the
     * lifetime of this adapter.
     */
    private final boolean byArrival;
    /**
     * Row list shared by buildEntries, updateCountdown and sortAndFinish, null until buildEntries
     * runs.
     */
    private List<Object> items;

    public UngroupedStationTableAdapter(@NonNull Context context, @NonNull StationTableData data, @Nullable FooterViewModel footer) {
        super(context, data, footer);
        byArrival = data.departure != null && !data.departure.isDeparture();
    }

    @Override
    public List<Object> buildEntries(boolean ribbon) {
        items = new ArrayList<>();

        List<Connection> connections = data.connections;

        // Zero unless signets are laid out as columns.
        int signetWidth = getSignetWidth();

        EntryTextFormatter converter = EntryTextFormatter.create(context);

        int timeWidth = 0;
        int rtTimeWidth = 0;
        for (int i = 0; i < connections.size(); i++) {
            Connection connection = connections.get(i);

            // The widths come from the first connection, and if the measured time width is 0, both
            // widths are measured again with the next connection.
            if (timeWidth == 0) {
                // measure the width of the stopTime field using the first connection
                // we will keep this width for all other entries
                timeWidth = measureStopTimeWidth(connection.getStop(), false);
                rtTimeWidth = measureStopTimeWidth(connection.getStop(), true);
            }

            // Every row gets the same signet and time widths, and the direction flag passed in is
            // the inverse of byArrival.
            items.add(new UngroupedEntryViewModel(converter, connection,
                    !byArrival, ribbon, isDirectionChanged(connection), signetWidth, timeWidth, rtTimeWidth));
        }

        // The ribbon flag also selects real-time sorting in EntryComparator.
        sortAndFinish(ribbon);

        return items;
    }

    @Override
    public List<Object> updateCountdown(boolean countdown) {
        // items must already exist from buildEntries.
        for (Object o : items) {
            if (o instanceof EntryViewModel) {
                EntryViewModel viewModel = (EntryViewModel) o;
                viewModel.setCountdown(countdown);
            }
        }

        // The countdown flag is passed as the real-time switch of the sort, so toggling countdown
        // can reorder rows.
        sortAndFinish(countdown);

        return items;
    }

    private void sortAndFinish(boolean ribbon) {
        // An empty list gets no date headers and no footer.
        if (items.isEmpty()) {
            return;
        }

        // Old headers and the footer are stripped first, so repeated calls do not duplicate them
        // and the sort sees only entries.
        removeDateHeaders(items);
        Collections.sort(items, new EntryComparator(byArrival, ribbon));
        insertDateHeaders(items);
        // The footer is appended after the date headers so that it stays last.
        items.add(footer);

        finishItems(items);
    }

    /**
     * Example: [H1, A, H2, B, F] becomes [A, B]. At i=0, H1 is removed and i drops to -1, then the
     * loop increments i back to 0 and checks A next.
     */
    private void removeDateHeaders(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);

            // Null slots are dropped as well.
            if (o == null || o instanceof DateEntryViewModel || o instanceof FooterViewModel) {
                items.remove(i);
                // since we removed one element from the list we just need to move back one step
                // with regard to the index
                i--;
            }
        }
    }

    /**
     * Inserts a date header before the first entry and before each entry whose time key is greater
     * than that of the last header. Example: keys 5, 5 and 6 give [H, e1, e2, H, e3].
     */
    private void insertDateHeaders(List<Object> items) {
        CurrentTime lastCt = null;

        int i = 0;
        while (i < items.size()) {
            Object o = items.get(i);

            if (o instanceof EntryViewModel) {
                EntryViewModel entry = (EntryViewModel) o;
                CurrentTime ct = new CurrentTime(entry.getDaysIntValue(), entry.getStopTime());

                // check if we should create a new dateHeader
                if (lastCt == null || lastCt.getTimeKey() < ct.getTimeKey()) {
                    items.add(i, new DateEntryViewModel(DateTextFormatter.create(context), ct));
                    // Skips over the inserted header so that the i++ below moves past the current
                    // entry instead of landing back on it.
                    i++;
                    lastCt = ct;
                }
            }

            i++;
        }
    }

    /**
     * Off by default. With STATIONTABLE_ADJUST_SIGNETS_AS_COLUMNS on, the widest signet sets the
     * column width.
     */
    private int getSignetWidth() {
        int signetWidth = 0;
        if (AppConfig.getInstance().getBooleanOption("STATIONTABLE_ADJUST_SIGNETS_AS_COLUMNS", false)) {
            signetWidth = measureSignetWidth();
        }
        return signetWidth;
    }

    private int measureSignetWidth() {
        // create a dummy view to be able to measure its size.
        ProductSignetView signetView = (ProductSignetView) LayoutInflater.from(context)
                .inflate(R.layout.haf_view_stationtable_entry_signet, null, false)
                .findViewById(R.id.text_line_name);

        // Resource dimensions come back in pixels and are truncated to int.
        final int min = (int) context.getResources().getDimension(R.dimen.haf_stationtable_min_line_width);
        final int max = (int) context.getResources().getDimension(R.dimen.haf_stationtable_max_line_width);

        // The width starts at the minimum and grows to the widest signet, capped at the maximum.
        // Example with min 40 and max 80: a measured 60 gives 60, then 100 gives 80, then 50
        // leaves 80.
        int width = min;
        for (Connection conn : data.connections) {
            signetView.setProduct(conn);
            // A measure spec of 0 means an unspecified size, so the view reports its natural
            // width.
            signetView.measure(0, 0);
            int measuredWidth = signetView.getMeasuredWidth();
            if (measuredWidth > width) {
                width = Math.min(measuredWidth, max);
            }
        }
        return width;
    }

    /**
     * Measures one stop time view laid out for the widest real-time text, with countdown mode
     * taken from ribbon.
     */
    private int measureStopTimeWidth(@NonNull SectionStop stop, boolean ribbon) {
        // create a dummy view to be able to measure its size.
        StopTimeView stopTimeView = (StopTimeView) LayoutInflater.from(context)
                .inflate(R.layout.haf_view_stationtable_entry_content, null, false)
                .findViewById(R.id.text_stop_time);

        stopTimeView.setWrapContentWidth(WrapContentWidth.MAX_REAL_TIME);
        stopTimeView.setCountdownMode(ribbon, 0);

        stopTimeView.setStop(stop);
        stopTimeView.measure(0, 0);

        return stopTimeView.getMeasuredWidth();
    }

    /**
     * Returns true when the stop's location id differs from the board's route id, and false when
     * there is no departure.
     */
    private boolean isDirectionChanged(Connection conn) {
        if (data.departure == null) {
            return false;
        }
        return data.departure.getConnection().getRoute().getId() != conn.getStop().getLocation().getId();
    }
}
