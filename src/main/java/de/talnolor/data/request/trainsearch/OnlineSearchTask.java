/*
 * Runs one server search for an OnlineSearch and reports to its listeners. onStart rechecks the
 * network status on the UI thread and cancels when offline. computeResult executes the prepared
 * HCIRequest over the inherited connection, passing the listener for progress, and parses the
 * result with the handler's parser. A null or empty list becomes TRAINSEARCH_EMPTY_RESULT.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.OnlineRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;

import java.util.List;

class OnlineSearchTask extends OnlineRequest
{
	final OnlineSearch search;
    private TrainSearchListener listener;
    private HCIRequest request;

	@SuppressWarnings("unchecked")
    @Override
    protected void onResult(Object result)
    {
        deliverResults((List<TrainJourney>) result);
    }


    @Override
    protected Object computeResult()
    {
        return queryResults();
    }

    public OnlineSearchTask(OnlineSearch search, HCIRequest request)
	{
		super(search.context);
		this.search = search;
        listener = new ForwardingTrainSearchListener(search);
        this.request = request;
	}

	@Override
	protected void onStart()
	{
		RequestError status = search.getStatus();

		if (status.hasError()) {
			// The cancel comes from the UI thread, so the worker may already be computing; the
			// later isCancelled checks then drop the result and onCancelled sends onFinish.
			cancel();
			listener.onStatus(status);
		}
	}

	protected List<TrainJourney> queryResults()
	{
		HciClient client = new HciClient(search.context);
		HCIResult result = client.execute(connection, request, listener);

		// A null server result yields a null list, which deliverResults reports as an empty
		// result.
		return result != null ? search.handler.getParser().parse(result) : null;
	}

	protected void deliverResults(List<TrainJourney> results)
	{
		if (results != null && results.size() > 0) {
			listener.onResults(results);
		} else {
			listener.onStatus(new RequestError(RequestErrorCode.TRAINSEARCH_EMPTY_RESULT, null));
		}

		listener.onFinish();
	}

	/**
	 * Listeners get no onFinish after an error, since this hook only sends a status.
	 */
	@Override
	protected void onError(Exception ex)
	{
	    // Special handling if this is a server exception
	    if(ex instanceof ServerException) {
            listener.onAppError((ServerException) ex);
        } else {
            listener.onStatus(new RequestError(RequestErrorCode.CGI_FAIL, search.context.getString(R.string.haf_error_linfo_msg)));
        }
	}

	@Override
	protected void onCancelled()
	{
		// After a cancel, the status sent in onStart is followed by this finish event and no
		// results.
		listener.onFinish();
	}
}
