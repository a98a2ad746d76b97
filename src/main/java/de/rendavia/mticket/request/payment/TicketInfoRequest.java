/*
 * Requests ticket info for a chosen PaymentMethod. Its id alone is sent to the active backend's
 * ticket-info URL with authorization. The parsed PaymentSelection gets the original PaymentMethod
 * attached before it is returned.
 */
package de.rendavia.mticket.request.payment;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout3.PaymentSelection;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class TicketInfoRequest extends SignedRequest<PaymentSelection>
{
    /**
     * Stored so that parseResponse can attach the full method to the result.
     */
    private PaymentMethod orderRef;

    public TicketInfoRequest(Context context, PaymentMethod orderRef)
    {
        super(context, BackendManager.getActiveBackend().getTicketInfoUrl(), createBody(orderRef));
        this.orderRef = orderRef;
    }

    private static String createBody(PaymentMethod paymentMethod)
    {
        final JsonObject props = new JsonObject();

        // Only the id is sent. A null paymentMethod fails here with a NullPointerException before
        // the base constructor runs.
        props.addProperty("id", paymentMethod.getId());

        return props.toString();
    }

    @Override
    protected PaymentSelection parseResponse(ServerResponse response)
    {
        PaymentSelection ps = GsonProvider.getGson().fromJson(response.getBody(), PaymentSelection.class);

        if (ps != null)
        {
            // Skipped when Gson returns null, for example for an empty body.
            ps.setMethod(this.orderRef);
        }

        return ps;
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }
}
