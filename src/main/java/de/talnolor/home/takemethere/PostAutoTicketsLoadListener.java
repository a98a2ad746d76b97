/*
 * Receives the results of the nearby tickets request and hands them to a PostAutoTicketsApplyTask
 * posted to the UI thread, where the adapter's lists are replaced; of these callbacks, only
 * onResults acts.
 */
package de.talnolor.home.takemethere;

import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.search.ResultListener;
import de.talnolor.utils.AppInfo;

import java.util.List;

class PostAutoTicketsLoadListener implements ResultListener {
    final PostAutoTicketsPagerAdapter adapter;

    PostAutoTicketsLoadListener(PostAutoTicketsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onRawData(byte[] data) {

    }

    /**
     * The adapter is only changed inside the posted task, never on the thread that delivers the
     * results.
     */
    @Override
    public void onResults(List<GeoLocation> results) {
        AppInfo.runOnUiThread(new PostAutoTicketsApplyTask(this, results));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onServerException(ServerException e) {
    }
}
