/*
 * Authenticated signed request that sends an empty JSON object to the active backend's user-data
 * URL and parses the reply body into a LayoutResponse with Gson.
 */
package de.rendavia.mticket.request.user;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.auth.LayoutResponse;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public final class FetchUserDataRequest extends SignedRequest {

    public FetchUserDataRequest(final Context c) {
        // The URL is fixed by the backend active at construction.
        super(c, BackendManager.getActiveBackend().getUserDataUrl(), "{}");
    }

    @Override
    protected LayoutResponse parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), LayoutResponse.class);
    }

    @Override
    protected boolean needsAuth() {
        return true;
    }
}
