/*
 * Posts a profile, given as a JSON object, to the active backend's profile-update URL as a signed
 * request. The reply is parsed as an Errors model, which the caller receives as the result.
 */
package de.rendavia.mticket.request.profile;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.response.Errors;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Sends an updated profile to the MobileShop backend server.
 */
public final class ProfileUpdateRequest extends SignedRequest {
    /**
     * @param context
     *            Context
     * @param profileModel
     *            The profile model.
     */
    public ProfileUpdateRequest(final Context context, final JsonObject profileModel) {
        // The body is the object's string form, taken once here, so changes made to profileModel
        // after construction are not sent.
        super(context, BackendManager.getActiveBackend().getProfileUpdateUrl(), profileModel.toString());
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), Errors.class);
    }

    @Override
    protected final boolean needsAuth() {
        return true;
    }
}
