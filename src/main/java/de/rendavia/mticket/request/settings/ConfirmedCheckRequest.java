/*
 * Calls the confirmed-check resource with an empty JSON body and returns the parsed
 * SelectionModel, marked with whether the request went out authenticated.
 */
package de.rendavia.mticket.request.settings;

import de.rendavia.mticket.model.customer.SelectionModel;
import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

/**
 * Authenticates only if the user has credentials and is logged in; the parsed
 * response records whether the request was authenticated.
 */
public final class ConfirmedCheckRequest extends SignedRequest {
    /**
     * Set as a side effect of needsAuth and read in parseResponse, so it reflects the last
     * needsAuth call. It stays false if needsAuth never ran.
     */
    private boolean confirmed;

    public ConfirmedCheckRequest(final Context context) {
        super(context, BackendManager.getActiveBackend().getConfirmedCheckUrl(), "{}");
    }

    @Override
    protected final boolean needsAuth() {
        confirmed = MobileShopSession.hasCredentials(getContext())
                && MobileShopSession.isLoggedIn(getContext());
        return confirmed;
    }

    @Override
    protected final Object parseResponse(final ServerResponse response) {
        SelectionModel obj = GsonProvider.getGson().fromJson(response.getBody(), SelectionModel.class);
        // A logged-out user, or one without credentials, gets confirmed set to false here.
        obj.setConfirmed(confirmed);
        return obj;
    }
}
