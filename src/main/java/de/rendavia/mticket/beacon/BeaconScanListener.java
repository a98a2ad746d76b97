/*
 * Receives closest-beacon changes and empty-list notices that BeaconScanner forwards to each
 * registered listener.
 */
package de.rendavia.mticket.beacon;

public interface BeaconScanListener {
    void onClosestBeaconChanged(Beacon beacon);

    void onBeaconListEmpty();
}
