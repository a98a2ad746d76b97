package de.rendavia.mticket.beacon;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import de.rendavia.mticket.common.HexUtils;
import de.rendavia.mticket.common.LogCat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs a filtered BLE scan while listeners are registered and forwards tracker events to every
 * listener.
 */
public class BeaconScanner implements TrackerListener {

    static final String TAG = "g";

    /**
     * UUID the scan filter matches; its length sizes the filter buffer.
     */
    private static final byte[] beaconUuid = HexUtils.fromHexString("A77A1B6849A74DBF914C760D07FBB87B");

    private static BeaconScanner instance = null;

    private BluetoothAdapter adapter;

    private BluetoothLeScanner scanner;

    private boolean scanning = false;
    final BeaconTracker tracker = new BeaconTracker();
    /**
     * Copy-on-write set, so the forwarding loops see a snapshot and listeners may add or remove
     * themselves during a callback.
     */
    private final CopyOnWriteArraySet<BeaconScanListener> listeners = new CopyOnWriteArraySet<BeaconScanListener>();

    @SuppressLint("NewApi")
    private ScanCallback scanCallback = new BeaconScanCallback(this);

    private BeaconScanner() {
    }

    private static boolean hasBluetoothPermission(Context c) {
        return (c.getPackageManager().checkPermission(
                Manifest.permission.BLUETOOTH, c.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    private static boolean hasBluetoothAdminPermission(Context c) {
        return (c.getPackageManager().checkPermission(
                Manifest.permission.BLUETOOTH_ADMIN, c.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Adds a ScanListener to this class and starts scanning when this is the
     * first listener<br>
     * Notifies the listener about the current closest beacon if the tracker
     * isn't empty
     *
     * @param c        Context
     * @param listener listener that should be added
     * @return true if the listener was successfully added
     */
    public final boolean addListener(Context c, BeaconScanListener listener) {

        if (listener == null) {
            return false;
        }

        boolean added = listeners.add(listener);

        // Scanning is attempted only when this add leaves exactly one listener. If a check below
        // fails, the listener stays registered and later adds do not retry. This first listener
        // gets no immediate closest-beacon callback.
        if (listeners.size() == 1) {

            // first added listener - we need to start scanning
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // first check the prerequisites
                adapter = BluetoothAdapter.getDefaultAdapter();

                // Both permissions are checked against the package's grants. Without them the
                // method returns early and scanning stays false.
                if (!hasBluetoothPermission(c)
                        || !hasBluetoothAdminPermission(c)) {
                    return added;
                }

                if ((adapter == null) || (!adapter.isEnabled())) {
                    return added;
                }

                // we can start scanning

                scanner = adapter.getBluetoothLeScanner();

                // register for callbacks
                tracker.setListener(this);

                // build filter
                BluetoothLeScanner s = scanner;
                List<ScanFilter> filters = new ArrayList<ScanFilter>();
                ScanFilter.Builder beaconFilterBuilder = new ScanFilter.Builder();
                // ManufacturerId for Apple is 0x004C == 76
                ByteBuffer manufactData = ByteBuffer
                        .allocate(beaconUuid.length + 2);
                // Buffer is 2 header bytes plus the UUID. With no mask set, the filter compares
                // these bytes as a prefix of the advertised manufacturer data.
                manufactData.put(0, (byte) 0x02); // iBeacon
                manufactData.put(1, (byte) 0x15); // Data length
                byte b;
                for (int i = 0; i < beaconUuid.length; i++) {
                    b = beaconUuid[i];
                    manufactData.put(2 + i, b);
                }
                beaconFilterBuilder
                        .setManufacturerData(76, manufactData.array());
                filters.add(beaconFilterBuilder.build());

                // build settings
                ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
                // Low-power mode trades detection latency for battery.
                settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);

                // start scanning with filter
                s.startScan(filters, settingsBuilder.build(), scanCallback);
                // Set only after startScan; removeListener stops scanning only when this is true.
                scanning = true;
            }
        } else {
            if (added) {
                if (tracker.getClosestBeacon() != null) {
                    // notify listener about current closest beacon
                    listener.onClosestBeaconChanged(tracker.getClosestBeacon());
                }
            }
        }
        return added;
    }

    /**
     * Removes the listener from the list anyway<br>
     * Stops scanning when this was the last listener
     *
     * @param c        Context
     * @param listener that should be removed
     * @return true when the listener was previously in the list
     */
    public final boolean removeListener(Context c,
                                        BeaconScanListener listener) {
        boolean removed = listeners.remove(listener);

        if (listeners.size() == 0) {
            // no listeners left - stop scanning
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // adapter is non-null whenever scanning is true. If Bluetooth is off or a
                // permission was withdrawn, scanning stays true and the tracker keeps this as its
                // listener.
                if ((hasBluetoothPermission(c))
                        && (hasBluetoothAdminPermission(c)) && (scanning)
                        && (adapter.isEnabled())) {
                    scanning = false;
                    BluetoothLeScanner s = scanner;
                    s.stopScan(scanCallback);
                    tracker.setListener(null);
                }
            }
        }

        return removed;
    }

    @Override
    public final void onClosestBeaconChanged(Beacon beacon) {
        LogCat.d(TAG, "onClosestBeaconChanged " + beacon);
        // Runs synchronously on the caller's thread, which is the scan callback or the expiry
        // timer.
        for (BeaconScanListener listener : listeners) {
            listener.onClosestBeaconChanged(beacon);
        }
    }

    @Override
    public final void onBeaconListEmpty() {
        LogCat.d(TAG, "onBeaconListEmpty()");
        for (BeaconScanListener listener : listeners) {
            listener.onBeaconListEmpty();
        }
    }
}
