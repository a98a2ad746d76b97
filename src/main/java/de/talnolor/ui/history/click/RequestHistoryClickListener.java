/*
 * Re-runs a connection request picked from the history. Items that are not connection requests are
 * ignored. Otherwise the click is tracked as favorite or history use. A copy of the stored request
 * gets the configured default request type and no request time, and RequestNavigator starts it
 * under the configured fill mode.
 */
package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.history.adapter.OnItemClickListener;

/**
 * Click callback for selecting a request from the history.
 *
 * @see OnItemClickListener
 */
public class RequestHistoryClickListener implements OnItemClickListener<BaseRequest> {

    private TalnolorActivityHost host;

    public RequestHistoryClickListener(TalnolorActivityHost owner) {
        this.host = owner;
    }

    @Override
    public void onItemClick(@NonNull View v, @NonNull HistoryItem selected) {
        if (!(selected.getItem() instanceof ConnectionRequest)) {
            return;
        }

        TrackingManager.trackEvent(selected.isFavorite() ? "favorite-connection-selected" : "history-connection-selected", new TrackingProperty[0]);

        // Working on a copy leaves the stored history entry unchanged when the navigator later
        // sets filter and options on the request.
        ConnectionRequest request = new ConnectionRequest((ConnectionRequest) selected.getItem()); // create a copy

        request.setRequestType(AppConfig.getInstance().getString("DEFREQTYPE", "DEFAULT"));
        request.setRequestTime(null, false);

        RequestNavigator.start(host, request);
    }

}
