/*
 * Creates an order. Gson serializes the PaymentRedirect as the body sent to the active backend's
 * order-create URL, the request asks for authorization, and the response is parsed into
 * PaymentOptions.
 */
package de.rendavia.mticket.request.payment;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.checkout3.PaymentOptions;
import de.rendavia.mticket.model.checkout3.PaymentRedirect;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class OrderCreateRequest extends SignedRequest<PaymentOptions>
{
    public OrderCreateRequest(Context context, PaymentRedirect paymentRedirect)
    {
        // The backend URL is read once here, so switching backends later does not retarget an
        // existing request.
        super(context, BackendManager.getActiveBackend().getOrderCreateUrl(), GsonProvider.getGson().toJson(paymentRedirect));
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }

    @Override
    protected PaymentOptions parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), PaymentOptions.class);
    }
}
