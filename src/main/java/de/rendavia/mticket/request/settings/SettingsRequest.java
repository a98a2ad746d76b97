/*
 * Fetches the app settings with a signed request whose body is an empty JSON object, and maps the
 * response body to a SettingsResponseModel.
 */
package de.rendavia.mticket.request.settings;

import de.rendavia.mticket.model.customer.SettingsResponseModel;
import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Requests app settings from MobileShop.
 */
public final class SettingsRequest extends SignedRequest {
    public SettingsRequest(final Context context) {
        super(context, BackendManager.getActiveBackend().getSettingsUrl(), "{}");
    }

    @Override
    protected final boolean needsAuth() {
        // Signing here is unconditional, unlike the settings update, which signs only when
        // credentials exist.
        return true;
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        return GsonProvider.getGson().fromJson(response.getBody(), SettingsResponseModel.class);
    }
}
