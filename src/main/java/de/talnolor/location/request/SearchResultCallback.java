/*
 * Handles the result of a station board search started from StationTableRequestFragment. On
 * success it sets the search mode, pushes a station table screen for the request, stores the
 * request in the fragment's model, adds it to favorites and adds an app shortcut. On error it
 * shows a message while the fragment is visible. The context and screen stack are held through
 * weak references.
 */
package de.talnolor.location.request;

import de.talnolor.data.TalnolorDataTypes;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.TalnolorDataTypes.SearchMode;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.shortcuts.AppShortcutManager;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewUtils;

import java.lang.ref.WeakReference;

class SearchResultCallback implements RequestCallback {

    final StationTableRequestFragment owner;

    private final WeakReference<Context> contextRef;
    private final WeakReference<ScreenStackManager> activityRef;
    private final boolean offlineOnly;

    SearchResultCallback(StationTableRequestFragment container, @NonNull Context c,
                         @NonNull ScreenStackManager screenStackManager, boolean offline) {

        owner = container;
        contextRef = new WeakReference<>(c);
        activityRef = new WeakReference<>(screenStackManager);
        offlineOnly = offline;
    }

    @Override
    public void onError(BaseRequest request, ErrorCode errorCode, GeoLocation loc) {

        // Errors that arrive while the fragment is not visible show no message. The message uses
        // the fragment's own context, not the weak reference.
        if (owner.isVisible()) {
            ViewUtils.showMessage(owner.getContext(),
                    ErrorMessages.getMessage(owner.getContext(), errorCode, loc), true);
        }
    }

    @Override
    public void onSuccess(@NonNull BaseRequest req) {
        Context context = contextRef.get();
        ScreenStackManager activity = activityRef.get();
        // If either reference has been collected, all success handling is skipped, including
        // storing the request and adding the favorite.
        if (context != null && activity != null) {
            StationBoardRequest stationBoardRequest = (StationBoardRequest) req;
            // The mode is set on the request before the screen is created from it, so the new
            // screen gets offline-only or online-preferred as chosen at construction.
            req.setSearchMode(offlineOnly ? TalnolorDataTypes.SearchMode.OFFLINE_ONLY
                    : TalnolorDataTypes.SearchMode.ONLINE_PREFERRED);
            activity.pushScreen(
                    StationTableScreenFactory.createScreenForRequest(context, owner, null,
                            stationBoardRequest), owner, "departure", 7);

            // setRequest also saves the request's station, time and direction for later reads.
            owner.requestModel.setRequest(stationBoardRequest);
            FavoriteManager.add(stationBoardRequest);

            new AppShortcutManager(context).addShortcut(stationBoardRequest);
        }
    }
}
