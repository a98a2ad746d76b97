package de.talnolor.location.stationtable;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.p2w.ToastDownloadListener;

/**
 * The superclass's download feedback runs first, then the searching flag is cleared.
 */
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
     * Searching is cleared at start as well, so the flag stays true only until the download has
     * started.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        clearSearching();
    }

    private void clearSearching()
    {
        controller.owner.searching.postValue(false);
    }
}
