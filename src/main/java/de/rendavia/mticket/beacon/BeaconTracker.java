package de.rendavia.mticket.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks a list of beacons<br>
 * Entries get removed after 5 seconds
 *
 */
public class BeaconTracker {
    protected final static String TAG = "d";

    /**
     * Keyed by device address, so a new sighting replaces the old entry and refreshes its
     * timestamp.
     */
    final ConcurrentHashMap<String, Beacon> beacons = new ConcurrentHashMap<>();

    volatile Beacon closestBeacon;

    private final BeaconDistanceComparator comparator = new BeaconDistanceComparator();
    TrackerListener listener;
    volatile boolean timerRunning = false;

    /**
     * Adds a Beacon to the Tracker and starts the timer on the first time
     * called<br>
     * Notifies the listener when a new closest beacon was added
     *
     * @param beacon the beacon that should be added
     */
    public final void addBeacon(Beacon beacon) {
        // add beacon to list
        beacons.put(beacon.getAddress(), beacon);

        // find closest
        Beacon closest = null;
        if (beacons.size() > 0) {
            // Sorts a copy of the values; entry 0 has the smallest distance.
            List<Beacon> beaconsSorted = new ArrayList<Beacon>(
                    beacons.values());
            Collections.sort(beaconsSorted, comparator);
            closest = beaconsSorted.get(0);
        }

        // inform listener when new beacon is closest
        Beacon newClosest = (Beacon) closest.clone();
        if (listener != null) {
            // Null only before the first add or after expiry emptied the map.
            if (closestBeacon == null) {
                listener.onClosestBeaconChanged(beacon);
            } else if (!closestBeacon.equals(newClosest)) {
                listener.onClosestBeaconChanged(newClosest);
            }
        }
        closestBeacon = newClosest;

        // start timer
        if (!timerRunning) {
            // Cleared by the expiry task when it cancels, so the next add schedules a fresh Timer
            // ticking every 5 s after a 5 s delay.
            timerRunning = true;
            new Timer().schedule(
                    new BeaconExpiryTask(this), 5000L, 5000L);
        }
    }

    /**
     * The closest Beacon that was most recently added
     */
    public final Beacon getClosestBeacon() {
        return closestBeacon;
    }

    /**
     * Optional Listener that will be notified when the closest beacon changes
     * or the list is empty
     */
    public final void setListener(TrackerListener listener) {
        this.listener = listener;
    }
}
