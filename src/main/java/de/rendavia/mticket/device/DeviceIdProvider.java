package de.rendavia.mticket.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import de.rendavia.mticket.common.HashUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provides a device identifier.
 */
public class DeviceIdProvider {

    private static final String TAG = "c";

    private static String cachedDeviceId = null;

    private DeviceIdProvider() {
        // Prevent instantiation
    }

    /**
     * Returns a device identifier, cached after the first lookup.
     *
     * @param context A context instance.
     * @return Device id.
     */
    public static String getDeviceId(Context context) {

        if (cachedDeviceId == null) {

            // Later calls return this cached value without reading settings again.
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // This id is shared by many devices, so fall back to serial number or a hash of device info
            if (deviceId.equals("9774d56d682e549c")) {

                final String serialNumber = getSerialNumber();

                if (serialNumber != null && serialNumber.length() > 0) {

                    deviceId = serialNumber;

                } else {
                    // Fallback when no serial is found. For Build values X, Y and Z, the hashed
                    // text is "X Y - 'Z'", so devices of the same model get the same id.
                    deviceId = HashUtil.hash(Build.MANUFACTURER + ' ' + Build.DEVICE + " - '" + Build.MODEL + '\'');
                }
            }
            cachedDeviceId = deviceId;
        }

        return cachedDeviceId;
    }

    /**
     * Hashes the same id that getDeviceId returns, including any fallback value.
     */
    public static String getHashedDeviceId(Context context) {
        return HashUtil.hash(getDeviceId(context));
    }

    /**
     * Gets the device serial number via reflection.
     *
     * @return Serial number string, or null if unavailable.
     */
    private static String getSerialNumber() {

        String serial = null;

        try {
            // android.os.SystemProperties is not part of the public SDK, so it is reached by
            // reflection. get is static, so the receiver passed to invoke is not used.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            serial = (String) get.invoke(clazz, "ro.serialno");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // ignored
        }

        // Null if any reflective step fails. The caller treats an empty string the same as null.
        return serial;
    }
}
