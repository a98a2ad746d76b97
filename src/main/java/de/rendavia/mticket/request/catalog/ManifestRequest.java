package de.rendavia.mticket.request.catalog;

import android.content.Context;

import de.rendavia.gson.GsonBuilder;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.model.ticket2.ServerConfig;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Fetches the server config live and without authorization. ManifestFallbackRequest returns this
 * request as its fallback.
 */
public class ManifestRequest extends SignedRequest<ServerConfig>
{

    public ManifestRequest(Context context)
    {
        super(context, BackendManager.getActiveBackend().getManifestUrl());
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
    protected ServerConfig parseResponse(ServerResponse response)
    {
        // A separate Gson is built on each call with the year-month-day date pattern. The shared
        // GsonProvider instance is not used for this parse.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(response.getBody(), ServerConfig.class);
    }

}
