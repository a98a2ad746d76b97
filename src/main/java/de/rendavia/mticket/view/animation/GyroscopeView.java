/*
 * The sensor listener stores the negated x-axis accelerometer reading in tiltX. An executor runs
 * GyroRunnable every 30 ms after a 200 ms delay; its GyroTask turns tiltX into a damped, clamped
 * offset and resizes marginView on the UI thread. GyroLayoutListener fills in the widths and the
 * offset range once layout is done. The package-private fields are state shared by these classes
 * and are written from executor, background and UI threads. Becoming visible restarts the sensor
 * and the schedule through initViews, and any other visibility stops them through update.
 */
package de.rendavia.mticket.view.animation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.rendavia.mticket.view.Refreshable;
import de.rentero.mobile.android.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Shows an image whose horizontal offset follows the device's tilt, read from the accelerometer.
 */
public class GyroscopeView extends FrameLayout implements SensorEventListener, Refreshable {

    private static final String TAG = "a";
    /* Schedule Vars */
    float baseOffset, delta, velocity, adjustedVelocity, targetOffset;
    int viewWidth, imageWidth, minOffset, maxOffset;
    float tiltX;
    boolean paused;
    /**
     * threshold is initialised from maxDelta, which is declared before it, so threshold starts at
     * 15; maxDelta also caps each tick's velocity at plus or minus 30.
     */
    float dampingFactor = 10f, maxDelta = 30f, threshold = maxDelta / 2f, decay = 1f;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Drawable drawable;
    ImageView gyroImage;
    public ScheduledFuture<?> scheduledTask;
    private ScheduledExecutorService executor;
    private int intervalMillis = 30;
    private long initialDelayMillis = 200;
    private ViewTreeObserver treeObserver;
    LinearLayout parentLayout;
    FrameLayout marginView;
    View rootView;

    public GyroscopeView(final Context context, final Drawable drawable) {
        super(context);
        this.drawable = drawable;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews();
    }


    @SuppressWarnings("deprecation")
    private void initViews() {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating into this view attaches the layout and returns this view itself, so
            // rootView is this GyroscopeView, and it is inflated only once across repeated
            // initViews calls.
            rootView = inflater.inflate(R.layout.rentero_security_element_gyroscope, this);
        }

        gyroImage = (ImageView) rootView.findViewById(R.id.rentero_gyroscope_image);
        gyroImage.setImageDrawable(drawable);

        treeObserver = gyroImage.getViewTreeObserver();
        if (treeObserver.isAlive()) {
            treeObserver.addOnGlobalLayoutListener(new GyroLayoutListener(this));
        }

        parentLayout = (LinearLayout) findViewById(R.id.parent_view_linear);
        marginView = (FrameLayout) rootView.findViewById(R.id.marginView);
        // Cleared here so that a restart after update resumes computing offsets.
        paused = false;

        registerSensor();
        // Every call creates a new executor and schedule; update shuts down the current pair.
        executor = Executors.newScheduledThreadPool(0);
        scheduledTask = executor.scheduleAtFixedRate(new GyroRunnable(this), initialDelayMillis, intervalMillis,
                TimeUnit.MILLISECONDS);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            this.initViews();
        } else {
            update();
        }
    }

    private void registerSensor() {
        this.sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final Sensor mySensor = event.sensor;
        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the x axis is used; the negation sets which way the image moves for a given
            // tilt.
            tiltX = event.values[0] * -1;
        }
    }

    @Override
    public final void update() {
        // Stops the pipeline without interrupting a running tick: cancel(false) lets a current run
        // finish, and paused makes any tick that still runs skip its computation and cancel the
        // future.
        this.unregisterSensor();
        if (this.scheduledTask != null && !this.scheduledTask.isCancelled()) {
            this.scheduledTask.cancel(false);
        }
        if (this.executor != null) {
            this.executor.shutdown();
        }
        this.paused = true;

        this.treeObserver = null;
    }

}
