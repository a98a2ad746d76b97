/*
 * Runnable that the product sync receiver posts with a delay; when run, it calls onSuccess on each
 * callback in RenteroSdk.syncErrorListeners.
 */
package de.rendavia.mticket.facade;

import de.rendavia.mticket.ResultCallback;

final class DelayedNotifyTask implements Runnable {
    final ProductSyncReceiver receiver;

    DelayedNotifyTask(ProductSyncReceiver productSyncReceiver) {
        this.receiver = productSyncReceiver;
    }

    @Override
    public final void run() {
        for (ResultCallback listener : RenteroSdk.syncErrorListeners) {
            listener.onSuccess();
        }
    }

}
