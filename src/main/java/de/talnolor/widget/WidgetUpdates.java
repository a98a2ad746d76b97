package de.talnolor.widget;

import android.content.Context;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.storage.PreferenceStore;

/**
 * One round of widget updates: each widget shows the result of the request stored for it
 * ("widgetdata"): the connections of a connection request, the departures of a station's
 * board; then the next round is planned for when the first of them gets old.
 */
public class WidgetUpdates {

    private WidgetUpdates() {
    }

    public static void run(Context context, int[] widgetIds) {
        long interval = Long.MAX_VALUE;
        if (widgetIds != null) {
            for (int widgetId : widgetIds) {
                BaseRequest request = BaseRequest.parse(PreferenceStore.get("widgetdata").get(String.valueOf(widgetId)));
                AbstractWidget<?> widget = null;
                if (request instanceof ConnectionRequest) {
                    widget = new ConnectionWidget(context, widgetId, (ConnectionRequest) request);
                } else if (request instanceof StationBoardRequest) {
                    widget = new StationWidget(context, widgetId, (StationBoardRequest) request);
                }
                if (widget != null) {
                    widget.update();
                    interval = Math.min(interval, widget.getUpdateInterval());
                }
            }
        }
        NextUpdateTime.setInterval(context, interval == Long.MAX_VALUE ? NextUpdateTime.DEFAULT_INTERVAL_MS : interval);
        WidgetUpdater.getInstance(context).scheduleNextUpdate();
    }
}
