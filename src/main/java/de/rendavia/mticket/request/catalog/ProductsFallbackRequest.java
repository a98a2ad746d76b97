package de.rendavia.mticket.request.catalog;

import android.content.Context;
import android.support.annotation.NonNull;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.cart.Cart;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.request.EncryptedRequest;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the product list from a static URL chosen by the accept language, without authorization.
 */
public class ProductsFallbackRequest extends EncryptedRequest<List<BaseProduct>>
{
    public ProductsFallbackRequest(Context context)
    {
        // getAcceptLanguage runs inside the super call, before the object exists, so it has to be
        // static.
        super(context, BackendManager.getActiveBackend().getStaticProductsUrl(getAcceptLanguage(context)));
    }

    /**
     * Construct a request here to fallback to.
     *
     * @return  A server request for active requesting
     */
    @Override
    public SignedRequest createFallbackRequest()
    {
        // Returns a live CatalogListRequest to use in place of this static source.
        return new CatalogListRequest(getContext());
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
            // Same parsing as CatalogListRequest: the map's values become the list and the keys
            // are dropped.
            return new ArrayList<>(c.getProducts().values());
        }

        // Null when the body has no products field; an empty map yields an empty list.
        return null;
    }

    /**
     * @return True if the request should contain authorization credentials, false otherwise.
     */
    @Override
    protected boolean needsAuth()
    {
        return false;
    }

    @NonNull
    @Override
    protected String getEndpointName()
    {
        return "RenteRoStaticProductRequest";
    }
}
