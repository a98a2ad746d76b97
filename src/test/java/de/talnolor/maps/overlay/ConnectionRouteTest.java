/*
 * Plans a trip from Talheim Hauptbahnhof to Bergdorf through the planner and opens the first
 * connection's details. It then triggers the details' map action and checks that every stop of
 * every section lies on one of the polylines drawn on the map. Before each test the timetable
 * server is started and the activity launched; after it the server is stopped. Screen fields and
 * the map's marker and polyline lists are read by reflection, so renaming those fields breaks the
 * test. Its own settle returns nothing, so a timeout surfaces only through the casts and asserts
 * that follow.
 */
package de.talnolor.maps.overlay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.ItinerarySection;
import de.talnolor.fragment.MenuAction;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.CombinedResultFragment;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.ui.planner.actions.ConnectionOverviewScreen;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import es.treenovum.desktop_app.ui.R;
import hciserver.HciServer;

/** The map of a connection's details draws the connection's sections through their stops. */
public class ConnectionRouteTest extends AppTest {
    private HciServer hci;
    private TalnolorApp activity;

    @Before
    public void startApp() throws Exception {
        // The loop runs until a bind succeeds: retries every 200 ms for up to 601 failures (about
        // 2 minutes), because a server from an earlier test may still hold port 8470; the
        // exception after that is rethrown.
        for (int i = 0; hci == null; i++) {
            try {
                hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i > 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, TalnolorApp.class.getName());
        activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        // A condition that is always false makes settle run its full 500 ms, so the first screen
        // has loaded.
        settle(() -> false, 500);
    }

    @After
    public void stopServer() {
        hci.stop();
    }

    @Test
    public void mapOfDetailsDrawsRouteThroughStops() throws Exception {
        activity.selectStack("connection", false);
        settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null, 20000);
        ConnectionRequestScreen request = (ConnectionRequestScreen) activity.getCurrentScreen();
        // startInput, targetInput, searchButton, connectionList and showMapAction must be fields
        // declared on the screen's own class, because get looks only there.
        pick(get(request, "startInput"), "Talheim Hauptbahnhof");
        pick(get(request, "targetInput"), "Bergdorf");
        // Fixes the request time so the results do not depend on the wall clock.
        request.setRequestTime(new CurrentTime(new CurrentTime(), 600));
        ViewGroup search = get(request, "searchButton");
        // The search starts from the button group's last child.
        search.getChildAt(search.getChildCount() - 1).performClick();
        settle(() -> activity.getCurrentScreen() instanceof CombinedResultFragment, 20000);
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) ((CombinedResultFragment) activity.getCurrentScreen()).getOverview();
        ViewGroup connections = get(overview, "connectionList");
        settle(() -> connections.getChildCount() > 0, 20000);
        // The first connection in the list is the one whose details are checked.
        connections.getChildAt(0).performClick();
        settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen().getView() != null, 20000);
        ConnectionDetailsFragment details = (ConnectionDetailsFragment) activity.getCurrentScreen();

        // the details' map action, as the toolbar performs it
        this.<MenuAction>get(details, "showMapAction").perform();
        GoogleMap[] map = new GoogleMap[1];
        // One-element array, so the lambda can store the map it found; the map view appears only
        // after the action, so it is looked up again in each round.
        settle(() -> (map[0] = map(activity.getWindow().getDecorView())) != null && !polylines(map[0]).isEmpty(), 20000);
        List<LatLng> drawn = new ArrayList<>();
        for (Polyline line : polylines(map[0])) {
            drawn.addAll(line.getPoints());
        }
        Itinerary connection = details.getConnection();
        List<GeoPoint> stops = new ArrayList<>();
        // Stops per section: the departure, the intermediate stops 1 to count-2, and the arrival.
        // With 5 stops, j runs over 1, 2 and 3, since stops 0 and 4 are the departure and arrival.
        // A section that cannot list its stops adds only its two ends.
        for (int i = 0; i < connection.getSectionCount(); i++) {
            ItinerarySection section = connection.getSection(i);
            stops.add(section.getDeparture().getLocation().getGeoPoint());
            for (int j = 1; section instanceof ConnectionLoadable && j < ((ConnectionLoadable) section).getStopCount() - 1; j++) {
                stops.add(((ConnectionLoadable) section).getStop(j).getLocation().getGeoPoint());
            }
            stops.add(section.getArrival().getLocation().getGeoPoint());
        }
        // the RE5 passes stops between the main station and Bergdorf
        assertTrue(stops.toString(), stops.size() > 2);
        for (GeoPoint stop : stops) {
            // A drawn point matches a stop when latitude and longitude each differ by less than
            // 1e-5 degrees.
            assertTrue(stop + " " + drawn, drawn.stream().anyMatch(p -> Math.abs(p.latitude - stop.getLatitude()) < 1e-5
                    && Math.abs(p.longitude - stop.getLongitude()) < 1e-5));
        }
    }

    /** Picks a location the way the user does: tap the input, type, tap the result. */
    private void pick(TextView input, String name) throws Exception {
        input.performClick();
        settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null, 20000);
        View root = activity.getCurrentScreen().getView();
        ((EditText) root.findViewById(R.id.input_location_name)).setText(name);
        RecyclerView list = root.findViewById(R.id.list_location_results);
        // Waits for a result row that shows exactly the typed name.
        settle(() -> find(list, name) != null, 20000);
        View item = find(list, name);
        // Climbs from the matching text view to the list's direct child, the row whose click picks
        // the location.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Done once the search screen is gone and the screen it returned to is shown.
        settle(() -> !(activity.getCurrentScreen() instanceof LocationSearchFragment) && activity.getCurrentScreen().getView() != null
                && activity.getCurrentScreen().getView().isShown(), 20000);
    }

    private static View find(View view, String text) {
        // Exact string match; unlike the helper in LaunchedAppTest, visibility is not checked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A field of the app's screens the user sees as a view. */
    @SuppressWarnings("unchecked")
    private static <T> T get(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        // The condition is checked before each sleep, so nothing waits when it already holds; the
        // time counts 50 ms steps, not the real time spent idling.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stand-in map shown in the view tree. */
    private static GoogleMap map(View view) {
        try {
            // The map is found by the view class's simple name and its private map field.
            if (view.getClass().getSimpleName().equals("MapSurfaceView")) {
                Field field = view.getClass().getDeclaredField("map");
                field.setAccessible(true);
                return (GoogleMap) field.get(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GoogleMap map = map(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    /** The polylines the stand-in map holds. */
    @SuppressWarnings("unchecked")
    private static List<Polyline> polylines(GoogleMap map) {
        try {
            Field field = GoogleMap.class.getDeclaredField("polylines");
            field.setAccessible(true);
            // The list object itself is returned, not a copy.
            return (List<Polyline>) field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
