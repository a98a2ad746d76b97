/*
 * Releases the thread blocked in WearHttpClient.doRequest when the wearable chain ends. On failure
 * it first stores the exception in the client's error field so the waiting thread can read it.
 */
package de.talnolor.push;

import java.util.concurrent.CountDownLatch;

class SyncCallback implements ResultCallback {

    final WearHttpClient client;
    final CountDownLatch latch;

    SyncCallback(WearHttpClient client, CountDownLatch latch) {
        this.client = client;
        this.latch = latch;
    }

    @Override
    public synchronized void onSuccess() {
        synchronized (client) {
            latch.countDown();
        }
    }

    @Override
    public synchronized void onError(Exception e) {
        client.error = e;

        synchronized (client) {
            latch.countDown();
        }
    }
}
