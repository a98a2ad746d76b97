/*
 * Reaches each screen of the details package the way a user would: journey details and My Train
 * from a board entry, line info from a board's station information tab, and the nearby screens
 * with a simulated GPS fix. Some screens are also opened from the menu or the connection options.
 * Several helpers are static, so BoardTestSupport subclasses can reuse them.
 * atTalheimHauptbahnhof() must be called before launch(), because it enables GPS and grants the
 * location permissions. located() then feeds the position while polling a condition. Most steps
 * wait with settle() for the screen or text they need.
 */
package de.talnolor.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.talnolor.data.linestatus.LineStatusLine;
import de.talnolor.location.info.LineStatusLineView;
import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.location.request.StationTableRequestFragmentTest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.trainsearch.screen.SearchRequestScreen;
import de.talnolor.ui.planner.actions.ConnectionOptionsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.view.TabHostView;
import es.treenovum.desktop_app.ui.R;

/**
 * The line and nearby screens of the details package, each opened the way the user reaches it.
 */
public class LineAndNearbyScreensTest extends BoardTestSupport {

    /** Opens the details of the first S1 departure at Talheim Markt. */
    static TalnolorApp openJourney() {
        TalnolorApp app = launch();
        StationTableRequestFragmentTest.openBoard(app, "Markt", "Talheim Markt");
        ((RecyclerView) app.findViewById(R.id.list_station)).getChildAt(1).performClick();
        assertTrue(settle(() -> app.getCurrentScreen() instanceof JourneyDetailsScreen
                && texts(app.findViewById(R.id.rv_journey_details)).contains("Talheim Markt")));
        return app;
    }

    @Test
    public void myTrainFromJourneyDetails() {
        TalnolorApp app = openJourney();
        // Waits until the take-as-my-train button is shown, not merely present, before clicking
        // it.
        assertTrue(settle(() -> app.findViewById(R.id.button_journey_details_take_as_my_train).isShown()));
        app.findViewById(R.id.button_journey_details_take_as_my_train).performClick();
        // its stop rows with their times, below the messages about the train
        assertTrue(settle(() -> app.getCurrentScreen() instanceof MyTrainFragment
                && texts(app.findViewById(R.id.rv_journey_details)).stream().anyMatch(t -> t.matches("\\d{1,2}:\\d\\d( [AP]M)?"))));
    }

    @Test
    public void myTrainEmptyFromMenu() {
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("my_train", false);
        assertTrue(settle(() -> app.getCurrentScreen() instanceof MyTrainEmptyFragment));
        // The empty My Train screen must offer the train search by its navigation title before its
        // button is tried.
        assertTrue(texts(app.getCurrentScreen().getView()).contains(app.getString(R.string.haf_nav_title_trainsearch)));
        // its button shows the train search
        app.findViewById(R.id.mytrain_call_trainsearch).performClick();
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchRequestScreen));
    }

    @Test
    public void lineInfoFromStationInfo() {
        TalnolorApp app = launch();
        StationTableRequestFragmentTest.openBoard(app, "Markt", "Talheim Markt");
        View root = app.getWindow().getDecorView();
        // the station information tab of the board
        ((TabHostView) app.findViewById(R.id.tabHost_view_stationtable)).setCurrentTabByTag("INFO");
        // the underground group of the station's lines opens and lists the U3, which has a message
        assertTrue(settle(() -> findText(root, "Underground") != null));
        clickText(root, "Underground");
        // lineRow is looked up again on each poll, because the list's rows can be replaced while
        // the group opens.
        assertTrue(settle(() -> lineRow(root) != null && texts(lineRow(root)).contains("U3")));
        lineRow(root).performClick();
        assertTrue(settle(() -> app.getCurrentScreen() instanceof LineInfoScreen && app.getCurrentScreen().getView() != null
                && texts(app.getCurrentScreen().getView()).contains("U3")));
        // the message about the U3
        assertTrue(settle(() -> screenShows(app, "Aufzug Talheim Markt")));
        // a load level shows its text colour on its background colour
        LineInfoScreen info = (LineInfoScreen) app.getCurrentScreen();
        LineStatusLineView head = info.getView().findViewById(R.id.line_status_head);
        TextView percentage = head.findViewById(R.id.text_line_status_percentage);
        // the badge that the row tints (this tree's layout gives the view none)
        percentage.setBackground(new ColorDrawable(Color.WHITE));
        // Two distinct opaque colours let the assertions tell whether the text or the background
        // colour of the level reached the text.
        int text = 0xFF123456, background = 0xFFFEDCBA;
        // Sets a status on the screen's line with the level's colours and the text "80 %", keeping
        // the line's current message count. The next line binds the head row to the changed line.
        info.line.setStatus(new LineStatusLine.Status(null, null, new LineStatusLine.Level(text, background), "80 %"), null, info.line.getMessageCount());
        head.setProduct(info.line);
        // Waits until either colour shows, so the wait ends once the row has been bound at all.
        // The next assertion then requires the text colour.
        assertTrue(settle(() -> percentage.getCurrentTextColor() == text || percentage.getCurrentTextColor() == background));
        assertEquals(text, percentage.getCurrentTextColor());
    }

    /** The first row of a line (with its status) under the view. */
    private static LineStatusLineView lineRow(View view) {
        // A row is returned as it is, without searching inside it, and the first match in
        // depth-first child order wins.
        if (view instanceof LineStatusLineView) {
            return (LineStatusLineView) view;
        }
        // The instanceof check in the loop condition stops the loop at once for a view that is not
        // a ViewGroup, so the cast is never reached for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LineStatusLineView row = lineRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** The device is at Talheim Hauptbahnhof, and the app may use its position. */
    static LocationManager atTalheimHauptbahnhof() {
        // Only enables the GPS provider and grants the permissions. No position is set until
        // located() sends one.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return locations;
    }

    static boolean located(LocationManager locations, BooleanSupplier condition) {
        // The fix is built once, with 5 m accuracy and the current time as its time stamp.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1071);
        here.setLongitude(8.6631);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        return settle(() -> {
            // The fix is sent again on every poll, so a location listener that registers after the
            // first poll still receives it.
            shadowOf(locations).simulateLocation(here);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void nearbyLocationsTabOfDepartures() {
        LocationManager locations = atTalheimHauptbahnhof();
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("departure", false);
        settle(() -> app.findViewById(R.id.tabhost_history) != null);
        ((TabHostView) app.findViewById(R.id.tabhost_history)).setCurrentTabByTag("nearby");
        // The tab is switched in code, and the station must appear once the fix has arrived.
        assertTrue(located(locations, () -> screenShows(app, "Talheim Hauptbahnhof")));
        // offline, a filter for addresses only takes the station off the list
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((NearbyLocationsFragment) ((TabHostView) app.findViewById(R.id.tabhost_history)).getCurrentFragment()).setFilter(2);
        // No filter value turns the station into an address, so it has to disappear from the list
        // once the filter is set.
        assertTrue(settle(() -> !screenShows(app, "Talheim Hauptbahnhof")));
    }

    @Test
    public void nearbyStationsFromLocationSearch() {
        LocationManager locations = atTalheimHauptbahnhof();
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("departure", false);
        settle(() -> app.findViewById(R.id.input_station) != null);
        app.findViewById(R.id.input_station).performClick();
        String nearby = app.getString(R.string.haf_locationadapter_nearby_location);
        assertTrue(settle(() -> screenShows(app, nearby)));
        clickText(app.getWindow().getDecorView(), nearby);
        // The nearby stations screen must be current and show Talheim Hauptbahnhof, once the fix
        // has arrived, for the pick of the nearby entry to count as working.
        assertTrue(located(locations, () -> app.getCurrentScreen() instanceof NearbyStationsFragment
                && screenShows(app, "Talheim Hauptbahnhof")));
    }

    @Test
    public void nearbyJourneysFromOriginSearch() {
        LocationManager locations = atTalheimHauptbahnhof();
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("connection", false);
        assertTrue(settle(() -> app.findViewById(R.id.input_start) != null));
        app.findViewById(R.id.input_start).performClick();
        String journeys = app.getString(R.string.haf_locationadapter_nearby_journey);
        assertTrue(settle(() -> screenShows(app, journeys)));
        clickText(app.getWindow().getDecorView(), journeys);
        assertTrue(settle(() -> app.getCurrentScreen() instanceof NearbyJourneysFragment));
        // the search around the position ends (which trains run there depends on the time of day)
        NearbyJourneysFragment screen = (NearbyJourneysFragment) app.getCurrentScreen();
        // The check reads the screen's own location and progressBar fields. The search counts as
        // ended once a location is set and the progress bar is hidden, whatever the results are.
        assertTrue(located(locations, () -> screen.location != null && !screen.progressBar.isShown()));
    }

    @Test
    public void lineFilterFromConnectionOptions() {
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("connection", false);
        assertTrue(settle(() -> app.getCurrentScreen() instanceof ConnectionRequestScreen && app.getCurrentScreen().getView() != null));
        // the options item of the action bar's menu
        RoboMenu menu = new RoboMenu(app);
        app.getCurrentScreen().populateMenu(app, menu);
        // Every item whose title equals the localized options string is selected, compared with
        // contentEquals because titles are CharSequences.
        for (int i = 0; i < menu.size(); i++) {
            if (app.getString(R.string.haf_options).contentEquals(menu.getItem(i).getTitle())) {
                app.getCurrentScreen().onOptionsItemSelected(menu.getItem(i));
            }
        }
        // the line filter is the last of the options
        assertTrue(settle(() -> app.getCurrentScreen() instanceof ConnectionOptionsFragment && app.getCurrentScreen().getView() != null));
        ViewGroup options = app.getCurrentScreen().getView().findViewById(R.id.layout_options_container);
        // Clicks the last child of the options container to open the line filter.
        options.getChildAt(options.getChildCount() - 1).performClick();
        assertTrue(settle(() -> app.getCurrentScreen() instanceof LineFilterScreen && app.getCurrentScreen().getView() != null));
        // The filter screen must show its input field, not just be current.
        assertTrue(app.getCurrentScreen().getView().findViewById(R.id.input_line_filter).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeNearbyDeparturesShowTheirDistances() throws Exception {
        LocationManager locations = atTalheimHauptbahnhof();
        // returningUser() is called before launch(), and atTalheimHauptbahnhof() before both.
        returningUser();
        TalnolorApp app = launch();
        // the device is at Talheim Zoo; the home's module lists the stations nearby
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The fix here has no accuracy set and is sent on every poll until the home list shows
        // Talheim Ost.
        here.setLatitude(50.116);
        here.setLongitude(8.698);
        here.setTime(System.currentTimeMillis());
        assertTrue(settle(() -> {
            shadowOf(locations).simulateLocation(here);
            return texts(app.findViewById(R.id.home_list)).contains("Talheim Ost");
        }));
        // once their departures are in, each still shows its distance from the device
        List<ListView> boards = new ArrayList<>();
        assertTrue(settle(() -> {
            // The list is cleared on each poll, so the count reflects the current view tree, not
            // views found on earlier polls.
            boards.clear();
            collect(app.findViewById(R.id.home_list), R.id.list_location_products, boards);
            // Exactly two departure lists are expected, each with at least one departure, before
            // the distances are read.
            return boards.size() == 2 && boards.stream().allMatch(board -> board.getAdapter().getCount() > 0);
        }));
        List<String> shown = texts(app.findViewById(R.id.home_list));
        // The distance is the text that directly follows the station's name. Talheim Zoo is where
        // the fix was placed, so it shows "0 m". For Talheim Ost, the text after its last
        // occurrence must read "855 m".
        assertEquals(shown.toString(), "0 m", shown.get(shown.indexOf("Talheim Zoo") + 1));
        assertEquals(shown.toString(), "855 m", shown.get(shown.lastIndexOf("Talheim Ost") + 1));
        screenshot(app.findViewById(R.id.home_list), "home-nearby-distances");
    }

    private static void collect(View view, int id, List<ListView> out) {
        // A matching ListView is added and still searched, so lists nested inside it are collected
        // too, in depth-first order.
        if (view.getId() == id && view instanceof ListView) {
            out.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
