/*
 * Feeds each single scan result into the scanner's tracker as a Beacon, while batch results and
 * scan failures are only logged. When a result's manufacturer data does not match the beacon
 * format, the Beacon constructor throws IllegalArgumentException. That exception is caught and
 * logged, so one bad advertisement does not stop tracking.
 */
package de.rendavia.mticket.beacon;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import de.rendavia.mticket.common.LogCat;

import java.util.List;

/**
 * Callback for ScanResults<br>
 * Tracks the beacons that are found nearby
 *
 */
final class BeaconScanCallback extends ScanCallback {
    final BeaconScanner scanner;

    BeaconScanCallback(BeaconScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        LogCat.i(BeaconScanner.TAG, "onBatchScanResults");
        for (ScanResult result : results) {
            LogCat.v(BeaconScanner.TAG, result.toString());
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        LogCat.w(BeaconScanner.TAG, "onScanFailed errorCode=" + errorCode);
    }

    @Override
    public final void onScanResult(int callbackType,
                                   ScanResult result) {
        {
            // A null result is skipped without any log line.
            if (result != null) {
                try {
                    Beacon beacon = new Beacon(result);
                    scanner.tracker.addBeacon(beacon);
                } catch (IllegalArgumentException e) {
                    LogCat.w(BeaconScanner.TAG, e.getClass().getSimpleName()
                            + " in onScanResult() " + e.getMessage());
                }
            }
        }
    }
}
