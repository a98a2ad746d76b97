/*
 * Sends an account update. The caller's JsonObject goes unchanged as the body to the active
 * backend's update URL, the request asks for authorization, and the reply is parsed into a
 * ValidationResult.
 */
package de.rendavia.mticket.request.account;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.response2.ValidationResult;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

public class AccountUpdateRequest extends SignedRequest<ValidationResult>
{
    public AccountUpdateRequest(final Context context, JsonObject requestBody)
    {
        // requestBody must not be null. Its toString() gives the JSON text sent, so the caller
        // decides the whole field layout.
        super(context, BackendManager.getActiveBackend().getAccountUpdateUrl(), requestBody.toString());
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }

    @Override
    protected ValidationResult parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), ValidationResult.class);
    }
}
