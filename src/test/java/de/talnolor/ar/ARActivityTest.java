package de.talnolor.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.fragment.DialogHelper;
import de.talnolor.main.TalnolorApp;
import de.talnolor.positioning.RequestManager;
import hciserver.HciServer;

public class ARActivityTest extends AppTest {
    private HciServer hci;

    @Before
    public void startServer() throws Exception {
        // the position loader is one per process; a test's application is new
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        for (int i = 0; hci == null; i++) {
            try {
                hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() {
        hci.stop();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void arListsDeparturesOfStationNearby() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);

        TalnolorApp main = Robolectric.buildActivity(TalnolorApp.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, TalnolorApp.class)).setup().get();
        DialogHelper.openAugmentedReality(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), started.getComponent().getClassName());
        ARActivity ar = Robolectric.buildActivity(ARActivity.class, started).setup().get();

        // the device is at Talheim Hauptbahnhof
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1071);
        here.setLongitude(8.6631);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        settle(() -> {
            shadowOf(locations).simulateLocation(here);
            return !ar.stationItems.isEmpty() && ar.stationItems.get(0).getView() != null;
        });
        assertTrue(ar.stationItems.size() > 0);

        ArViewState station = ar.stationItems.get(0);
        station.getView().performClick();
        settle(() -> ar.departureList.getAdapter() != null && ar.departureList.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, ar.departureList.getVisibility());
        assertNotNull(ar.departureList.getAdapter());
        assertTrue(ar.departureList.getAdapter().getCount() > 0);
    }
}
