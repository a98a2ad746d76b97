package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.picker.callback.ItemListener;
import de.talnolor.ui.adapter.LocationSelectListener;

/**
 * Click callback for selecting a location from the history. The location is passed to the
 * item listener or, if null was passed as item listener, opened in a station board.
 *
 * @see RequestNavigator
 * @see LocationSelectListener
 */
public class LocationSelectClickListener extends LocationHistoryClickListener implements LocationSelectListener {

    /**
     * May be null. Selections then open a station board instead of being returned to a caller.
     */
    private ItemListener listener;

    public LocationSelectClickListener(TalnolorActivityHost owner, ItemListener listener) {
        super(owner);
        this.listener = listener;
    }

    @Override
    protected void onLocationClicked(@NonNull View v, GeoLocation selected) {
        selectLocation(selected);
    }

    /**
     * Shared by history clicks and onLocationSelected, so both paths behave alike.
     */
    private void selectLocation(GeoLocation selected) {
        if (listener != null) {
            listener.onItemPicked(selected, 10000);
        } else {
            CurrentTime now = new CurrentTime();

            // The board is requested for the time of the click.
            RequestNavigator.showStationBoard(host.getActivity(), host.getScreenStack(), host.getSearchRequester(), new StationBoardRequest(selected, now, true));
        }
    }

    @Override
    public void onLocationSelected(GeoLocation selected) {
        selectLocation(selected);
    }
}
