/*
 * Checks that a train search request names a start and reports the outcome to a callback on
 * whatever thread runs it. A missing or empty start name is rejected with
 * INPUT_INCOMPLETE_STATION; any other request is passed on through onSuccess.
 */
package de.talnolor.data.request;

import android.content.Context;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Checks a train search request for a screen and hands it on to the callback when it may run.
 * Run it on its own thread.
 */
public class SearchRequestTask implements Runnable {

    private final Context context;
    private final ScreenStackManager screens;
    private final AppServices services;
    private final TrainSearchRequest request;
    private final RequestCallback callback;
    private final TalnolorFragment screen;
    private final TalnolorFragment current;

    public SearchRequestTask(Context context, ScreenStackManager screens, AppServices services, TrainSearchRequest request,
                             RequestCallback callback, TalnolorFragment screen, TalnolorFragment current) {
        this.context = context;
        this.screens = screens;
        this.services = services;
        this.request = request;
        this.callback = callback;
        this.screen = screen;
        this.current = current;
    }

    @Override
    public void run() {
        // Null is tested before length, so both null and an empty name take the error branch; the
        // error carries no location, and RequestCallback dispatch delivers it to onError or
        // onRequestFailed.
        if (request.getStartName() == null || request.getStartName().length() == 0) {
            callback.onError(request, ErrorCode.INPUT_INCOMPLETE_STATION, null);
        } else {
            callback.onSuccess(request);
        }
    }
}
