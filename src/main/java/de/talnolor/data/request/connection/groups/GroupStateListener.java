/*
 * Callbacks from ConnectionGroupRequest: onGroupChanged for each group when a search starts, and
 * onActive/onIdle from the activity tracker, the latter two marked for the main thread.
 */
package de.talnolor.data.request.connection.groups;

import android.support.annotation.MainThread;

import de.talnolor.data.request.RequestProgressListener;

public interface GroupStateListener extends RequestProgressListener
{
    void onGroupChanged(ConnectionGroupConfiguration configuration);

    @MainThread
    void onActive();

    @MainThread
    void onIdle();
}
