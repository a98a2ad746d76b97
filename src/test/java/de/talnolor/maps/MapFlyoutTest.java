package de.talnolor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.talnolor.location.StationTableScreen;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import es.treenovum.desktop_app.ui.R;

/**
 * The maps of the menu: a tap on a station's marker opens its flyout, whose buttons open the
 * station's board and the planner from it; the live map shows the vehicles the timetable server
 * places.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapFlyoutTest extends LaunchedAppTest {

    @Test
    public void stationFlyoutOpensBoardAndPlanner() throws Exception {
        startTimetableServer();
        launch();
        String station = tapStation(null);
        assertTrue(settle(() -> activity.findViewById(R.id.button_map_flyout_mobilitymap_stboard) != null
                && activity.findViewById(R.id.button_map_flyout_mobilitymap_stboard).isShown()));
        // the loading note goes once the map has loaded
        assertTrue(settle(() -> !texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.haf_map_notification_loading_single))));
        screenshot(activity.getWindow().getDecorView(), "map-flyout");
        // the footer's buttons keep their words whole
        for (int id : new int[]{R.id.button_map_flyout_mobilitymap_as_start, R.id.button_map_flyout_mobilitymap_as_destination, R.id.button_map_flyout_mobilitymap_stboard}) {
            assertEquals(1, ((TextView) activity.findViewById(id)).getLineCount());
        }
        // switching the live map off leaves no refresh of the open flyout pending
        de.talnolor.maps.manager.LiveMapManager live = ((de.talnolor.maps.screen.BasicMapScreen) activity.getCurrentScreen()).getLiveMap();
        live.setEnabled(false);
        Object updater = field(live, "overlayUpdater");
        assertFalse(((android.os.Handler) field(updater, "handler")).hasCallbacks((Runnable) updater));
        live.setEnabled(true);
        // a flyout opened and closed again at once is gone once its close has played
        de.talnolor.maps.screen.BasicMapScreen mapScreen = (de.talnolor.maps.screen.BasicMapScreen) activity.getCurrentScreen();
        de.talnolor.maps.flyout.MapFlyout shown = mapScreen.getFlyout();
        mapScreen.showFlyout(null);
        assertTrue(settle(() -> flyoutHidden()));
        mapScreen.showFlyout(shown);
        mapScreen.showFlyout(null);
        assertTrue(settle(() -> flyoutHidden()));
        tapStation(station);

        click(R.id.button_map_flyout_mobilitymap_stboard);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableScreen && activity.findViewById(R.id.list_station) != null
                && ((ViewGroup) activity.findViewById(R.id.list_station)).getChildCount() > 2));
        assertTrue(texts(activity.getWindow().getDecorView()).contains(station));

        // back on the map, the station's flyout opens again
        String start = tapStation(station);
        click(R.id.button_map_flyout_mobilitymap_as_start);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen
                && ((TextView) activity.findViewById(R.id.input_start)).getText().toString().equals(start)));
        screenshot(activity.getWindow().getDecorView(), "map-flyout-planner");
    }

    @Test
    public void liveMapShowsVehicles() throws Exception {
        startTimetableServer();
        launch();
        selectStack("livemap");
        GoogleMap map = map();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.1095, 8.6820), 13));
        // noon, when the network's trains run
        ((de.talnolor.maps.screen.BasicMapScreen) activity.getCurrentScreen()).getLiveMap()
                .setTime(new de.talnolor.data.CurrentTime(new de.talnolor.data.CurrentTime(), 1203), 1, true);
        assertTrue(settle(() -> !vehicles(map).isEmpty()));
        screenshot(activity.getWindow().getDecorView(), "live-map");
    }

    /** Opens the map of the menu and taps a station marker (not a vehicle's) that no other marker covers, the named one if it can. */
    private String tapStation(String preferred) throws Exception {
        selectStack("mobilitymap");
        View mapView = mapView(activity.getWindow().getDecorView());
        GoogleMap map = map();
        // 3 am, when no train runs, so that no vehicle covers a station whatever the hour of the test
        de.talnolor.maps.manager.LiveMapManager live = ((de.talnolor.maps.screen.BasicMapScreen) activity.getCurrentScreen()).getLiveMap();
        if (live != null) {
            live.setTime(new de.talnolor.data.CurrentTime(new de.talnolor.data.CurrentTime(), 300), 1, true);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.1160, 8.6980), 14));
        assertTrue(settle(() -> vehicles(map).isEmpty() && markers(map).stream().anyMatch(m -> "Talheim Zoo".equals(m.getTitle()))));
        List<Marker> all = markers(map);
        List<Marker> candidates = new ArrayList<>(all);
        candidates.sort((a, b) -> Boolean.compare(!String.valueOf(preferred).equals(a.getTitle()), !String.valueOf(preferred).equals(b.getTitle())));
        for (Marker marker : candidates) {
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            if (marker.getTitle() == null || vehicles(map).contains(marker)
                    || p.x < 0 || p.y < 0 || p.x > mapView.getWidth() || p.y > mapView.getHeight()) {
                continue;
            }
            boolean alone = true;
            for (Marker other : all) {
                Point o = map.getProjection().toScreenLocation(other.getPosition());
                alone &= other == marker || Math.abs(o.x - p.x) > 50 || Math.abs(o.y - p.y) > 50;
            }
            if (alone) {
                long t = SystemClock.uptimeMillis();
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
                mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
                // the tap counts once no second tap can follow
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                assertTrue(settle(() -> texts(activity.getWindow().getDecorView()).contains(marker.getTitle())));
                return marker.getTitle();
            }
        }
        return null;
    }

    /** Lets the flyout's animations play; tells whether the flyout is hidden. */
    private boolean flyoutHidden() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return !activity.findViewById(R.id.view_map_flyout).isShown();
    }

    /** Taps the flyout's button once it shows (the flyout fills in after the station's title). */
    private void click(int id) {
        assertTrue(settle(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown()));
        activity.findViewById(id).performClick();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private GoogleMap map() throws Exception {
        View view = mapView(activity.getWindow().getDecorView());
        Field field = view.getClass().getDeclaredField("map");
        field.setAccessible(true);
        return (GoogleMap) field.get(view);
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(GoogleMap map) {
        try {
            Field field = GoogleMap.class.getDeclaredField("markers");
            field.setAccessible(true);
            return new ArrayList<>((List<Marker>) field.get(map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The markers of vehicles (the stand-in's markers tagged by the live map). */
    private static List<Marker> vehicles(GoogleMap map) {
        List<Marker> vehicles = new ArrayList<>();
        for (Marker marker : markers(map)) {
            if (marker.getTag() != null && marker.getTag().getClass().getSimpleName().equals("LiveMarker")) {
                vehicles.add(marker);
            }
        }
        return vehicles;
    }

    private static View mapView(View view) {
        if (view.getClass().getSimpleName().equals("MapSurfaceView") && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = mapView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
