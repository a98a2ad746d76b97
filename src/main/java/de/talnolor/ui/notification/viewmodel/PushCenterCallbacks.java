/*
 * Sync callback that drives the push center's loading display: start begins loading, an error
 * message goes to showError, and finish ends loading.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.notification.push.SyncCallback;

class PushCenterCallbacks implements SyncCallback
{
    final PushCenterMain pushCenter;
    
    PushCenterCallbacks(final PushCenterMain pushCenter) {
        this.pushCenter = pushCenter;
    }
    
    @Override
    public void onStart() {
        this.pushCenter.view.startLoading();
    }
    
    @Override
    public void onError(final String s) {
        this.pushCenter.view.showError(s);
    }
    
    @Override
    public void onFinish() {
        this.pushCenter.view.finishLoading();
    }
}
