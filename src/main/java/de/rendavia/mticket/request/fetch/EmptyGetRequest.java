/*
 * Signed request that sends an empty JSON object to the active backend's resources URL without
 * authentication, and parses the reply body into a ResourceBundle with Gson.
 */
package de.rendavia.mticket.request.fetch;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.resource.ResourceBundle;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public final class EmptyGetRequest extends SignedRequest {

    public EmptyGetRequest(final Context c) {
        // The URL comes from whichever backend is active when the request is built.
        super(c, BackendManager.getActiveBackend().getResourcesUrl(), "{}");
    }

    @Override
    protected ResourceBundle parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), ResourceBundle.class);
    }

    @Override
    protected boolean needsAuth() {
        return false;
    }
}
