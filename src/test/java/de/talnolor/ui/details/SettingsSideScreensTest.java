/*
 * Opens the settings, the More screen and the side screens reached from the connection request,
 * the departure board and the trip overview, each through the clicks a user makes, and checks what
 * each one shows. Most tests start with launch and selectStack, then poll with settle until the
 * expected screen class is current and has a view. This waiting is needed because the screen
 * changes only after queued work has run. The private helpers stand in for the action bar and for
 * touch: clickMenu fills a detached RoboMenu from the screen itself and dispatches the matching
 * item, and clickText climbs from a label to its clickable row.
 */
package de.talnolor.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.notification.push.PushCenterScreen;
import de.talnolor.ui.planner.actions.ConnectionOptionsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.stationtable.input.StationTableInputPanel;
import es.treenovum.desktop_app.ui.R;

/** The settings and side screens, each opened as the user opens it. */
public class SettingsSideScreensTest extends LaunchedAppTest {

    @Test
    public void settingsRowsShowTheirTitles() {
        launch();
        selectStack("settings");
        // texts collects the strings shown under the screen's view; the whole list is passed as
        // the assertion message, so a failure prints everything that was on screen.
        List<String> shown = texts(activity.getCurrentScreen().getView());
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.haf_settings_about)));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.haf_settings_tracking)));
        // on a phone the toolbar shows the screen's whole title; its worded actions stand in its menu
        View toolbar = find(activity.getWindow().getDecorView(), Toolbar.class);
        // The title is found inside the toolbar by its full text, so this line only succeeds if
        // the toolbar shows the untouched settings title.
        TextView title = (TextView) find(toolbar, activity.getString(R.string.haf_nav_title_settings));
        // getEllipsisCount(0) counts the characters cut from the first line of the laid-out title;
        // zero means nothing is truncated.
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        // The emergency-call action must be reachable by its title among the toolbar's actions;
        // chooseAction returning true means it was found and chosen.
        assertTrue(chooseAction(activity.getString(R.string.haf_action_dial_emergency)));
    }

    @Test
    public void moreScreenListsItsEntries() throws Exception {
        launch();
        openMenuEntry(activity.getString(R.string.haf_postauto_nav_title_more));
        // The More entry swaps screens only after queued work has run, so the test waits for it;
        // the assert below still fails the test if settle ran out of time.
        settle(() -> activity.getCurrentScreen() instanceof PostautoMoreFragment);
        assertTrue(activity.getCurrentScreen() instanceof PostautoMoreFragment);
        assertNotNull(activity.getCurrentScreen().getView().findViewById(R.id.button_pa_more_settings));
        List<String> shown = texts(activity.getCurrentScreen().getView());
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.haf_pa_more_imprint)));

        // the device has a browser: each link entry opens its address in it
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Registers an activity that accepts https VIEW intents, so that each link click below
        // resolves to a target.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        View more = activity.getCurrentScreen().getView();
        // These are the seven link entries. getNextStartedActivity takes one started intent per
        // click, so a click that starts nothing leaves opened null and fails at getAction.
        for (int id : new int[]{R.id.button_pa_more_media, R.id.button_pa_more_discount, R.id.button_pa_more_lost,
                R.id.button_pa_more_reservation, R.id.layout_pa_more_excursion, R.id.button_pa_more_agb, R.id.button_pa_more_support}) {
            more.findViewById(id).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https", opened.getData().getScheme());
        }
        // the recommendation shares a text with the app's address
        more.findViewById(R.id.button_pa_more_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).matches(".* https://\\S+"));
        // Alarms shows the push center under its own title
        more.findViewById(R.id.button_pa_more_alarm).performClick();
        // Both conditions must hold at once: the push center is current, and the toolbar shows the
        // push settings title. contentEquals compares the String with the toolbar's CharSequence
        // title.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen
                && activity.getString(R.string.haf_settings_push).contentEquals(find(activity.getWindow().getDecorView(), Toolbar.class).getTitle())));
    }

    @Test
    public void dateTimeButtonOpensTimePicker() {
        ConnectionRequestScreen request = openRequestScreen();
        request.getView().findViewById(R.id.button_datetime).performClick();
        // The picker is a dialog rather than a screen, so the test waits until shownDialog returns
        // one before searching inside it.
        settle(() -> shownDialog() != null);
        assertNotNull(shownDialog().findViewById(R.id.picker_time));
        // Besides the time picker, the dialog must offer the arrival choice, which is checked by
        // its label.
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains(activity.getString(R.string.haf_arrival)));
    }

    @Test
    public void optionsOpenAndSelectProfile() {
        openOptions(openRequestScreen());
        clickText(activity.getString(R.string.haf_option_profile_select));
        // With no saved profiles, the profile list opened from the options shows its empty
        // message.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ProfileListFragment));
        assertTrue(texts(activity.getCurrentScreen().getView()).contains(activity.getString(R.string.haf_profiles_list_empty)));
    }

    @Test
    public void optionsSaveNewProfile() {
        openOptions(openRequestScreen());
        clickText(activity.getString(R.string.haf_option_profile_save));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NewRequestProfileFragment));
        assertTrue(texts(activity.getCurrentScreen().getView()).contains(activity.getString(R.string.haf_profiles_new_create)));
    }

    @Test
    public void departureOptionsOpen() {
        launch();
        selectStack("departure");
        // The departure screen may have no view right after selecting its stack, so the test waits
        // for one before building and choosing from its menu.
        settle(() -> activity.getCurrentScreen().getView() != null);
        clickMenu(activity.getCurrentScreen(), activity.getString(R.string.haf_options));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableInputPanel && activity.getCurrentScreen().getView() != null));
        // The options panel must list the transport choice labelled Bus.
        assertTrue(texts(activity.getCurrentScreen().getView()).contains("Bus"));
    }

    @Test
    public void viaDurationOpensPicker() {
        ConnectionRequestScreen request = openRequestScreen();
        // Sets a first via stop on the request and hands it back to the screen, so that the
        // options offer a stay duration for that via.
        ConnectionRequest params = request.getItem();
        params.setVia(0, new GeoLocation("Bergdorf"));
        request.setItem(params);
        openOptions(request);
        // "0 minutes" is the via's shown stay; the dialog title ends with the via's number counted
        // from one, so index 0 appears as " 1".
        clickText("0 minutes");
        settle(() -> shownDialog() != null);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains(activity.getString(R.string.haf_via_duration_title) + " 1"));
    }

    @Test
    public void calendarEntryOpensAppointments() {
        // Tapping the start field opens the location search, whose list offers the calendar entry
        // that leads to appointments.
        openRequestScreen().getView().findViewById(R.id.input_start).performClick();
        settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null);
        clickText(activity.getString(R.string.haf_locationadapter_calendar_location));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionCalendarFragment));
        assertNotNull(activity.getCurrentScreen().getView().findViewById(R.id.list_calendar_recyclerview));
    }

    @Test
    public void overviewMenuOpensShortcutEditor() throws Exception {
        // The overview fetches trips, so the local timetable server must run before the launch.
        startTimetableServer();
        // A request for the following day, built from today's day plus one.
        ConnectionRequest request = new ConnectionRequest(new GeoLocation("Talheim Messe"), new GeoLocation("Talheim Ost"),
                new CurrentTime(new CurrentTime().getDay() + 1, 1000));
        // The request travels serialized in the launch intent's extras; waiting for the connection
        // list below shows the app went straight on to the results.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("de.talnolor.android.requestdata", request.serialize())
                .putExtra("de.talnolor.android.source", 2).putExtra("de.talnolor.android.search", true));
        settle(() -> activity.findViewById(R.id.list_connection) != null);
        clickMenu(activity.getCurrentScreen(), activity.getString(R.string.haf_shortcut_menu_item));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ShortcutEditorFragment));
        TextView name = activity.getCurrentScreen().getView().findViewById(R.id.input_shortcut_name);
        // The shortcut name is prefilled from the request and must mention its destination.
        assertTrue(name.getText().toString().contains("Talheim Ost"));
    }

    /**
     * Launches the app, switches to the connection stack and returns the request screen only once
     * it is current and has its view, since callers click into that view straight away.
     */
    private ConnectionRequestScreen openRequestScreen() {
        launch();
        selectStack("connection");
        settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null);
        return (ConnectionRequestScreen) activity.getCurrentScreen();
    }

    /**
     * Fails unless the options screen becomes current and has its view after its menu item is
     * chosen.
     */
    private void openOptions(ConnectionRequestScreen request) {
        clickMenu(request, activity.getString(R.string.haf_options));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment && activity.getCurrentScreen().getView() != null));
    }

    /** Selects the item of the screen's menu that has the title, as the action bar does. */
    private void clickMenu(TalnolorFragment screen, String title) {
        // The screen fills a fresh RoboMenu itself, so the items are the ones the action bar would
        // get; String.valueOf turns each CharSequence title into text for an exact comparison.
        RoboMenu menu = new RoboMenu(activity);
        screen.populateMenu(activity, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) {
                screen.onOptionsItemSelected(item);
                // A condition that never holds makes settle just wait out its 300 ms limit, which
                // gives the work started by the selection time to run.
                settle(() -> false, 300);
                return;
            }
        }
        // If no item has the title, the test fails with that title instead of going on with
        // nothing clicked.
        throw new AssertionError("no menu item " + title);
    }

    /** Clicks the view of the current screen that shows the text, or the clickable row around it. */
    private void clickText(String text) {
        // A label is usually not clickable itself, so the loop climbs from it to the first
        // clickable ancestor, such as the row that handles the tap.
        View view = find(activity.getCurrentScreen().getView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
