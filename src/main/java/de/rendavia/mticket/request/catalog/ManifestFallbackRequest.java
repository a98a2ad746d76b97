package de.rendavia.mticket.request.catalog;

import android.content.Context;
import android.support.annotation.NonNull;

import de.rendavia.gson.GsonBuilder;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.model.ticket2.ServerConfig;
import de.rendavia.mticket.request.EncryptedRequest;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Loads the server config from a static URL chosen by the accept language, without authorization.
 */
public class ManifestFallbackRequest extends EncryptedRequest<ServerConfig>
{
    public ManifestFallbackRequest(final Context context)
    {
        // getAcceptLanguage runs inside the super call, before the object exists, so it has to be
        // static.
        super(context, BackendManager.getActiveBackend().getStaticManifestUrl(getAcceptLanguage(context)));
    }

    /**
     * Construct a request here to fallback to.
     *
     * @return  A server request for active requesting
     */
    @Override
    public SignedRequest createFallbackRequest()
    {
        // Returns a live ManifestRequest to use in place of this static source.
        return new ManifestRequest(getContext());
    }

    /**
     * Takes the response body from the server and builds the corresponding response object.
     */
    @Override
    protected ServerConfig parseResponse(ServerResponse response)
    {
        // Uses the same date pattern as ManifestRequest, so the static and live configs parse
        // alike.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(response.getBody(), ServerConfig.class);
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
        // A fixed name that sets this static endpoint apart from the live one.
        return "RenteRoStaticManifestRequest";
    }
}
