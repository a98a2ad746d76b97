/*
 * Callback that receives a built, non-null connection request; ConnectionStarter calls it once per
 * path it takes.
 */
package de.talnolor.ui.notification.viewmodel;

import android.support.annotation.NonNull;

import de.talnolor.data.request.connection.ConnectionRequest;

public interface ConnectionCallback
{
    void onRequestCreated(@NonNull final ConnectionRequest request);
}
