/*
 * Starts the station list flow for a journey. An unloaded journey is loaded first, with this
 * object as the listener; once it loads, or if it was already loaded, a StationListTask is posted
 * through AppInfo. A load error instead adds the given screen back to the screen stack under
 * requestTag.
 */
package de.talnolor.planner;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Journey;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.push.HciTaskFactory;
import de.talnolor.utils.AppInfo;

public class TripPlannerTask implements JourneyChangeListener {

    /**
     * Read by StationListTask, together with searchStore.
     */
    TalnolorActivityHost host;
    private TalnolorFragment location;
    private String requestTag;
    Journey searchStore;

    public TripPlannerTask(TalnolorActivityHost host, TalnolorFragment location, String requestTag, Journey searchStore) {
        this.host = host;
        this.location = location;
        this.requestTag = requestTag;
        this.searchStore = searchStore;
    }

    public void start() {
        if (!searchStore.isLoaded()) {
            requestConnections();
        } else {
            openStationList();
        }
    }


    private void requestConnections() {
        host.getScreenStack();
        searchStore.load(HciTaskFactory.getInstance(host.getContext()), this);
    }

    private void openStationList() {
        AppInfo.post(new StationListTask(this));
    }


    @Override
    public void onLoadError(RequestError error) {
        host.getScreenStack().addScreen(location, null, requestTag, 7);
    }

    @Override
    public void onLoaded() {
        openStationList();
    }


}
