/*
 * Renders a widget listing upcoming connections from the request's start to its target. Each
 * update stamps the request with the current time; loadConnection then prefers a cached result
 * stored under the widget ID in "widgetentries" if it is recent and still covers lineCount future
 * connections, otherwise it searches online and then offline through ConnectionSearchFactory,
 * gathering results in a ConnectionCollector. addConnectionEntries builds one row per connection
 * not yet departed, with section icons, first train name and platform, realtime notice, delay and
 * start and end times.
 */
package de.talnolor.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.hci.ConversionConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.WidgetDimensions;

import java.util.Calendar;

import es.treenovum.desktop_app.ui.R;

public class ConnectionWidget extends AbstractWidget<ConnectionRequest> {

    /**
     * Number of rows to show, derived from the widget height and never below 2.
     */
    private int lineCount;
    /**
     * Collector of the most recent fetchConnection call; null until the first fetch, and read by
     * updateViews for the error text.
     */
    private ConnectionCollector collector;

    public ConnectionWidget(Context context, int widgetId, ConnectionRequest task) {
        super(context, widgetId, task);
        computeLineCount();
    }

    private void computeLineCount() {
        int height = WidgetDimensions.getHeight(context, widgetId);
        // Integer division, then minus one: a height of 300 px with a 60 px minimum line gives
        // 300/60-1 = 4 rows; a height of 100 px gives 0, which max raises to 2.
        lineCount = Math.max(2, height / context.getResources().getDimensionPixelSize(R.dimen.haf_widget_connection_line_min_height) - 1);
    }

    @Override
    protected void updateViews(RemoteViews rviews) {
        CurrentTime now = new CurrentTime();
        // The shared request is changed in place and asks for two connections more than there are
        // rows, e.g. 6 for 4 rows.
        request.setRequestTime(now);
        request.setMaxConnections(lineCount + 2);
        try {

            // Loading comes first because loadConnection may also set the update-time label on the
            // same views.
            ConnectionSet result = loadConnection(now, rviews);

            rviews.setTextViewText(R.id.widget_top_location,
                    request.getStart().getName() + "\n" + request.getTarget().getName());

            // With no result, the error recorded by the last search is shown if there is one,
            // otherwise the generic no-connection text.
            if (result == null || result.size() < 0) {
                // warning: result can be null here
                rviews.setTextViewText(R.id.widget_default_text,
                        this.collector == null || this.collector.getError() == null ?
                                context.getString(R.string.haf_no_connection)
                                : ErrorMessages.getErrorMessage(context, collector.getError()));

            } else { //fill member list
                // addView appends, so the old rows must be removed first or repeated updates would
                // stack entries.
                rviews.removeAllViews(R.id.widget_member_layout);
                addConnectionEntries(rviews, result);
            }

            if (result != null) {
                // updateInterval can only shrink here: it takes the smaller of its current value
                // and the interval computed from the result.
                updateInterval = Math.min(updateInterval, computeUpdateInterval(result));
            }
        } catch (Exception e) {
            // Any failure is only logged; the views keep whatever was set before it.
            Log.w("WIDGET LOG", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasContent() {
        // Runs a full offline search just to test for content, and replaces the collector field as
        // a side effect.
        return fetchConnection(false) != null;
    }

    private ConnectionSet loadConnection(CurrentTime now, RemoteViews rviews) {
        long lastonline = context.getSharedPreferences("prefer", Context.MODE_PRIVATE).getLong("lastonline", 0L);
        // give 5 min for connection update (when offline)
        long widgetIsOfflineAfter = (5 * 60 * 1000) + lastonline;
        // round to full minutes
        widgetIsOfflineAfter = (widgetIsOfflineAfter / 60000) * 60000;

        // The cutoff is five minutes after lastonline, rounded down to a whole minute: lastonline
        // 10:02:30 gives 10:07:30, stored as 10:07:00.
        Preferences smp = PreferenceStore.get("widgetentries");
        byte[] entries = smp.getBytes(String.valueOf(widgetId));
        ConnectionSet conns = null;
        int startIndex = -1;
        // The cache is tried only if bytes exist for this widget, the cutoff has not passed and
        // the config allows cached widget data.
        if (entries != null && System.currentTimeMillis() < widgetIsOfflineAfter && AppConfig.getInstance().useCachedWidgetData()) {
            try {
                HciClient conn = new HciClient(context);
                HCIResult result = conn.parseResult(entries);
                conns = new ConversionConnectionSet(result, request);

                startIndex = ConnectionUtils.indexOfConnectionAfter(conns, now);
                // Only index 0 is checked again: the first connection must leave on a later day,
                // or the same day at or after the current time of day; otherwise -1 marks the
                // cache unusable.
                if (startIndex == 0) {
                    int day = now.getDay();
                    int hour = now.getTimeOfDay();
                    Itinerary conn0 = conns.getConnectionAt(0);
                    int day0 = conn0.getDeparture().getDay();
                    if (day0 > day || (day0 == day && conn0.getFirstSection().getDepartureTime() >= hour)) {
                        startIndex = 0;
                    } else {
                        startIndex = -1;
                    }
                }

            } catch (Exception e) {
                // Any parse or conversion failure also marks the cache unusable.
                startIndex = -1;
            }
        }

        boolean isloading = false;
        // First fallback: an online search if online widgets are enabled or the app was never
        // online (lastonline 0). The cache entry is dropped first, and a non-null result counts as
        // fresh from index 0.
        if (isOutdated(conns, startIndex)) {
            if (AppConfig.getInstance().isOnlineWidgets()
                    || lastonline == 0L) {
                smp.remove(String.valueOf(widgetId));
                conns = fetchConnection(true);
                isloading = true;
                if (conns != null) {
                    requestedOnline = true;
                    trackRequest("connection-request");
                    startIndex = 0; //connection remains valid
                } else {
                    isloading = false;
                }
            }
        }
        // Still outdated, e.g. the online search gave null or too few connections: without online
        // widgets an offline search runs and the label reads offline. Any throwable is swallowed
        // and conns keeps its value. With online widgets, the label is left unchanged.
        if (isOutdated(conns, startIndex)) {
            if (!AppConfig.getInstance().isOnlineWidgets()) {
                smp.remove(String.valueOf(widgetId));
                try {
                    conns = fetchConnection(false);
                    rviews.setTextViewText(R.id.widget_top_update,
                            context.getResources().getString(R.string.haf_widget_offline));
                } catch (Throwable t) {
                }
            }
        } else if (isloading) {
            // Fresh online data sets the label to the current time.
            rviews.setTextViewText(R.id.widget_top_update,
                    TextFormatter.formatTimeDefault(context, now));
        }

        return conns;
    }

    private boolean isOutdated(ConnectionSet conns, int startIndex) {
        // Outdated when there is no usable start or too few connections remain: lineCount 4,
        // startIndex 3 and size 6 give 3+4 = 7 > 6.
        return startIndex == -1 || conns == null || startIndex + lineCount > conns.size();
    }


    /**
     * The collector is read right after start() and fetchMore(), so those calls must have
     * delivered their results to it by the time they return.
     */
    private ConnectionSet fetchConnection(boolean online) {
        ConnectionRequester search;
        if (online) {
            search = ConnectionSearchFactory.createOnline(context, request);
        } else {
            search = ConnectionSearchFactory.createOffline(request);
        }
        // A new collector per call replaces the field, so its error always belongs to the latest
        // search.
        collector = new ConnectionCollector(this.widgetId);
        search.setListener(collector);
        search.start();

        // An unsuccessful search is cancelled, but any partial result in the collector is still
        // used.
        if (!collector.isSuccessful()) {
            search.cancel();
        }
        ConnectionSet conns = collector.getResult();
        if (conns == null) {
            return null;
        }

        // The set must grow in place. It pages until it holds lineCount + 2 entries or a fetch
        // fails or adds nothing: for a target of 6, size 3 growing to 5 continues, and 5 staying 5
        // stops.
        while (conns.size() < lineCount + 2) {
            int length = conns.size();
            search.fetchMore();
            if (collector.isSuccessful() && conns.size() > length) {
                continue;
            }
            break;
        }

        return conns;
    }

    private void addConnectionEntries(RemoteViews rviews, ConnectionSet conns) {
        int endIndex = conns.size();
        int count = Math.min(endIndex, lineCount);


        CurrentTime now = new CurrentTime();
        // Current time in minutes since midnight, for comparison with departures.
        int timeNow = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int dateNow = now.getDay();

        int n = 0;
        int itc = -1;
        // n counts rows shown and itc scans the set; departed connections are skipped, so with 6
        // entries, 4 rows and the first two departed, rows come from indices 2 to 5.
        while (n < count && itc < endIndex - 1) {
            ++itc;
            Itinerary conn = conns.getConnectionAt(itc);

            // Departure time is kept as HHMM: 1437 becomes 14*60+37 = 877 minutes.
            int elementTime = conn.getFirstSection().getDepartureTime() / 100 * 60 + conn.getFirstSection().getDepartureTime() % 100;
            int elementDate = conn.getDeparture().getDay();
            int min = conn.getFirstSection().getRealDepartureTime();
            // A negative realtime value means none is known; only a positive delay is added, so an
            // early departure never moves the time back.
            if (min >= 0) {
                elementTime += Math.max(0, StringUtils.normalizeDelay(ConnectionUtils.diffMinutes(min, conn.getFirstSection().getDepartureTime())));
            }

            if (elementDate < dateNow || (elementTime < timeNow && elementDate == dateNow)) {
                continue;
            } else {
                n++;
            }

            String pkgName = context.getPackageName();
            RemoteViews list = new RemoteViews(pkgName, R.layout.haf_widget_entry_conn);


            int i = 0;
            boolean train = true;
            boolean firstTrain = true;
            try {
                while (i < conn.getSectionCount()) {
                    ItinerarySection sec = conn.getSectionAt(i);
                    // a walk section is only shown right after a train section
                    if (!train && sec instanceof ConnectionWalkSection) {
                        i++;
                        continue;
                    }
                    // Sections start as if after a train, so an initial walk is shown. For walk,
                    // train, walk, walk, the first three are shown and the last is skipped.
                    train = sec instanceof ConnectionLoadable;

                    pkgName = context.getPackageName();
                    RemoteViews item = new RemoteViews(pkgName, R.layout.haf_widget_entry_conn_elem);

                    item.setImageViewResource(R.id.widget_line_haf_icon,
                            new BaseRoute(context, conn.getSectionAt(i)).getIconResId());

                    if (train) {
                        // Only the first train gets its name and the row's platform; later train
                        // items keep the layout's default text.
                        if (firstTrain) {
                            item.setTextViewText(R.id.widget_train_name, ((ConnectionLoadable) sec).getName());
                            if (sec.getDeparture().getPlatform() != null) {
                                list.setTextViewText(R.id.widget_gleis, context.getResources().getString(R.string.haf_platform) + " " + sec.getDeparture().getPlatform());
                            }
                            firstTrain = false;
                        }
                    } else {
                        item.setTextViewText(R.id.widget_train_name, "");
                    }

                    list.addView(R.id.widget_conn_list, item);

                    i++;
                }

                // check if the connection itself (conn) might identify some realtime considerations
                ProblemState state = conn.getProblemState();
                String text = null;
                int icon = R.drawable.haf_ic_rt_info;

                // Order of precedence: cancellation with an alternative, then an alternative
                // alone, then cancellation, then too late; with none, the icon is hidden.
                if (state == ProblemState.CANCEL && conn.getAlternatives() == Alternatives.HAS_ALTERNATIVE) {
                    text = context.getResources().getString(R.string.haf_has_rtinfo);
                    icon = R.drawable.haf_ic_rt_cancel;
                } else if (conn.getAlternatives() == Alternatives.HAS_ALTERNATIVE) {
                    text = context.getResources().getString(R.string.haf_rt_hasalt);
                    icon = R.drawable.haf_ic_rt_cancel;
                } else if (state == ProblemState.CANCEL) {
                    text = context.getResources().getString(R.string.haf_rt_cancel);
                    icon = R.drawable.haf_ic_rt_cancel;
                } else if (state == ProblemState.TOOLATE) {
                    text = context.getResources().getString(R.string.haf_rt_delay);
                    icon = R.drawable.haf_ic_rt_warn;
                }
                if (text != null) {
                    list.setTextViewText(R.id.widget_rt_text, text);
                    list.setImageViewResource(R.id.widget_rt_icon, icon);
                    list.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE);
                } else {
                    list.setViewVisibility(R.id.widget_rt_icon, View.GONE);
                }

                // startIndex is reused here as the index of the first train; Integer.MIN_VALUE
                // marks that no delay is known.
                int startIndex = ConnectionUtils.indexOfFirstTrain(conn);
                int delay = Integer.MIN_VALUE;

                // check if the first train of the connection has a delay
                if (startIndex < conn.getSectionCount()
                        && (min = conn.getSectionAt(startIndex).getDeparture().getRealDepartureTime()) >= 0) {
                    delay = ConnectionUtils.diffMinutes(min,
                            conn.getSectionAt(startIndex).getDeparture().getDepartureTime());
                    delay = StringUtils.normalizeDelay(delay);
                }

                // display delay
                if (delay != Integer.MIN_VALUE) {
                    // Zero or more shows a plus sign, e.g. "+3" or "+0"; a negative delay such as
                    // -2 already carries its sign.
                    if (delay >= 0) {
                        list.setTextViewText(R.id.widget_start_delay, "+" + delay);
                    } else {
                        list.setTextViewText(R.id.widget_start_delay, delay + "");
                    }
                    list.setTextColor(R.id.widget_start_delay, new StopTimeFormatter(context).
                            getDelayColor(conn.getSectionAt(startIndex).getDeparture().getDepartureDelayInfo(), delay, "connection"));
                } else {
                    list.setTextViewText(R.id.widget_start_delay, "");
                }

                // Unless the config ignores walks, the start time comes from section 0, so an
                // initial walk counts.
                if (!AppConfig.getInstance().ignoreWalksInWidgetTimes()) { //include an initial walk section
                    startIndex = 0;
                }


                min = conn.getSectionAt(startIndex).getDeparture().getDepartureTime();
                // HHMM is shown with hours taken modulo 24: 2515 prints as "01:15" and 1437 as
                // "14:37".
                list.setTextViewText(R.id.widget_start_time,
                        String.format("%02d:%02d", min / 100 % 24, min % 100));

                int endIndexTrain = ConnectionUtils.indexOfLastTrain(conn);
                if (!AppConfig.getInstance().ignoreWalksInWidgetTimes()) { //include a final walk section
                    // Likewise the end time comes from the last section, so a final walk counts.
                    endIndexTrain = conn.getSectionCount() - 1;
                }

                min = conn.getSectionAt(endIndexTrain).getArrival().getArrivalTime();
                list.setTextViewText(R.id.widget_end_time,
                        String.format("%02d:%02d", min / 100 % 24, min % 100));
            } catch (Exception e) {
                // A failure inside a row is only printed; the partly filled row is still added
                // below.
                e.printStackTrace();
            }

            rviews.addView(R.id.widget_member_layout, list);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.haf_widget_connection;
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }
}
