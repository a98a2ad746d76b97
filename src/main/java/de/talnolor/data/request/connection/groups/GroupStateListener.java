package de.talnolor.data.request.connection.groups;

import android.support.annotation.MainThread;

import de.talnolor.data.request.RequestCallback2;

public interface GroupStateListener extends RequestCallback2
{
    /**
     * Fired once per configured group each time startSearch runs.
     */
    void onGroupChanged(ConnectionGroupConfiguration configuration);

    @MainThread
    void onActive();

    @MainThread
    void onIdle();
}
