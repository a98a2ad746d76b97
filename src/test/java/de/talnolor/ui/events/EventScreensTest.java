package de.talnolor.ui.events;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

/** The events overview from the side menu, an event's details and the date picker. */
public class EventScreensTest extends LaunchedAppTest {

    @Test
    public void menuEntryOpensEventsAndTheirDetails() throws Exception {
        openOverview();
        View event = find(activity.getCurrentScreen().getView(), "Bauarbeiten Talheim Ost");
        while (!(event instanceof EventView)) {
            event = (View) event.getParent();
        }
        event.performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof EventDetailsScreen && activity.getCurrentScreen().getView() != null));
        // the page shows the event's text
        WebView page = activity.getCurrentScreen().getView().findViewById(R.id.container);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("Zwischen%20Talheim%20Zoo"));
    }

    @Test
    public void dateButtonOpensThePicker() throws Exception {
        openOverview();
        activity.getCurrentScreen().getView().findViewById(R.id.button_date).performClick();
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
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof EventOverviewFragment
                && find(activity.getCurrentScreen().getView(), "Bauarbeiten Talheim Ost") != null));
    }
}
