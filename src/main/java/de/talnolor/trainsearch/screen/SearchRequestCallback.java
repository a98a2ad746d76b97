/*
 * Handles the outcome of the SearchRequestTask started by SearchRequestScreen.search. A failure
 * shows a message built from the error code and the location tag. On success it creates a
 * SearchResultScreen with the request screen as parent, pushes it with code 7 and starts the
 * search. The search reuses the useCache flag chosen when the button was pressed.
 */
package de.talnolor.trainsearch.screen;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewUtils;

class SearchRequestCallback implements RequestCallback {
    final SearchRequestScreen screen;
    private final boolean useCache;

    SearchRequestCallback(SearchRequestScreen screen, boolean useCache) {
        this.screen = screen;
        this.useCache = useCache;
    }

    @Override
    public void onError(BaseRequest request, ErrorCode error, GeoLocation tag) {
        String message = ErrorMessages.getMessage(screen.getContext(), error, tag);
        // The message is shown through the host context.
        ViewUtils.showMessage(screen.talnolorContext.getContext(), message, true);
    }

    @Override
    public void onSuccess(@NonNull BaseRequest request) {
        SearchResultScreen resultScreen = new SearchResultScreen(screen.talnolorContext, screen);

        screen.talnolorContext.getScreenStack().push(resultScreen, screen, 7);
        // The request reported by the task is cast to TrainSearchRequest for the search.
        resultScreen.startSearch((TrainSearchRequest) request, useCache);
    }
}
