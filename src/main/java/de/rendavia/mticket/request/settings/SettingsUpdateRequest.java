package de.rendavia.mticket.request.settings;

import de.rendavia.mticket.model.customer.SettingsUpdateModel;
import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

/**
 * Sends a settings update to the MobileShop backend. Authenticates only if the
 * user has credentials.
 */
public final class SettingsUpdateRequest extends SignedRequest {
    /**
     * @param context
     *            Context
     * @param profileModel
     *            The profile model.
     */
    public SettingsUpdateRequest(final Context context, final JsonObject profileModel) {
        // The JSON object's own string form is sent as the body, without going through
        // GsonProvider.
        super(context, BackendManager.getActiveBackend().getSettingsUpdateUrl(), profileModel.toString());
    }

    @Override
    protected final boolean needsAuth() {
        // Without stored credentials the update is sent unauthenticated instead of failing.
        return MobileShopSession.hasCredentials(getContext());
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), SettingsUpdateModel.class);
    }
}
