package de.rendavia.mticket.request.session;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

/**
 * Checks the current session with authorization. The parsed result is always null, so callers
 * learn only success or an exception.
 */
public final class SessionRequest extends SignedRequest<Object>
{
    public SessionRequest(Context context)
    {
        super(context, BackendManager.getActiveBackend().getSessionUrl());
    }

    @Override
    protected boolean needsAuth()
    {
        return true;
    }

    /**
     * A 401 is handled here: the session is logged out if auto login is enabled and an HttpStatusException is thrown.
     *
     * @param response the response
     * @throws HttpStatusException if the server reports a 401
     */
    @Override
    protected void processResponse(final ServerResponse response) throws HttpStatusException
    {
        // A 401 skips the parent's processing entirely.
        if (response.getStatus().getStatusCode() == 401)
        {
            // The session is cleared only when autoLogin is set, but the exception is thrown
            // either way.
            if (autoLogin)
            {
                MobileShopSession.logout(getContext());
            }
            throw new HttpStatusException(response);
        }
        else
        {
            super.processResponse(response);
        }
    }

    @Override
    protected boolean login(String Username, String password)
    {
        // don't automatically retry login
        return false;
    }

    @Override
    protected Object parseResponse(final ServerResponse response)
    {
        // No body is read; success is signalled by returning without an exception.
        return null;
    }
}
