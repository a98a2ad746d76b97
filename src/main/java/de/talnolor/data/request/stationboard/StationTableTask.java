/*
 * Network task behind StationBoardLoader. It builds an HCI station board request from the loader's
 * query and time, runs it, and parses the reply into a Departure result that it both stores on the
 * loader and returns. Progress and errors go through a LoaderCallback bound to the loader. When
 * configured, the query is first replaced with the version parsed from the reply.
 */
package de.talnolor.data.request.stationboard;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.Departure;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestTask;
import de.talnolor.hci.handler.StationBoardHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.utils.RevitalisationUtils;

class StationTableTask extends RequestTask {
    private final LoaderCallback callback;

    final StationBoardLoader loader;
    final boolean refresh;

    /**
     * Constructs a task bound to the given loader.
     */
    StationTableTask(StationBoardLoader loader, Context context, boolean refresh) {
        super(context);
        this.loader = loader;
        this.refresh = refresh;
        this.callback = new LoaderCallback(loader, refresh);
    }

    @Override
    protected void onResult(Object result) {
        deliverResult((Departure) result);
    }

    @Override
    protected Object computeResult() {
        return loadStationTable();
    }

    @Override
    protected void onCancelled() {
        callback.onFinished();
    }

    protected Departure loadStationTable() {
        StationBoardHandler handler = HciHandlerFactory.createNearbyHandler(loader.context);
        HCIRequest request = handler.createRequest(loader.query, loader.query.getTime());
        // Uses a dedicated station table server when that key is configured, and the client's
        // default server otherwise.
        HciClient client = MainConfig.getInstance().hasKey("URL_HCI_SERVER_STATIONTABLE")
                ? new HciClient(loader.context, "URL_HCI_SERVER_STATIONTABLE")
                : new HciClient(loader.context);
        // this.client is the task's inherited field, not the local HciClient; the callback
        // receives the client's progress and errors.
        HCIResult result = client.execute(this.client, request, callback);

        // With HISTORY_UPDATE_IN_SEARCH on (default false) and a known location, the query parsed
        // from the reply is merged with the current one by RevitalisationUtils. A non-null outcome
        // replaces loader.query, so both the parse below and later loads use it.
        if (MainConfig.getInstance().getBoolean("HISTORY_UPDATE_IN_SEARCH", false) && loader.query.getLocation() != null) {
            StationBoardRequest query = handler.parseRequest(result);
            query = RevitalisationUtils.revitalizeRequest(query, loader.query);
            if (query != null) {
                loader.query = query;
            }
        }

        loader.results = handler.getResultParser().parse(result, loader.query);

        // When there is no location, or for location type 99, and there are results, the first
        // departure's train handle is stored in the query.
        if ((loader.query.getLocation() == null || loader.query.getLocation().getType() == 99) && loader.results.getCount() > 0) {
            // This changes the possibly replaced loader.query, so the handle is later written out
            // by toQuery as iStartStationTrain.
            loader.query.setTrainHandle(loader.results.getItem(0).getTrain().getHandle());
        }

        return loader.results;
    }

    @Override
    protected void onError(Exception e) {
        if (e instanceof ServerException) {
            callback.showException((ServerException) e);
        } else {
            // Failures other than ServerException lose their detail and appear as CGI_FAIL with a
            // fixed localized message.
            callback.showError(new RequestError(RequestErrorCode.CGI_FAIL, loader.context.getString(R.string.haf_error_linfo_msg)));
        }
    }

    protected void deliverResult(Departure aResult) {
        // A Departure carrying its own error is reported through showError; otherwise the callback
        // is finished.
        if (aResult.getError() != null) {
            callback.showError(aResult.getError());
        } else {
            callback.onFinished();
        }
    }

}
