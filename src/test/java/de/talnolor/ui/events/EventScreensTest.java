/*
 * Checks the events overview reached from the side menu, its filter panel, an event's detail page
 * and the date picker. It runs on a fixed 360 by 640 dp screen with native graphics, so the layout
 * checks and screenshots see real sizes. openOverview taps the menu entry and feeds the intent
 * that tap starts back into the running activity through controller.newIntent. It then waits until
 * a known event title is listed, and both tests start from that point.
 */
package de.talnolor.ui.events;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

/** The events overview from the side menu, an event's details and the date picker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventScreensTest extends LaunchedAppTest {

    @Test
    public void menuEntryOpensEventsAndTheirDetails() throws Exception {
        openOverview();
        // the list takes the height the date and filter buttons leave it; the filter shows on its button
        View screen = activity.getCurrentScreen().getView();
        screenshot(activity.getWindow().getDecorView(), "events-list");
        assertTrue(showsWithSize(screen.findViewById(R.id.list_events)) && showsWithSize(screen.findViewById(R.id.button_date)));
        screen.findViewById(R.id.button_event_filter).performClick();
        // Opening the filter panel happens after queued work, so the test waits until it is shown
        // before the screenshot.
        settle(() -> showsWithSize(screen.findViewById(R.id.view_event_filter)));
        screenshot(activity.getWindow().getDecorView(), "events-filter");
        assertTrue(showsWithSize(screen.findViewById(R.id.view_event_filter)));
        // A second tap closes the filter panel again before the list is searched for the event.
        screen.findViewById(R.id.button_event_filter).performClick();
        View event = find(activity.getCurrentScreen().getView(), "Bauarbeiten Talheim Ost");
        // Climbs from the event's title text to the EventView that handles the click.
        while (!(event instanceof EventView)) {
            event = (View) event.getParent();
        }
        event.performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof EventDetailsScreen && activity.getCurrentScreen().getView() != null));
        // the page shows the event's text
        WebView page = activity.getCurrentScreen().getView().findViewById(R.id.container);
        // The detail WebView loads a URL that carries the event's text, with spaces encoded as
        // %20.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("Zwischen%20Talheim%20Zoo"));
    }

    @Test
    public void dateButtonOpensThePicker() throws Exception {
        openOverview();
        activity.getCurrentScreen().getView().findViewById(R.id.button_date).performClick();
        // The date picker is found inside the shown dialog by its id.
        assertTrue(settle(() -> shownDialog() != null && shownDialog().findViewById(R.id.picker_date) != null));
    }

    private void openOverview() throws Exception {
        startTimetableServer();
        launch();
        View entry = find(activity.getWindow().getDecorView(), activity.getString(R.string.haf_nav_title_events));
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        // The menu entry starts an activity intent instead of switching screens directly, so the
        // intent is delivered back to the activity under test.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof EventOverviewFragment
                && find(activity.getCurrentScreen().getView(), "Bauarbeiten Talheim Ost") != null));
    }
}
