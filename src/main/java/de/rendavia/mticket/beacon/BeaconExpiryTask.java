/*
 * Periodic timer job that drops beacons created more than 5000 ms ago. Once none remain, it clears
 * the tracker's closest beacon, tells its listener, cancels itself and resets timerRunning so the
 * next addBeacon starts a new timer.
 */
package de.rendavia.mticket.beacon;

import de.rendavia.mticket.common.LogCat;

import java.util.TimerTask;

/**
 * Removes Beacons from their tracker after 5 seconds and stops the timer when
 * there are no more Beacons
 *
 */
class BeaconExpiryTask extends TimerTask {
    private String tag = BeaconExpiryTask.class.getSimpleName();

    final BeaconTracker tracker;

    BeaconExpiryTask(BeaconTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        // Removing entries while iterating works because beacons is a ConcurrentHashMap, whose
        // iterators do not throw ConcurrentModificationException.
        for (Beacon optimus : tracker.beacons.values()) {
            long diff = currentTime - optimus.getTimestamp();
            if (diff > 5000L) {
                LogCat.v(tag, "Removing beacon: " + optimus);
                tracker.beacons
                        .remove(optimus.getAddress());

            }
        }
        if (tracker.beacons.size() == 0) {
            tracker.closestBeacon = null;
            if (tracker.listener != null) {
                tracker.listener.onBeaconListEmpty();
            }
            this.cancel();
            tracker.timerRunning = false;
        }
    }
}
