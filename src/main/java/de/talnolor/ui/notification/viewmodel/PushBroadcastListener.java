/*
 * Sync callback that ignores the start and error events; only when sync finishes does it send a
 * local UI-update broadcast through the update listener's context. MessageRefreshTask sends the
 * same action.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import de.talnolor.notification.push.SyncCallback;

class PushBroadcastListener implements SyncCallback
{
    final PushUpdateListener updateListener;
    
    PushBroadcastListener(final PushUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onError(final String s) {
    }
    
    @Override
    public void onFinish() {
        LocalBroadcastManager.getInstance(this.updateListener.context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
