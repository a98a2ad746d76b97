/*
 * Runs the trip planner end to end against a local timetable server that is started before each
 * test and stopped after it. The location search fills start and destination, the search button
 * leads to the overview, the later button adds connections, and a row opens the details, whose
 * update replaces the connection with a new object. Once the server is stopped, the same search
 * shows its failure text as the list's first row. The static helpers have package access: find
 * searches a view tree depth first, and settle polls a condition while it runs the main looper in
 * 50 ms steps.
 */
package de.talnolor.ui.planner.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.details.LocationSearchFragment;
import es.treenovum.desktop_app.ui.R;
import hciserver.HciServer;

/**
 * The trip planner stack: start and destination picked in the location search, the search, the
 * overview with later connections, the details of a connection and their refresh.
 */
public class ConnectionSearchTest extends AppTest {
    /**
     * Owned by this class: it is started in startApp, stopped in stopServer after each test, and
     * also stopped inside the test so that the last search fails.
     */
    private HciServer hci;
    private TalnolorApp activity;

    @Before
    public void startApp() throws Exception {
        // Started before the activity is built, so that the app's first requests have a server on
        // port 8470 to reach.
        hci = startHci();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, TalnolorApp.class.getName());
        activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        // The condition is never true, so this waits the full 500 ms and runs the main looper
        // about ten times, letting the work posted at launch finish.
        settle(() -> false, 500);
    }

    @After
    public void stopServer() {
        hci.stop();
    }

    @Test
    public void searchesScrollsAndRefreshesConnections() throws Exception {
        activity.selectStack("connection", false);
        // The inputs and buttons used below are views of this screen, so the wait also requires
        // that its view exists.
        settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null, 20000);
        ConnectionRequestScreen request = (ConnectionRequestScreen) activity.getCurrentScreen();
        pick(request.startInput, "Talheim Hauptbahnhof");
        pick(request.targetInput, "Bergdorf");
        assertEquals("Talheim Hauptbahnhof", request.startInput.getText().toString());
        assertEquals("Bergdorf", request.targetInput.getText().toString());
        // departing today at 6:00, as the date and time input sets it
        request.setRequestTime(new CurrentTime(new CurrentTime(), 600));
        // The search button is a group, and its last child is the one that takes the click.
        request.searchButton.getChildAt(request.searchButton.getChildCount() - 1).performClick();

        settle(() -> activity.getCurrentScreen() instanceof CombinedResultFragment, 20000);
        // The result screen wraps the overview, which is reached through getOverview and then
        // cast.
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) ((CombinedResultFragment) activity.getCurrentScreen()).getOverview();
        // Waits for both the loaded set and at least one row, since the assertions below read each
        // of them.
        settle(() -> overview.connections != null && overview.connectionList.getChildCount() > 0, 20000);
        // only the RE5 reaches Bergdorf: its first trip leaves the main station at 6:15
        assertEquals(6 * 100 + 15, overview.connections.getFirst().getDeparture().getTimeOfDay());
        assertNotNull(find(overview.connectionList, "Talheim Hauptbahnhof - Bergdorf"));
        assertEquals(View.VISIBLE, overview.connectionList.getVisibility());
        // requests carry the configured client id
        assertEquals("TALNOLOR", HciHandlerFactory.createCommonHandler(activity).createRequest("RE5", null, false).getClient().getId());

        // The size before the click is the baseline that settle compares against, so it must be
        // read first.
        int count = overview.connections.size();
        overview.laterButton.performClick();
        settle(() -> overview.connections.size() > count, 20000);
        assertTrue(overview.connections.size() > count);
        // The list holds one row for each connection, so the number of rows matches the grown set.
        assertEquals(overview.connections.size(), overview.connectionList.getChildCount());

        // find returns the inner TextView. Climbing up to the list's direct child reaches the row
        // that handles clicks.
        View row = find(overview.connectionList, "Talheim Hauptbahnhof - Bergdorf");
        while (row.getParent() != overview.connectionList) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen().getView() != null, 20000);
        ConnectionDetailsFragment details = (ConnectionDetailsFragment) activity.getCurrentScreen();
        assertNotNull(find(details.getView(), "RE5"));

        // pull to refresh: the connection is reconstructed by the server
        Itinerary shown = details.getConnection();
        // The check is on identity rather than equality: the update must produce a new object, but
        // one with the same departure time.
        details.requestUpdate();
        settle(() -> details.getConnection() != shown, 20000);
        assertNotSame(shown, details.getConnection());
        assertEquals(shown.getDeparture().getTimeOfDay(), details.getConnection().getDeparture().getTimeOfDay());

        // with the server gone, a new search shows its failure on the overview
        activity.onBackPressed();
        settle(() -> activity.getCurrentScreen() instanceof CombinedResultFragment, 20000);
        activity.onBackPressed();
        settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null
                && activity.getCurrentScreen().getView().isShown(), 20000);
        ConnectionRequestScreen again = (ConnectionRequestScreen) activity.getCurrentScreen();
        // With the server stopped, the next search cannot connect. Its message takes the place of
        // the first row of the overview's list.
        hci.stop();
        again.searchButton.getChildAt(again.searchButton.getChildCount() - 1).performClick();
        settle(() -> activity.getCurrentScreen() instanceof CombinedResultFragment, 20000);
        ConnectionOverviewScreen failed = (ConnectionOverviewScreen) ((CombinedResultFragment) activity.getCurrentScreen()).getOverview();
        settle(() -> failed.connectionList.isShown() && failed.connectionList.getChildCount() > 0, 20000);
        assertTrue(failed.connectionList.isShown());
        assertTrue(((TextView) failed.connectionList.getChildAt(0)).getText().toString().endsWith("Connection refused"));
    }

    /** Picks a location the way the user does: tap the input, type, tap the result. */
    private void pick(TextView input, String name) throws Exception {
        // Follows the same screens as the user: the request screen, then the location search, then
        // back to the request screen once the result is tapped.
        input.performClick();
        settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null, 20000);
        View root = activity.getCurrentScreen().getView();
        EditText edit = root.findViewById(R.id.input_location_name);
        edit.setText(name);
        RecyclerView list = root.findViewById(R.id.list_location_results);
        settle(() -> find(list, name) != null, 20000);
        View item = find(list, name);
        // The match is a text inside the result item, so the loop climbs to the RecyclerView's
        // direct child, which takes the click.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Waits until the location search has closed and the screen shown in its place is visible.
        settle(() -> !(activity.getCurrentScreen() instanceof LocationSearchFragment) && activity.getCurrentScreen().getView() != null
                && activity.getCurrentScreen().getView().isShown(), 20000);
    }

    /** Starts the timetable server on the port of the settings, waiting while another run holds it. */
    static HciServer startHci() throws Exception {
        // A BindException means another run holds the port. Each try is followed by a 200 ms
        // sleep; after the try with i = 601 fails, the exception is thrown, which gives about two
        // minutes over 602 tries.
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

    /**
     * Depth first, this returns the first TextView whose whole text equals the given string, or
     * null if there is none. Unlike the find in TripPlannerTest, it also searches views that are
     * not visible.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks the condition first, then sleeps 50 ms and idles the main looper. It returns once the
     * condition holds or millis run out, and never fails, so callers assert afterwards. For
     * example, millis 500 with a condition that stays false gives ten rounds.
     */
    static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
