/*
 * Runs station board searches for one StationTableDirectionViewModel. A PagingRequest is built
 * from the owner's current request source on first need and reused. search picks the data source
 * of a SwitchableJob by SearchMode, posts selection errors, then posts cached state and refreshes.
 * requestNow adjusts the request before searching; resume loads more pages. requestStations starts
 * a separate download whose progress toggles the owner's searching flag.
 */
package de.talnolor.location.stationtable;

import de.talnolor.data.TalnolorDataTypes;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes.SearchMode;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.PagingRequest;
import de.talnolor.data.request.stationboard.RequestModeFactory;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.stationboard.SwitchableJob;
import de.talnolor.data.request.p2w.P2wRequester;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class StationTableSearcher {
    final StationTableDirectionViewModel owner;
    private PagingRequest request;
    final Context context;

    public StationTableSearcher(StationTableDirectionViewModel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    private void createRequest() {
        StationBoardRequest sourceRequest = owner.getRequestSource().getValue();
        // Built only while request is null, so later changes to the request source do not rebuild
        // it. With no source value, request stays null and search posts an empty error.
        if (request == null && sourceRequest != null) {
            request = RequestModeFactory.createRequest(context, sourceRequest);
            // loading reflects whether the new request can switch between sources.
            owner.loading.postValue(request instanceof SwitchableJob);
            // The listener is attached once, at creation, so it receives results from every later
            // refresh and loadMore.
            request.addListener(new SearchResultListener(this));
        }
    }

    public synchronized void search(TalnolorDataTypes.SearchMode searchMode, boolean errorNeedsData) {
        createRequest();
        if (request == null) {
            owner.postError("", errorNeedsData);
            return;
        }
        RequestError err = null;
        // ONLINE_ONLY uses select(false) and OFFLINE_ONLY uses select(true); the two preferred
        // modes try one and fall back to the other. A request that is not a SwitchableJob skips
        // selection and leaves err null.
        if (searchMode == TalnolorDataTypes.SearchMode.ONLINE_ONLY) {
            if (request instanceof SwitchableJob) {
                err = ((SwitchableJob) request).select(false);
            }
        } else if (searchMode == TalnolorDataTypes.SearchMode.ONLINE_PREFERRED) {
            if (request instanceof SwitchableJob) {
                err = ((SwitchableJob) request).select(false);
                if (err.hasError()) {
                    err = ((SwitchableJob) request).select(true);
                    // Only the ONLINE_PREFERRED fallback shows a snackbar hint; the
                    // OFFLINE_PREFERRED fallback is silent.
                    String hint = context.getResources().getString(R.string.haf_offline_fallback_hint);
                    ViewUtils.showSnackbar(context, hint, false);
                }
            }
        } else if (searchMode == TalnolorDataTypes.SearchMode.OFFLINE_PREFERRED) {
            if (request instanceof SwitchableJob) {
                err = ((SwitchableJob) request).select(true);
                if (err.hasError()) {
                    err = ((SwitchableJob) request).select(false);
                }
            }
        } else if (searchMode == TalnolorDataTypes.SearchMode.OFFLINE_ONLY) {
            if (request instanceof SwitchableJob) {
                err = ((SwitchableJob) request).select(true);
            }
        }
        // In the preferred modes this is reached only after both choices fail. The error keeps
        // existing data and the request is not refreshed.
        if (err != null && err.hasError()) {
            String errMsg = ErrorMessages.getMessage(context, err);
            owner.postError(errMsg, true);
            return;
        }
        // False for any request that is not a SwitchableJob.
        owner.showingOnline.postValue(request instanceof SwitchableJob && ((SwitchableJob) request).isSecondaryActive());
        // Cached state is posted before refresh, so observers see the old data marked as cached
        // until SearchResultListener posts new departures.
        owner.postCachedState(errorNeedsData);
        request.refresh();
    }

    public void requestNow() {
        StationBoardRequest sourceRequest = owner.getRequestSource().getValue();
        // With the option on (default true) or no request, the request is only refreshed when it
        // has no time. Otherwise a past time is moved to now and a future one is kept; a request
        // for 10:00 made at 10:15 becomes 10:15. setTime changes the current value in place
        // without posting it.
        if (AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true) || sourceRequest == null) {
            if (sourceRequest != null && sourceRequest.getTime() == null) {
                owner.getOverviewOptions().refreshRequest();
            }
        } else {
            CurrentTime now = new CurrentTime();
            CurrentTime time = sourceRequest.getTime();
            if (time != null && now.getTimeMillis() > time.getTimeMillis()) {
                sourceRequest.setTime(now);
            }
            owner.getOverviewOptions().refreshRequest();
        }
        // Always ends in an ONLINE_PREFERRED search that keeps existing data on error.
        search(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED, true);
    }

    public void resume() {
        // Loads further pages on the existing request; with no request yet it posts "no data" as
        // an error instead of creating one.
        if (request != null) {
            owner.postCachedState(true);
            request.loadMore();
            owner.getOverviewOptions().refreshRequest();
        } else {
            owner.postError("no data", true);
        }
    }

    public void requestStations() {
        StationBoardRequest sourceRequest = owner.getRequestSource().getValue();
        // With no request set, nothing starts and the searching flag is left unchanged.
        if (sourceRequest != null) {
            owner.searching.postValue(true);
            P2wRequester downloader = new P2wRequester(context);
            ExtendedEntry historyEntry = HistoryFactory.getRelation(sourceRequest);
            // A history relation with ready info is downloaded in place of the raw request.
            if (historyEntry == null || historyEntry.getReadyInfo() == null) {
                downloader.startRequest(sourceRequest, new LoadingResetCallback(this));
            } else {
                downloader.startRequest(historyEntry.getReadyInfo(), new LoadingResetCallback(this));
            }
        }
    }
}
