/*
 * Download listener for the station request started by StationTableSearcher.requestStations. The
 * parent shows the usual toasts, and this class drives the owner's searching flag: true on start,
 * false on error, exception or finish.
 */
package de.talnolor.location.stationtable;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.p2w.ToastDownloadListener;

class LoadingResetCallback extends ToastDownloadListener
{
    final StationTableSearcher controller;

    LoadingResetCallback(StationTableSearcher stationTableSearcher)
    {
        super(stationTableSearcher.context);
        controller = stationTableSearcher;
    }

    @Override
    public void showError(RequestError error)
    {
        super.showError(error);
        clearSearching();
    }

    @Override
    public void showException(ServerException exception)
    {
        super.showException(exception);
        clearSearching();
    }

    @Override
    public void onFinished()
    {
        super.onFinished();
        clearSearching();
    }

    /**
     * Searching is kept set at start, so the flag stays true until the download has
     * finished.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        controller.owner.searching.postValue(true);
    }

    /**
     * Shared by all three ending callbacks, so a failed download clears the flag just as a
     * finished one does.
     */
    private void clearSearching()
    {
        controller.owner.searching.postValue(false);
    }
}
