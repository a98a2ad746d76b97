/*
 * Reopens a station board request from the history. Only StationBoardRequest items are handled,
 * and favorites send an extra tracking event. A copy of the request with its time cleared goes to
 * RequestNavigator, which chooses the loading screen and fill behaviour from the configured fill
 * mode.
 */
package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.history.adapter.OnItemClickListener;

/**
 * Click callback for selecting a station-board request from the history.
 * <p>
 * Selecting a favorite is tracked as 'use-favorite'.
 *
 * @see OnItemClickListener
 * @see RequestNavigator
 */
public class StationBoardHistoryClickListener implements OnItemClickListener<BaseRequest> {

    private TalnolorActivityHost host;

    public StationBoardHistoryClickListener(TalnolorActivityHost owner) {
        this.host = owner;
    }

    @Override
    public void onItemClick(@NonNull View v, @NonNull HistoryItem selected) {
        if (!(selected.getItem() instanceof StationBoardRequest)) {
            return;
        }

        if (selected.isFavorite()) {
            TrackingManager.trackEvent("use-favorite", new TrackingProperty[0]);
        }

        StationBoardRequest request = new StationBoardRequest((StationBoardRequest) selected.getItem()); // create a copy

        // Clearing the time on the copy leaves the history entry as stored, while the board is
        // requested without the saved time.
        request.setTime(null);

        RequestNavigator.showStationBoard(host.getActivity(), host.getScreenStack(), host.getSearchRequester(), request);
    }

}
