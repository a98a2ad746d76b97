/*
 * Fetches the monitored stops as a Task. execute sends a request prepared by the caller through
 * the given HCI client, using a new HTTP client and no progress listener, then parses the push
 * channels from the reply.
 */
package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import de.talnolor.data.PushChannel;
import de.talnolor.hci.handler.SubscriptionRequestBuilder;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;

import java.util.List;

final class StopLoadTask implements Task {
    final SubscriptionRequestBuilder service;
    final HciClient executor;
    final Context context;
    final HCIRequest request;

    StopLoadTask(SubscriptionRequestBuilder service, HciClient executor, Context context, HCIRequest request) {
        this.service = service;
        this.executor = executor;
        this.context = context;
        this.request = request;
    }

    @Override
    public Object execute() throws ErrorWithCode, ServerException {
        return fetchStops();
    }

    public List<PushChannel> fetchStops() throws ErrorWithCode, ServerException {
        // A new HTTP client is created on each call instead of being passed in with the other
        // dependencies.
        HCIResult response = this.executor.execute(HttpClientFactory.create(this.context), this.request, null);
        return this.service.getBuilder().parseMonitoredStops(response);
    }

    /**
     * Cancelling has no effect; a request already running completes.
     */
    @Override
    public void cancel() {
    }
}
