package de.talnolor.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/**
 * A home screen widget that shows the result of a request. update() fills the widget's views and
 * hands them to the widget manager.
 *
 * @param <T> the request
 */
public abstract class AbstractWidget<T> {

    protected final Context context;
    protected final int widgetId;
    protected final T request;
    /** In ms: how soon the shown data gets old; updateViews lowers it. */
    protected long updateInterval = NextUpdateTime.DEFAULT_INTERVAL_MS;
    /** Whether this update asked the server. */
    protected boolean requestedOnline;

    protected AbstractWidget(Context context, int widgetId, T request) {
        this.context = context;
        this.widgetId = widgetId;
        this.request = request;
    }

    protected abstract void updateViews(RemoteViews rviews);

    protected abstract boolean hasContent();

    protected abstract int getLayoutId();

    protected abstract int getColumnCount();

    /** Builds the views and shows them in the widget. */
    public void update() {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        updateViews(views);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }

    public long getUpdateInterval() {
        return updateInterval;
    }

    /**
     * Until the first connection shown departs: then it leaves the list. At least one minute.
     */
    protected long computeUpdateInterval(ConnectionSet result) {
        if (result.size() == 0) {
            return NextUpdateTime.DEFAULT_INTERVAL_MS;
        }
        Itinerary first = result.getConnectionAt(0);
        CurrentTime departure = CurrentTime.create(first.getDeparture().getDay(),
                ConnectionUtils.pickTime(first.getFirstSection(), true));
        long minutes = departure.getTotalMinutes() - new CurrentTime().getTotalMinutes();
        return Math.max(60000L, minutes * 60000L);
    }

    /** Tracks a request that the widget sent. */
    protected void trackRequest(String event) {
        int id = TrackingManager.startTracking(context);
        TrackingManager.trackEvent(event, new TrackingProperty("source", "widget"));
        TrackingManager.stopTracking(id);
    }
}
