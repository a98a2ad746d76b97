package de.talnolor.maps.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.data.CurrentTime;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.floorchooser.FloorChooserAdapter;
import de.talnolor.maps.floorchooser.FloorEntryAdapter;
import hciserver.HciServer;

/**
 * The map of the menu: the stations around the camera and the vehicles of the live map come from
 * the timetable server and stand on the (stand-in) Google map as markers.
 */
public class BasicMapScreenTest extends AppTest {
    private HciServer hci;
    private BasicMapScreen screen;

    @Before
    public void startServer() throws Exception {
        hci = startHci();
    }

    @After
    public void stopServer() {
        hci.stop();
    }

    @Test
    public void mapStackShowsStationsAroundCamera() throws Exception {
        GoogleMap map = openMap();
        List<Marker> markers = list(map, "markers");
        // the vehicles running now may stand on the map before the stations
        settle(() -> titles(markers).contains("Talheim Hauptbahnhof"), 20000);

        List<String> titles = titles(markers);
        assertTrue(titles.toString(), titles.contains("Talheim Markt"));
        assertTrue(titles.toString(), titles.contains("Talheim Hauptbahnhof"));
        assertFalse(titles.toString(), titles.contains("Bergdorf"));
    }

    @Test
    public void liveMapShowsTrainPositions() throws Exception {
        GoogleMap map = openMap();
        List<Marker> markers = list(map, "markers");
        // The user picks noon in the live map's time line (the network's trains run by day).
        screen.getLiveMap().setTime(new CurrentTime(new CurrentTime(), 1203), 1, true);
        settle(() -> !trains(markers).isEmpty(), 20000);

        List<Marker> trains = trains(markers);
        assertFalse(trains.isEmpty());
        for (Marker train : trains) {
            assertTrue(train.getPosition().toString(), train.getPosition().latitude > 50.09 && train.getPosition().latitude < 50.13
                    && train.getPosition().longitude > 8.66 && train.getPosition().longitude < 8.70);
        }
    }

    @Test
    public void floorChoosersCreateTheirRows() {
        // RecyclerView refuses a row whose view still sits in the inflated layout
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        assertNotNull(new FloorEntryAdapter(null).createViewHolder(list, 0));
        assertNotNull(new FloorChooserAdapter(48, null, null).createViewHolder(list, 0));
        assertNotNull(new FloorChooserAdapter(48, null, null).createViewHolder(list, 1));
    }

    /** Opens the map of the menu and moves it to the town centre, as the user would. */
    private GoogleMap openMap() throws Exception {
        returningUser();
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        activity.selectStack("mobilitymap", false);
        settle(() -> false, 500);
        screen = (BasicMapScreen) activity.getCurrentScreen();
        GoogleMap map = map(activity.getWindow().getDecorView());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.1095, 8.6820), 14));
        return map;
    }

    private static List<String> titles(List<Marker> markers) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : new ArrayList<>(markers)) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** The markers of vehicles (the stand-in's markers tagged by the live map). */
    private static List<Marker> trains(List<Marker> markers) {
        List<Marker> trains = new ArrayList<>();
        for (Marker marker : new ArrayList<>(markers)) {
            if (marker.getTag() != null && marker.getTag().getClass().getSimpleName().equals("LiveMarker")) {
                trains.add(marker);
            }
        }
        return trains;
    }

    /** Starts the timetable server on the port of the settings, waiting while another run holds it. */
    static HciServer startHci() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i > 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stand-in map shown in the view tree (the stand-in keeps it in its view). */
    static GoogleMap map(View view) throws Exception {
        if (view.getClass().getSimpleName().equals("MapSurfaceView")) {
            Field field = view.getClass().getDeclaredField("map");
            field.setAccessible(true);
            return (GoogleMap) field.get(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GoogleMap map = map(((ViewGroup) view).getChildAt(i));
                if (map != null) {
                    return map;
                }
            }
        }
        return null;
    }

    /** The markers the stand-in map holds. */
    @SuppressWarnings("unchecked")
    static <T> List<T> list(GoogleMap map, String name) throws Exception {
        Field field = GoogleMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<T>) field.get(map);
    }
}
