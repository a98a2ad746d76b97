/*
 * Requests details for a chosen PaymentMethod. Only its id is sent to the active backend's
 * ticket-detail URL with authorization. The parsed SelectedPaymentMethod then gets the original
 * PaymentMethod attached, so callers keep the full object and not just the id.
 */
package de.rendavia.mticket.request.payment;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.checkout3.SelectedPaymentMethod;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class TicketDetailRequest extends SignedRequest<SelectedPaymentMethod>
{
    /**
     * Held from construction so that parseResponse can link the result back to the method it was
     * requested for.
     */
    private PaymentMethod orderRef;

    public TicketDetailRequest(Context context, PaymentMethod orderRef)
    {
        super(context, BackendManager.getActiveBackend().getTicketDetailUrl(), createBody(orderRef));
        this.orderRef = orderRef;
    }

    private static String createBody(PaymentMethod paymentMethod)
    {
        final JsonObject props = new JsonObject();

        // The body holds only the method's id. A null orderRef throws a NullPointerException here,
        // before the base request is built.
        props.addProperty("id", paymentMethod.getId());

        return props.toString();
    }

    @Override
    protected SelectedPaymentMethod parseResponse(ServerResponse response)
    {
        SelectedPaymentMethod spm = GsonProvider.getGson().fromJson(response.getBody(), SelectedPaymentMethod.class);

        if (spm != null)
        {
            // Gson yields null for an empty body, so the method is attached only when parsing
            // produced an object.
            spm.setMethod(this.orderRef);
        }

        return spm;
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }
}
