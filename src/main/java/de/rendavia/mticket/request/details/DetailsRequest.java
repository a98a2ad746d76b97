/*
 * Builds an unauthenticated request for the details of one cart item. The constructor serializes
 * the item with the shared Gson instance as the body, and the response body is mapped to a
 * DetailsResponseModel.
 */
package de.rendavia.mticket.request.details;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.details.DetailsResponseModel;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * {@link DetailsRequest} handles requests on the Cart details REST resource on the MobileShop
 * backend.
 */
public class DetailsRequest extends SignedRequest {
    private static final String TAG = "a";

    public DetailsRequest(final Context context, final CartItem product) {
        // The URL comes from whichever backend is active at construction, so a later backend
        // switch does not change this request.
        super(context, BackendManager.getActiveBackend().getDetailsUrl(), GsonProvider.getGson().toJson(product));
    }

    @Override
    protected final boolean needsAuth() {
        return false;
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), DetailsResponseModel.class);
    }
}
