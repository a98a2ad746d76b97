/*
 * Fills a station widget with its next departures. Each update sets the request's time to now,
 * starts an online board search and blocks the calling thread for up to 30 s in a BoardCollector
 * until the search answers. With a non-empty board it adds one row per departure, up to lineCount
 * rows, and sets updateInterval so that the next round comes when the first departure leaves.
 * Without a board it shows the search error, or a no-connection text if there was no error. The
 * constructor works out lineCount from the widget's height, so the number of rows fits the space
 * the widget has.
 */
package de.talnolor.widget;

import android.content.Context;
import android.widget.RemoteViews;

import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Departure;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.PagingRequest;
import de.talnolor.data.request.stationboard.RequestListener;
import de.talnolor.data.request.stationboard.RequestModeFactory;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.stationtable.entries.EntryTextFormatter;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.WidgetDimensions;

import es.treenovum.desktop_app.ui.R;

/**
 * The widget of a station: the next departures of its board request, as the server has them.
 */
public class StationWidget extends AbstractWidget<StationBoardRequest> {

    private final int lineCount;

    public StationWidget(Context context, int widgetId, StationBoardRequest request) {
        super(context, widgetId, request);
        int height = WidgetDimensions.getHeight(context, widgetId);
        // Integer division gives the number of minimum-height rows that fit, minus one, and never
        // fewer than 2. Height 500 px with a 100 px minimum gives 5 - 1 = 4 rows; height 150 px
        // gives 1 - 1 = 0, which is raised to 2.
        lineCount = Math.max(2, height / context.getResources().getDimensionPixelSize(R.dimen.haf_widget_connection_line_min_height) - 1);
    }

    @Override
    protected void updateViews(RemoteViews rviews) {
        // The same instant serves as the request time, the shown update time and the base of the
        // interval, so all three agree.
        CurrentTime now = new CurrentTime();
        request.setTime(now);
        rviews.setTextViewText(R.id.widget_top_location, request.getLocation().getName());
        BoardCollector collector = new BoardCollector();
        PagingRequest search = RequestModeFactory.createOnline(context, request);
        // If createOnline returns null, no listener is added and no answer comes. await then runs
        // out its 30 s and returns null, and the no-connection text shows.
        if (search != null) {
            search.addListener(collector);
            search.refresh();
        }
        // This blocks for up to 30 s. WidgetJobService runs the update round on a thread of its
        // own, so the search's listener calls can arrive while this thread waits.
        Departure board = collector.await();
        // Rows are removed before either branch, so a failed update does not leave old departures
        // under its message.
        rviews.removeAllViews(R.id.widget_member_layout);
        // An empty board is treated like a missing one. Both show the error text if there is one,
        // else the no-connection string.
        if (board == null || board.size() == 0) {
            rviews.setTextViewText(R.id.widget_default_text, collector.error != null
                    ? ErrorMessages.getMessage(context, collector.error) : context.getString(R.string.haf_no_connection));
            return;
        }
        // requestedOnline is set and the request is tracked only when a board came back.
        requestedOnline = true;
        trackRequest("stationboard-request");
        // This clears any message that an earlier failed update left in the default text.
        rviews.setTextViewText(R.id.widget_default_text, "");
        rviews.setTextViewText(R.id.widget_top_update, TextFormatter.formatTimeDefault(context, now));
        EntryTextFormatter texts = EntryTextFormatter.create(context);
        for (int i = 0; i < Math.min(lineCount, board.size()); i++) {
            Connection entry = board.get(i);
            SectionStop stop = entry.getStop();
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.haf_widget_entry_station);
            int time = stop.getDepartureTime();
            // The time is an hhmm integer, and the hours wrap past midnight. For example, 2507
            // gives 25 % 24 = 1 and 7 minutes, so "01:07".
            row.setTextViewText(R.id.widget_start_time, String.format("%02d:%02d", time / 100 % 24, time % 100));
            int real = stop.getRealDepartureTime();
            // A negative real time leaves the delay empty. Otherwise the delay is shown with a
            // plus sign, and Math.max keeps it at +0 or more even when the train runs early.
            row.setTextViewText(R.id.widget_start_delay, real >= 0
                    ? "+" + Math.max(0, StringUtils.normalizeDelay(ConnectionUtils.diffMinutes(real, time))) : "");
            // The journey's name is used when there is a journey; otherwise the entry's own name.
            row.setTextViewText(R.id.widget_train_name, entry.getJourney() != null ? entry.getJourney().getName() : entry.getName());
            row.setTextViewText(R.id.widget_rt_text, TextFormatter.formatJourneyInfo(context, entry, true));
            String platform = texts.formatPlatform(stop, true);
            // A null platform becomes an empty text, so the row shows nothing there.
            row.setTextViewText(R.id.widget_gleis, platform != null ? platform : "");
            rviews.addView(R.id.widget_member_layout, row);
        }
        // the first departure leaves the board when it has left
        long minutes = ConnectionUtils.diffMinutes(board.get(0).getStop().getDepartureTime(), now.getTimeOfDay());
        // The interval uses the scheduled time of the first departure and is at least one minute.
        // Departing at 10:07 with now at 10:00 gives 7 minutes, so 420000 ms. A departure already
        // past gives 60000 ms. WidgetUpdates.run takes the smallest interval over all widgets.
        updateInterval = Math.max(60000L, minutes * 60000L);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haf_widget_station;
    }

    @Override
    protected int getColumnCount() {
        return 1;
    }

    /** Waits for the board that the search hands to the main thread. */
    private static class BoardCollector implements RequestListener {
        /**
         * All three fields are read and written under this object's monitor. done is set by any
         * answer, whether data, error or cancel.
         */
        private Departure board;
        private RequestError error;
        private boolean done;

        @Override
        public synchronized void onDataAdded(Departure d) {
            // Each call replaces the board, so the last board delivered before await returns is
            // the one shown.
            board = d;
            done = true;
            notifyAll();
        }

        @Override
        public void onDataChanged(Departure d) {
            // A changed board ends the wait just as a new one does.
            onDataAdded(d);
        }

        @Override
        public synchronized void onSearchError(RequestError e) {
            // An error leaves board as it was, so await returns null unless data had already come.
            error = e;
            done = true;
            notifyAll();
        }

        @Override
        public synchronized void onSearchCancelled() {
            done = true;
            notifyAll();
        }

        /** The board, or null after an error or 30 s without answer. */
        synchronized Departure await() {
            // The deadline is fixed once, so wake-ups without an answer do not extend the 30 s.
            long end = System.currentTimeMillis() + 30000;
            while (!done && System.currentTimeMillis() < end) {
                try {
                    // wait(0) would wait with no limit, so the remaining time is kept at 1 ms or
                    // more.
                    wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the wait ends early. The board may still
                    // be null.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return board;
        }
    }
}
