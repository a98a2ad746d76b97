package de.rendavia.mticket.request.catalog;

import android.content.Context;
import android.support.annotation.NonNull;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.ticket2.ShopMessageList;
import de.rendavia.mticket.request.EncryptedRequest;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Loads catalog messages from a static URL chosen by the accept language, without authorization.
 */
public class MessagesFallbackRequest extends EncryptedRequest<ShopMessageList>
{
    public MessagesFallbackRequest(final Context context)
    {
        // getAcceptLanguage runs inside the super call, before the object exists, so it has to be
        // static.
        super(context, BackendManager.getActiveBackend().getStaticMessagesUrl(getAcceptLanguage(context)));
    }

    /**
     * Construct a request here to fallback to.
     *
     * @return  A server request for active requesting
     */
    @Override
    public SignedRequest<ShopMessageList> createFallbackRequest()
    {
        // Returns a live CatalogMessagesRequest to use in place of this static source.
        return new CatalogMessagesRequest(getContext());
    }

    /**
     * Takes the response body from the server and builds the corresponding response object.
     */
    @Override
    protected ShopMessageList parseResponse(ServerResponse response)
    {
        // The body is parsed with the shared Gson, the same way CatalogMessagesRequest parses it.
        return GsonProvider.getGson().fromJson(response.getBody(), ShopMessageList.class);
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
        return "RenteRoStaticMessagesRequest";
    }
}
