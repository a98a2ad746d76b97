/*
 * Releases the service's message wake lock when push processing reports either success or failure;
 * both callbacks do the same thing.
 */
package de.talnolor.firebase.messaging;

import de.talnolor.notification.messaging.PushMessageProcessingListener;

class WakeLockReleaseListener implements PushMessageProcessingListener {
    final MessagingService service;

    WakeLockReleaseListener(MessagingService service){
        super();
        this.service = service;
    }

    @Override
    public void onSuccess() {
        // The isHeld check avoids releasing a lock that the timeout already dropped, since
        // releasing an unheld wake lock throws.
        if (service.wakeLock.isHeld()) {
            service.wakeLock.release();
        }
    }

    @Override
    public void onError() {
        if (service.wakeLock.isHeld()) {
            service.wakeLock.release();
        }
    }
}
