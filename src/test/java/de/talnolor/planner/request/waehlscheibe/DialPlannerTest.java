/*
 * Checks the kids dial planner from the side menu. The test opens its editor through the screen's
 * options menu, sets a place in the first dial slot through the location search and names it. It
 * then taps the place twice on the dial: with location off it expects only a toast, and with a
 * simulated GPS fix it expects a plan. The test follows the plan into a connection's details and
 * step-by-step navigation. menu, findText and click drive the screens through their own menu and
 * view tree instead of through touches.
 */
package de.talnolor.planner.request.waehlscheibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import de.talnolor.main.LaunchedAppTest;
import de.talnolor.planner.details.ConnectionDetailsFragment;
import de.talnolor.planner.navigate.NavigateFragment;
import de.talnolor.planner.overview.OverviewFragment;
import de.talnolor.positioning.RequestManager;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.flyout.FlyoutManager;
import de.talnolor.ui.takemethere.screens.KidsAppItemEditFragment;
import de.talnolor.ui.view.CircularLayout;
import de.talnolor.ui.view.ErasableEditText;
import es.treenovum.desktop_app.ui.R;

/**
 * The kids dial planner of the side menu: a place is set in its editor, then a tap on it plans
 * the way there from the device's position.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialPlannerTest extends LaunchedAppTest {

    @Before
    public void startServer() throws Exception {
        // the position loader is one per process; a test's application is new
        ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        // The timetable server answers the location search and the trip request.
        startTimetableServer();
    }

    private void menu(int title) {
        // A fresh menu is filled by the current screen and the item with the wanted title is
        // handed to that screen's own handler; if no title matches, the test fails with an
        // AssertionError.
        RoboMenu menu = new RoboMenu(activity);
        activity.getCurrentScreen().populateMenu(activity, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (activity.getString(title).contentEquals(item.getTitle())) {
                activity.getCurrentScreen().onOptionsItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    private static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Edit fields are never returned, only visible labels; the first match in depth-first
        // order wins.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        // Labels inside a row are often not clickable themselves, so the click goes to the nearest
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private CircularLayout dial() {
        return activity.getCurrentScreen().getView().findViewById(R.id.kidsapp_selection_circle);
    }

    @Test
    public void dialPlansToAPlaceSetInItsEditor() throws Exception {
        returningUser();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off there is no position, so the first tap on the place cannot plan.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch();
        openMenuEntry(activity.getString(R.string.haf_nav_title_dial));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof DialRequestFragment && activity.getCurrentScreen().getView() != null));

        // the editor: a slot opens the place's editor
        menu(R.string.haf_action_dial_edit_favorites);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof DialEditFragment && activity.getCurrentScreen().getView() != null));
        // a new place asks for its location first
        dial().getChildAt(0).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.findViewById(R.id.input_location_name) != null));
        ((EditText) activity.findViewById(R.id.input_location_name)).setText("Ost");
        assertTrue(settle(() -> findText(activity.getCurrentScreen().getView(), "Talheim Ost") != null));
        click(findText(activity.getCurrentScreen().getView(), "Talheim Ost"));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof KidsAppItemEditFragment
                && texts(activity.getCurrentScreen().getView()).contains("Talheim Ost")));
        ((ErasableEditText) activity.findViewById(R.id.input_takemethere_name)).getEditText().setText("Oma");
        activity.findViewById(R.id.button_save).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof DialEditFragment && findText(dial(), "Oma") != null));
        // Back from the editor returns to the dial, which must now show the saved name.
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof DialRequestFragment && findText(dial(), "Oma") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity.getWindow().getDecorView(), "dial");

        // without a position (location off) nothing is planned: the dial says so and stays
        click(findText(dial(), "Oma"));
        assertTrue(settle(() -> ShadowToast.showedToast(activity.getString(R.string.haf_gps_off_hint))));
        // The condition never holds, so settle waits out its whole span; the screen must still be
        // the dial afterwards.
        settle(() -> false, 500);
        assertTrue(activity.getCurrentScreen() instanceof DialRequestFragment);

        // a tap on the place plans the way there from the device's position (Talheim Hauptbahnhof)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1071);
        here.setLongitude(8.6631);
        here.setAccuracy(5);
        // The fix carries the current time and an accuracy of 5, so it counts as a fresh position.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        click(findText(dial(), "Oma"));
        assertTrue(settle(() -> {
            // The fix is simulated again on every pass, so a location listener registered after
            // the tap still gets a position within the 15000 span.
            shadowOf(locations).simulateLocation(here);
            // A connection row shows a start time such as 9:05 AM, a dash and a duration in
            // minutes, which the regular expression matches.
            return activity.getCurrentScreen() instanceof OverviewFragment && activity.getCurrentScreen().getView() != null
                    && texts(activity.getCurrentScreen().getView()).stream().anyMatch(t -> t.matches("\\d{1,2}:\\d\\d [AP]M – .* min"));
        }, 15000));
        screenshot(activity.getWindow().getDecorView(), "dial-planned");

        // a connection's details: where to start, the ride and where to get off
        android.widget.ListView connections = (android.widget.ListView) ((ViewGroup) activity.getCurrentScreen().getView()).getChildAt(0);
        connections.performItemClick(connections.getChildAt(0), 0, 0);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen().getView() != null
                && texts(activity.getCurrentScreen().getView()).contains("Talheim Ost")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity.getWindow().getDecorView(), "dial-details");
        // the trip, step by step: first the walk to the stop
        activity.findViewById(R.id.fab_start_navigation).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigateFragment && activity.getCurrentScreen().getView() != null
                && texts(activity.getCurrentScreen().getView()).contains(activity.getString(R.string.haf_kids_navigate_walk_to_station))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity.getWindow().getDecorView(), "dial-navigate");
        ViewPager steps = activity.findViewById(R.id.navigation_swipe);
        View page = steps.getChildAt(0);
        // the walk's page names the ride to take with its direction arrow drawn as an icon
        CharSequence after = ((TextView) page.findViewById(R.id.kids_navigate_additional_infos)).getText();
        // Exactly one FlyoutManager span is expected in the additional text, standing for the
        // direction arrow icon.
        assertTrue(after instanceof Spanned && ((Spanned) after).getSpans(0, after.length(), FlyoutManager.class).length == 1);
        page.findViewById(R.id.kids_navigate_button_right).performClick();
        assertTrue(settle(() -> steps.getCurrentItem() == 1));
        // the ride's page opens to the ride's stops
        page.findViewById(R.id.kids_navigate_button_right).performClick();
        assertTrue(settle(() -> steps.getCurrentItem() == 2));
        // The loop keeps the last page whose stops button is visible, which is the ride page; ride
        // stays null if there is none.
        View ride = null;
        for (int i = 0; i < steps.getChildCount(); i++) {
            if (steps.getChildAt(i).findViewById(R.id.kids_navigate_stops_button).getVisibility() == View.VISIBLE) {
                ride = steps.getChildAt(i);
            }
        }
        View stops = ride.findViewById(R.id.kids_navigate_stop_list);
        // The stop list stays gone until the stops button is pressed.
        assertEquals(View.GONE, stops.getVisibility());
        ride.findViewById(R.id.kids_navigate_stops_button).performClick();
        assertTrue(settle(() -> findText(stops, "Talheim Zoo") != null && findText(stops, "Talheim Ost") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(activity.getWindow().getDecorView(), "dial-navigate-stops");
    }
}
