/*
 * Submits an order. Gson serializes the PaymentQuery as the body sent to the active backend's
 * order-submit URL, the request asks for authorization, and the reply is parsed into
 * PaymentOptionsWithId.
 */
package de.rendavia.mticket.request.payment;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.checkout3.PaymentOptionsWithId;
import de.rendavia.mticket.model.checkout3.PaymentQuery;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class OrderSubmitRequest extends SignedRequest<PaymentOptionsWithId>
{
    public OrderSubmitRequest(Context context, PaymentQuery paymentQuery)
    {
        // The URL and body are fixed at construction, so later changes to paymentQuery are not
        // sent.
        super(context, BackendManager.getActiveBackend().getOrderSubmitUrl(), GsonProvider.getGson().toJson(paymentQuery));
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }

    @Override
    protected PaymentOptionsWithId parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), PaymentOptionsWithId.class);
    }
}
