/*
 * Journey details screen for the my-train tab in which a tap on a stop opens a popup menu through
 * MyTrainMenuCallback. That menu routes into three actions here: planning a connection from the
 * stop, opening its departure or arrival board, and showing its station info. Each request is
 * timed by buildRequestParams, which combines the journey's request date with the stop's time.
 * Refresh is turned off.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MainConfig;
import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Journey;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.StationTableScreen;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.location.StationTableTab;
import de.talnolor.location.StationTableTabs;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

import es.treenovum.desktop_app.ui.R;

/**
 * Screen showing the details of the user's train.
 */
public class MyTrainFragment extends JourneyDetailsScreen implements SearchTab {

    /**
     * Creates a new MyTrainFragment.
     *
     * @param host    The host of this fragment.
     * @param journey The journey to show.
     */
    public MyTrainFragment(TalnolorActivityHost host, Journey journey) {
        super(host, null, journey, null);
        setTitleText(getContext().getString(R.string.haf_nav_title_mytrain));
    }

    @NonNull
    @Override
    protected StopClickListener createStopClickListener() {
        return new MyTrainMenuCallback(this);
    }

    void takeLocationAsStart(SectionStop con) {
        // The stop becomes the origin with no destination. Its time comes from pickTime with
        // outgoing set to false.
        ConnectionRequest req = new ConnectionRequest(con.getLocation(), null, buildRequestParams(con, false));
        ConnectionRequestScreen.show(getViewNavigator(), talnolorContext,
                req, true, Integer.valueOf(200), false, false);
    }

    void showConnectionsFrom(SectionStop con, boolean outgoing) {
        StationBoardRequest stationBoardRequest = new StationBoardRequest(
                con.getLocation(),
                buildRequestParams(con, outgoing),
                outgoing);

        // With feeder/fetcher enabled, the board is narrowed to this train and journey at this
        // stop. A stop time of -1 is passed as null instead of a time. Real times reuse the date
        // of the board request.
        if (MainConfig.getInstance().isFeederFetcherEnabled()) {
            stationBoardRequest.setJourneyFilter(journey.getTrain().getName(), journey.getId(),
                    con.getLocation(),
                    con.getArrivalTime() == -1 ? null
                            : CurrentTime.of(stationBoardRequest.getTime().getDate(), con.getArrivalTime()),
                    con.getDepartureTime() == -1 ? null
                            : CurrentTime.of(stationBoardRequest.getTime().getDate(), con.getDepartureTime()));
        }
        StationTableScreen screen = StationTableScreenFactory.createScreenForRequest(getContext(), this,
                null, stationBoardRequest);

        getViewNavigator().showScreen(screen, this, 7);
    }

    void showLocationInfo(SectionStop con) {
        StationTableScreen screen = StationTableScreenFactory.createScreenForStation(getContext(),
                this, new StationTableTabs(StationTableTab.INFO), con.getLocation(), null);
        getViewNavigator().showScreen(screen, this, 7);
    }

    @NonNull
    private CurrentTime buildRequestParams(SectionStop con, boolean outgoing) {

        CurrentTime now = new CurrentTime();

        // A negative value from pickTime, such as -1, falls back to the current minutes.
        int conTime = ConnectionUtils.pickTime(con, outgoing);

        if (conTime < 0) {
            conTime = now.getMinutes();
        }

        // The date comes from the journey's request time when the details carry one, and from
        // today otherwise.
        CurrentTime rTime = journey.getDetails().getRequestTime();

        if (rTime == null) {
            rTime = now;
        }

        // Example: for a stop with no usable time on a journey without a request time, the result
        // is simply the current date and minutes.
        return new CurrentTime(rTime.getDate(), conTime);
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }
}
