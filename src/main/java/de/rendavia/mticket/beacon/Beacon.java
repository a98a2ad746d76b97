/*
 * Turns a Bluetooth LE scan result into a beacon record. It checks the manufacturer data under id
 * 76, copies the UUID, major and minor bytes and the calibrated power, and estimates distance from
 * that power and the signal strength. equals and hashCode use the address plus UUID, major and
 * minor, so a later sighting of the same device matches an earlier one whatever its distance or
 * time.
 */
package de.rendavia.mticket.beacon;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;

import de.rendavia.mticket.common.HexUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Beacon-info with distance-estimation
 */
@SuppressLint("InlinedApi")
public class Beacon implements Cloneable {
    protected final static String TAG = "b";

    /**
     * Wall-clock milliseconds when this object was built, which BeaconExpiryTask compares against
     * to drop stale entries.
     */
    private final long timestamp;
    private final String address;
    private final byte uuid[];
    private final byte major[];
    private final byte minor[];
    private final byte txPower;

    private double distance = -1L;

    private ScanResult scanResult;

    /**
     * Creates a new Beacon from the given ScanResult<br>
     * Parses UUID and Power from the given advertising-data
     *
     * @param result scan result carrying the beacon's advertising-data
     */
    @SuppressLint("NewApi")
    public Beacon(ScanResult result) {
        if (result == null)
            throw new IllegalArgumentException("result is null");
        scanResult = result;
        this.timestamp = System.currentTimeMillis();
        this.address = result.getDevice().getAddress();
        byte manufactData[] = result.getScanRecord().getManufacturerSpecificData(
                76); // Apple's ManufacturerId
        if (manufactData == null) {
            throw new IllegalArgumentException("manufactData is null");
        }
        // The 23 bytes hold type and length at 0 and 1, the UUID at 2 to 17, major at 18 and 19,
        // minor at 20 and 21, and calibrated power at 22.
        if (manufactData.length != 23) {
            throw new IllegalArgumentException(
                    "manufactData doesn't match Apples length");
        }
        if (manufactData[0] != 0x02) { // 0x0215 is iBeacon
            throw new IllegalArgumentException(
                    "data type of manufactData is wrong, not a beacon");
        }
        if (manufactData[1] != 0x15) {
            throw new IllegalArgumentException(
                    "data length is manufactData wrong, not a beacon");
        }
        uuid = new byte[16];
        System.arraycopy(manufactData, 2, uuid, 0, 16);

        major = new byte[2];
        System.arraycopy(manufactData, 18, major, 0, 2);
        minor = new byte[2];
        System.arraycopy(manufactData, 20, minor, 0, 2);
        txPower = manufactData[manufactData.length - 1];

        int rssi = scanResult.getRssi();
        // Distance is the square root of 10^((txPower - rssi)/10). For txPower -59 and rssi -69
        // the base is 10 and the distance is about 3.16, and when rssi equals txPower it is 1.
        double base = Math.pow(10.0d, (txPower - rssi) / 10.0d);
        distance = Math.sqrt(base);
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @SuppressLint("NewApi")
    public final String getAddress() {
        return address;
    }

    public final short getMajor() {
        // ByteBuffer reads big-endian, so bytes 0x01 0x02 give 258, and values above 32767 come
        // out negative, e.g. 0xFF 0xFF gives -1.
        return ByteBuffer.wrap(major).getShort();
    }

    public final short getMinor() {
        return ByteBuffer.wrap(minor).getShort();
    }

    public final double getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "device=" + address + " uuid=" + HexUtils.toHexString(uuid) + " major="
                + getMajor() + " minor=" + getMinor() + " txCalibratedPower="
                + txPower + " distance= " + distance + "m";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        result = prime * result + Arrays.hashCode(major);
        result = prime * result + Arrays.hashCode(minor);
        result = prime * result + Arrays.hashCode(uuid);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Beacon other = (Beacon) obj;
        if (address == null) {
            if (other.address != null)
                return false;
        } else if (!address.equals(other.address))
            return false;
        if (!Arrays.equals(major, other.major))
            return false;
        if (!Arrays.equals(minor, other.minor))
            return false;
        if (!Arrays.equals(uuid, other.uuid))
            return false;
        return true;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
