/*
 * Fetches the account information from the active backend's account-info URL with authorization
 * and turns the response body into a LayoutContainer using the shared Gson instance.
 */
package de.rendavia.mticket.request.account;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.response2.LayoutContainer;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class AccountInfoRequest extends SignedRequest<LayoutContainer>
{
    public AccountInfoRequest(final Context context)
    {
        // The body is an empty JSON object. The request sends no fields, so the payload selects
        // nothing.
        super(context, BackendManager.getActiveBackend().getAccountInfoUrl(), "{}");
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }

    @Override
    protected LayoutContainer parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), LayoutContainer.class);
    }
}
