/*
 * Authenticated signed request that posts a caller-built JSON object, in its string form, to the
 * active backend's user post URL, and parses the reply into an ErrorResponse.
 */
package de.rendavia.mticket.request.user;

import android.content.Context;
import android.support.annotation.NonNull;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.auth.ErrorResponse;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public final class PostJsonObjectRequest extends SignedRequest {

    public PostJsonObjectRequest(final Context c, @NonNull JsonObject body) {
        // body must not be null; its text is taken here, so later edits to the object are not
        // sent.
        super(c, BackendManager.getActiveBackend().getUserPostUrl(), body.toString());
    }

    @Override
    protected final ErrorResponse parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), ErrorResponse.class);
    }

    @Override
    protected final boolean needsAuth() {
        return true;
    }
}
