/*
 * Queries the order status from the active backend with authorization and parses the reply into a
 * PaymentMethodList.
 */
package de.rendavia.mticket.request.payment;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.checkout3.PaymentMethodList;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class OrderStatusRequest extends SignedRequest<PaymentMethodList>
{
    public OrderStatusRequest(Context context)
    {
        // No body is passed here, unlike the order create and submit requests. Only the URL is
        // given.
        super(context, BackendManager.getActiveBackend().getOrderStatusUrl());
    }

    @Override
    protected PaymentMethodList parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), PaymentMethodList.class);
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }
}
