package de.rendavia.mticket.facade;

import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.sharedprefs.OnSessionChangedListener;

/**
 * Forwards session events from MobileShopSession to every listener in RenteroSdk.sessionListeners.
 * It iterates a snapshot, so a listener may unregister during the callback.
 */
final class SessionChangeForwarder implements OnSessionChangedListener
{
    @Override
    public final void onUserLoggedOut()
    {
        for (final AuthCallbacks listener : RenteroSdk.sessionListeners)
        {
            listener.onUserLoggedOut();
        }
    }

    @Override
    public final void onUserLoggedIn()
    {
        for (final AuthCallbacks listener : RenteroSdk.sessionListeners)
        {
            listener.onUserLoggedIn();
        }
    }
}
