/*
 * Signed request whose needsAuth returns false, so the base sends it without the authentication
 * step. The other requests that answer true rely on that step. Its body is caller-supplied
 * credentials, and its reply is mapped to an access token type.
 */
package de.rendavia.mticket.request.user;

import de.rendavia.mticket.model.auth.TConnectAccessToken;
import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.auth.TConnectCredentials;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public final class PostUserRequest extends SignedRequest {

    public PostUserRequest(final Context context, final TConnectCredentials data) {
        // Sends the credentials as JSON to the auth URL without prior authentication and parses
        // the reply as an TConnectAccessToken.
        super(context, BackendManager.getActiveBackend().getAuthUrl(),
                GsonProvider.getGson().toJson(data));
    }

    @Override
    protected TConnectAccessToken parseResponse(final ServerResponse response) {
        // The reply body is mapped field by field onto TConnectAccessToken by the shared Gson
        // instance.
        return GsonProvider.getGson().fromJson(response.getBody(), TConnectAccessToken.class);
    }

    @Override
    protected boolean needsAuth() {
        return false;
    }
}
