package de.rendavia.mticket;

/**
 * Listener of the host app for the shop session: told when the user logs in or out.
 */
public interface AuthCallbacks
{
    void onUserLoggedIn();

    void onUserLoggedOut();
}
