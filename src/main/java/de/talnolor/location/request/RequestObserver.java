package de.talnolor.location.request;

import android.arch.lifecycle.LiveData;

import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * Lets the time input follow the request from now on; an observer registered before is replaced.
 */
class RequestObserver implements Runnable {
    final StationTableRequestFragment screen;

    RequestObserver(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        LiveData<StationBoardRequest> requestData = screen.requestModel.getRequestLiveData();
        requestData.removeObservers(screen);
        requestData.observe(screen, request -> screen.resetInput());
    }
}
