/*
 * Builds the login request. create() reads the active backend's login URL, Gson serializes the
 * Credentials into the body, and the constructor adds a device identifier. Authorization is not
 * requested, and the reply is parsed into a LoginResponse.
 */
package de.rendavia.mticket.request.login;

import de.rendavia.mticket.model.auth.LoginResponse;
import de.rendavia.mticket.model.auth.Credentials;
import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

import java.net.URL;

/**
 * Sends credentials to the server to log in.
 */
public final class SubmitRequest extends SignedRequest<LoginResponse>
{
    private SubmitRequest(final Context context, URL url, final Credentials credentials)
    {
        super(context, url, GsonProvider.getGson().toJson(credentials));
        // Runs after the base constructor has set the URL and body, so every SubmitRequest carries
        // the device identifier.
        addDeviceIdentifier();
    }

    @Override
    protected boolean needsAuth()
    {
        return false;
    }

    @Override
    protected LoginResponse parseResponse(ServerResponse response)
    {
        return GsonProvider.getGson().fromJson(response.getBody(), LoginResponse.class);
    }

    /**
     * The only way to get an instance, since the constructor is private. It resolves the URL from
     * whichever backend is active at call time.
     */
    public static SubmitRequest create(final Context context, final Credentials credentials)
    {
        final URL url;
        url = BackendManager.getActiveBackend().getLoginUrl();

        return new SubmitRequest(context, url, credentials);
    }
}
