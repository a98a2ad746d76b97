/*
 * Loads nearby locations for a module view on whatever thread runs it, then posts the result back
 * to the main thread. run builds request parameters around the view's current location, sends a
 * blocking batch request with this object as progress listener, and hands the list to
 * NearbyPoiUpdater, which fills the adapter. Request and app errors go to the shared error message
 * helpers.
 */
package de.talnolor.home.view;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

import java.util.Vector;

/** Helper class that loads nearby poi data from server. */
class NearbyPoiLoader implements Runnable, RequestProgressListener {
    final HomeModuleNearbyPoiView moduleView;

    NearbyPoiLoader(HomeModuleNearbyPoiView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void run() {
        RequestParams requestParams = new RequestParams();

        // With no known location the parameters keep their defaults and the request is still sent.
        if (moduleView.location != null) {
            int lat = moduleView.location.getLatitude();
            int lon = moduleView.location.getLongitude();
            GeoLocation origin = new GeoLocation("current");
            origin.setLongitude(lon);
            origin.setLatitude(lat);
            origin.setType(98);
            origin.setCurrent(true);
            requestParams.setOrigin(origin);

            // A config value of -1 means the limit is not set, so only configured limits are
            // written into the parameters and the others keep their defaults.
            int maxDist = AppConfig.getInstance().getInt("HOME_MODULE_POIS_NEARBY_MAX_DISTANCE", -1);
            if (maxDist != -1) {
                requestParams.setMaxTransferTime(maxDist);
            }

            int maxAmount = AppConfig.getInstance().getInt("HOME_MODULE_POIS_NEARBY_MAX_AMOUNT", -1);
            if (maxAmount != -1) {
                requestParams.setMinTransferTime(maxAmount);
            }

            requestParams.setFlags(4);
        }

        Vector<GeoLocation> entries;
        entries = JourneyRequests.loadJourneysBatch(moduleView.getContext(), HttpClientFactory.create(moduleView.getContext()), this, requestParams);

        // Views may only be changed on the main thread, so the loaded list is applied there
        // instead of on this thread.
        AppInfo.runOnMainThread(new NearbyPoiUpdater(this, entries));

    }

    @Override
    public void onData(byte[] bufView) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onRequestError(RequestError errornr) {
        ErrorMessages.showRequestError(moduleView.getContext(), errornr);
    }

    @Override
    public void onAppError(ServerException error) {
        ErrorMessages.showAppError(moduleView.getContext(), error);
    }

    @Override
    public void onCancelled() {
        moduleView.getContext().getString(R.string.haf_search_cancelled);
    }
}
