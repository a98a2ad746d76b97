/*
 * Turns rotation-vector sensor events into a compass bearing and a pitch for a BearingListener.
 * start() registers at UI rate and stop() unregisters. In between, onSensorChanged drops events
 * that come within intervalMs of the last report, converts the vector to a rotation matrix and
 * then to angles, and reports them in degrees. The two arrays are reused for every event.
 */
package de.talnolor.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Reports the bearing of the device from its rotation sensor, at most once per interval.
 */
public class BearingSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final BearingListener listener;
    private final long intervalMs;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Starts at 0, so the first event passes the throttle once the time since boot is at least
     * intervalMs.
     */
    private long lastReport;

    public BearingSensor(Context context, BearingListener listener, long intervalMs) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    /**
     * @return false when the device has no rotation sensor
     */
    public boolean start() {
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
        if (sensor == null) {
            return false;
        }
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.elapsedRealtime();
        // With an interval of 200 and a last report at 1000, an event at 1150 is dropped and one
        // at 1200 is reported.
        if (now - lastReport < intervalMs) {
            return;
        }
        lastReport = now;
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth lies in -180..180 degrees; adding 360 and taking % 360 maps it to 0..360, so
        // -90 becomes 270.
        float bearing = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        float pitch = (float) Math.toDegrees(orientation[1]);
        listener.onBearingChanged(bearing, pitch);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
