package de.rendavia.mticket.request.catalog;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.cart.Cart;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the product catalog live and without authorization. ProductsFallbackRequest returns this
 * request as its fallback.
 */
public class CatalogListRequest extends SignedRequest<List<BaseProduct>>
{

    public CatalogListRequest(Context context)
    {
        super(context, BackendManager.getActiveBackend().getCatalogListUrl());
    }

    /**
     * @return True if the request should contain authorization credentials, false otherwise.
     */
    @Override
    protected boolean needsAuth()
    {
        BackendManager.getActiveBackend();
        return false;
    }

    /**
     * Takes the response body from the server and builds the corresponding response object.
     */
    @Override
    protected List<BaseProduct> parseResponse(ServerResponse response)
    {
        Cart c = GsonProvider.getGson().fromJson(response.getBody(), Cart.class);

        if (c.getProducts() != null)
        {
            // Only the map's values are returned; the keys are dropped, and the order follows the
            // map's iteration.
            return new ArrayList<>(c.getProducts().values());
        }

        // Null when the body has no products field. A present but empty map yields an empty list
        // instead.
        return null;
    }

}
