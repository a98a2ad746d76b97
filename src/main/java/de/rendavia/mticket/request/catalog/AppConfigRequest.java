/*
 * Asks the active backend's app-config URL for configuration matching the given QueryParams, which
 * Gson serializes as the body. The reply is parsed into an ExternalProduct, and the request is
 * authorized only for a logged-in session.
 */
package de.rendavia.mticket.request.catalog;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.cart.ExternalProduct;
import de.rendavia.mticket.model.cart.QueryParams;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

public class AppConfigRequest extends SignedRequest<ExternalProduct>
{
    public AppConfigRequest(final Context context, final QueryParams queryParams)
    {
        super(context, BackendManager.getActiveBackend().getAppConfigUrl(), GsonProvider.getGson().toJson(queryParams));
    }

    @Override
    protected boolean needsAuth()
    {
        // Authorization is requested only when the stored session both has credentials and is
        // logged in. Otherwise the same request goes out without it.
        return MobileShopSession.hasCredentials(getContext()) && MobileShopSession.isLoggedIn(getContext());
    }

    @Override
    protected ExternalProduct parseResponse(final ServerResponse response)
    {
        // A null response returns null instead of failing on getBody().
        if (response == null)
        {
            return null;
        }

        return GsonProvider.getGson().fromJson(response.getBody(), ExternalProduct.class);
    }
}
