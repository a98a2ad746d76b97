/*
 * Drives AR from the map's mode chooser on a 360x640dp screen with native drawing, saving
 * screenshots along the way. The test adds the shadow's accelerometer and magnetic sensors,
 * enables GPS, clears the process-wide RequestManager instance and starts the timetable server. It
 * answers the rationale and camera request by hand, then builds the started ARActivity in
 * landscape. Simulated positions and sensor events then drive the station list, the departure
 * list, the marker, the turn-back arrow and, 0.36 degrees north, the question to update and the
 * bare hint. The steps run in this order because each uses what the one before produced.
 */
package de.talnolor.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import de.talnolor.main.LaunchedAppTest;
import de.talnolor.positioning.RequestManager;
import de.talnolor.ui.view.MultiStateToggleButton;
import es.treenovum.desktop_app.ui.R;

/**
 * AR departures from the map's mode chooser: the camera is allowed when asked, the stations around
 * the device show, and a station's departures are listed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ARActivityTest extends LaunchedAppTest {

    @Before
    public void startServer() throws Exception {
        // the position loader is one per process; a test's application is new
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        startTimetableServer();
    }

    /**
     * Depth-first search over the screen's views, the same walk as find in AppTest; returns the
     * first MultiStateToggleButton, or null if there is none.
     */
    private static MultiStateToggleButton chooser(View view) {
        if (view instanceof MultiStateToggleButton) {
            return (MultiStateToggleButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MultiStateToggleButton found = chooser(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void arFromTheMapListsDeparturesOfStationNearby() throws Exception {
        // Both sensors are added before launch, so the AR screen's getDefaultSensor calls find
        // them and the events sent later reach its listeners.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        returningUser();
        launch();
        openMenuEntry(activity.getString(R.string.haf_show_map));

        // the mode chooser offers AR and the map; AR asks for the camera
        assertTrue(settle(() -> chooser(activity.getCurrentScreen().getView()) != null));
        MultiStateToggleButton modes = chooser(activity.getCurrentScreen().getView());
        assertEquals(View.VISIBLE, modes.getVisibility());
        // Two children, AR first and the map second, so the click below on child 0 picks AR.
        assertEquals(2, modes.getChildCount());
        screenshot(activity.getWindow().getDecorView(), "map-mode-chooser");
        modes.getChildAt(0).performClick();
        // why: the rationale, then the system's question
        assertTrue(settle(() -> shownDialogWith(activity.getString(R.string.haf_permission_rationale_ar)) != null));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // One grant per requested permission, all granted, fed straight into
        // onRequestPermissionsResult, because the shadow only records the request.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The condition never holds, so settle runs through its whole limit of 300 before the
        // started activity is read.
        settle(() -> false, 300);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), started.getComponent().getClassName());
        // it is shown in landscape, as it asks and as the manifest says; the device is turned
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getPackageManager().getActivityInfo(started.getComponent(), 0).screenOrientation);
        // "+land" switches the resources to landscape before the AR activity is built from the
        // intent that was started.
        RuntimeEnvironment.setQualifiers("+land");
        ARActivity ar = Robolectric.buildActivity(ARActivity.class, started).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ar.getRequestedOrientation());

        // the device is at Talheim Hauptbahnhof
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1071);
        here.setLongitude(8.6631);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        // The position is sent again on every round of settle until the first station item exists
        // and has its view.
        assertTrue(settle(() -> {
            shadowOf(locations).simulateLocation(here);
            return !ar.stationItems.isEmpty() && ar.stationItems.get(0).getView() != null;
        }));

        ArViewState station = ar.stationItems.get(0);
        station.getView().performClick();
        assertTrue(settle(() -> ar.departureList.getAdapter() != null && ar.departureList.getAdapter().getCount() > 0));
        assertEquals(View.VISIBLE, ar.departureList.getVisibility());
        assertNotNull(ar.departureList.getAdapter());
        assertTrue(showsWithSize(ar.departureList));
        screenshot(ar.getWindow().getDecorView(), "ar-departures");

        // the phone faces the station: its marker shows over the camera, above the footer
        double facing = Math.toRadians(station.getHeading());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[] {(float) (30 * Math.cos(facing)), (float) (30 * Math.sin(facing)), -40}).build());
        View marker = station.getView();
        View footer = ar.findViewById(R.id.stationsFrame);
        int[] markerAt = new int[2];
        int[] footerAt = new int[2];
        // The marker counts only once it is shown with a size and its bottom edge is at or above
        // the footer's top in window coordinates.
        assertTrue(settle(() -> {
            marker.getLocationInWindow(markerAt);
            footer.getLocationInWindow(footerAt);
            return showsWithSize(marker) && markerAt[1] + marker.getHeight() <= footerAt[1];
        }));
        assertTrue(texts(marker).contains(station.getConnection().getName()));
        screenshot(ar.getWindow().getDecorView(), "ar-marker");

        // the phone lies turned a quarter away from the chosen station: the arrow back shows above the footer
        double heading = Math.toRadians(station.getHeading());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, 9.81f}).build());
        // (-30 sin h, 30 cos h) is the earlier field turned by a quarter: heading 0 now gives (0,
        // 30) instead of (30, 0).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[] {(float) (-30 * Math.sin(heading)), (float) (30 * Math.cos(heading)), -40}).build());
        ImageView arrow = ar.findViewById(R.id.arrowleft);
        Bitmap left = ((BitmapDrawable) ar.getDrawable(R.drawable.ar_left)).getBitmap();
        // The arrow is checked by its pixels against the ar_left drawable, using Bitmap.sameAs.
        assertTrue(settle(() -> ((BitmapDrawable) arrow.getDrawable()).getBitmap().sameAs(left)));
        int[] arrowAt = new int[2];
        arrow.getLocationInWindow(arrowAt);
        footer.getLocationInWindow(footerAt);
        assertTrue(showsWithSize(arrow));
        assertTrue(arrowAt[1] + arrow.getHeight() <= footerAt[1]);
        screenshot(ar.getWindow().getDecorView(), "ar-arrow");

        // 40 km away, with no stops around, no station is chosen: the footer shows the hint alone
        Location far = new Location(LocationManager.GPS_PROVIDER);
        // 0.36 degrees of latitude is about 0.36 × 111 km, so about 40 km north of the first
        // position.
        far.setLatitude(50.1071 + 0.36);
        far.setLongitude(8.6631);
        far.setAccuracy(5);
        far.setTime(System.currentTimeMillis());
        // the positions come at most once a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Set after the two-second idle, so this fix carries the advanced clock time and not that
        // of the earlier position.
        far.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // The far position is sent again on each round until the question whether to update the
        // station shows.
        assertTrue(settle(() -> {
            shadowOf(locations).simulateLocation(far);
            return shownDialogWith(ar.getString(R.string.haf_ar_ask_for_station_update)) != null;
        }));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        List<String> hint = java.util.Collections.singletonList(ar.getString(R.string.haf_ar_stations_instructions));
        // The footer's texts must equal a list holding only the hint, so no station name may
        // remain there.
        assertTrue(settle(() -> hint.equals(texts(footer))));
        screenshot(ar.getWindow().getDecorView(), "ar-no-station");
        ar.finish();
    }
}
