/*
 * Fetches the user's profile with a signed request carrying an empty JSON object, and returns the
 * response body mapped to LayoutBlocks.
 */
package de.rendavia.mticket.request.profile;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.response.LayoutBlocks;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Requests the user profile from the MobileShop backend.
 */
public final class ProfileRequest extends SignedRequest {
    public ProfileRequest(final Context context) {
        super(context, BackendManager.getActiveBackend().getProfileUrl(), "{}");
    }

    @Override
    protected final boolean needsAuth() {
        // Authentication is required regardless of session state; the backend URL is fixed when
        // the request is constructed.
        return true;
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), LayoutBlocks.class);
    }
}
