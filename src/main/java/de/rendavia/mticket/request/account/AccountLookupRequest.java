/*
 * Looks up an account by username. The constructor builds a JSON body with one field and sends it
 * to the active backend's lookup URL without authorization. The reply body is then parsed into a
 * StatusMessage with the shared Gson instance.
 */
package de.rendavia.mticket.request.account;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.response2.StatusMessage;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * Request to look up an account by its username
 */
public class AccountLookupRequest extends SignedRequest<StatusMessage>
{

    public AccountLookupRequest(final Context context, String userName)
    {
        // The static createBody runs before the base constructor, so the body is complete by the
        // time the request exists.
        super(context, BackendManager.getActiveBackend().getAccountLookupUrl(), createBody(userName));
    }

    private static String createBody(final String userName)
    {
        final JsonObject props = new JsonObject();
        // For the username "user1" the body is {"username":"user1"}.
        props.addProperty("username", userName);

        return props.toString();
    }

    @Override
    protected boolean needsAuth()
    {
        return false;
    }

    @Override
    protected StatusMessage parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), StatusMessage.class);
    }
}
