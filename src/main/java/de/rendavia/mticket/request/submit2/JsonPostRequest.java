/*
 * Posts an order delivery, serialized by Gson, to the active backend's order URL as an
 * authenticated signed request, and parses the reply into a Receipt.
 */
package de.rendavia.mticket.request.submit2;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.order.OrderDelivery;
import de.rendavia.mticket.model.order.Receipt;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public final class JsonPostRequest extends SignedRequest {

    public JsonPostRequest(final Context c,
                           final OrderDelivery delivery) {

        // The delivery is turned into a JSON string here, so changes made to the object after
        // construction do not change the body sent.
        super(c, BackendManager.getActiveBackend().getOrderUrl(),
                GsonProvider.getGson().toJson(delivery));
    }

    @Override
    protected Receipt parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), Receipt.class);
    }

    @Override
    protected boolean needsAuth() {
        return true;
    }
}
