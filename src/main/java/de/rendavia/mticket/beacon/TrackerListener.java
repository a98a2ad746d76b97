package de.rendavia.mticket.beacon;

/**
 * Listener that gets notified when the closest Beacon changes or the list is
 * empty
 *
 */
public interface TrackerListener {
    /**
     * onBeaconListEmpty is called from the expiry Timer thread.
     */
    void onBeaconListEmpty();

    void onClosestBeaconChanged(Beacon beacon);
}
