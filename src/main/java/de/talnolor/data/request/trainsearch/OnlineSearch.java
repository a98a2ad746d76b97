/*
 * Search strategy that queries the server. Each search builds an HCIRequest with a StopHandler
 * made from the context and submits an OnlineSearchTask to the default executor inherited from
 * ListenerHub. getStatus reports DEVICE_OFFLINE when no network is available, which makes
 * HybridSearch refuse to switch here and makes the task's onStart cancel.
 */
package de.talnolor.data.request.trainsearch;

import android.content.Context;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.hci.handler.StopHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.utils.AppInfo;

public class OnlineSearch extends SearchStrategy
{
	final StopHandler handler;

	final Context context;

	private final TrainSearchRequest params;

	public OnlineSearch(Context context, TrainSearchRequest params)
	{
		this.context = context;
		this.params = params;
		handler = HciHandlerFactory.createStopHandler(context);
	}

    @Override
    public void searchNearby()
    {
        // With a start location the handler builds a nearby request around it; without one it
        // builds the rectangle form.
        HCIRequest request = params.getStart() != null ? handler.createNearbyRequest(params) :
                                                         handler.createNearbyRectRequest(params);

        getProvider().submit(new OnlineSearchTask(this, request));
    }

    @Override
    public void searchJourneys()
    {
        HCIRequest request = handler.createSearchRequest(params);
        getProvider().submit(new OnlineSearchTask(this, request));
    }

    @Override
    public RequestError getStatus() {
        return new RequestError(AppInfo.isNetworkAvailable(context) ? RequestErrorCode.NONE :
                                                                      RequestErrorCode.DEVICE_OFFLINE, null);
    }
}
