package de.rendavia.mticket.request.catalog;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.ticket2.ShopMessageList;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Live, unauthenticated source of catalog messages. MessagesFallbackRequest returns this request
 * as its fallback.
 */
public class CatalogMessagesRequest extends SignedRequest<ShopMessageList>
{

    public CatalogMessagesRequest(Context context)
    {
        super(context, BackendManager.getActiveBackend().getCatalogMessagesUrl());
    }

    /**
     * @return True if the request should contain authorization credentials, false otherwise.
     */
    @Override
    protected boolean needsAuth()
    {
        return false;
    }

    /**
     * Takes the response body from the server and builds the corresponding response object.
     */
    @Override
    protected ShopMessageList parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), ShopMessageList.class);
    }

}
