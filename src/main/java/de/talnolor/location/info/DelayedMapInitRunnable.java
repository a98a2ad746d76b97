/*
 * Background-thread half of the delayed map preview set-up. It waits about one second, then, if
 * the fragment still has a view, hands a MapCreateRunnable to the fragment's postToMainThread.
 */
package de.talnolor.location.info;

class DelayedMapInitRunnable implements Runnable {
    final LocationInfoFragment owner;

    DelayedMapInitRunnable(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the wait. The initialized check below still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // nop
        }
        // initialized is false after onDestroyView, so a fragment whose view went away during the
        // wait never gets a map created.
        if (!owner.initialized) {
            return;
        }
        owner.postToMainThread(new MapCreateRunnable(this));
    }
}
