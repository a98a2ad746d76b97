/*
 * Walks the trip planner from a launched app against a local timetable server. Each test picks
 * start and destination through the location search, sets a time through the time dialog followed
 * by the date dialog, and searches. It then changes the request through the options screen (a via,
 * an avoided station, check boxes, menu values) or the earlier button, or opens a connection's
 * details to refresh and export them. Each user step clicks a view it finds and then polls with
 * settle until the expected screen shows. shownResult carries the last shown set from one option
 * run to the next, so that a new result is recognised by identity.
 */
package de.talnolor.ui.planner.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.function.Predicate;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.history.view.ConnectionHistoryItemView;
import de.talnolor.ui.view.ComplexButton;
import es.treenovum.desktop_app.ui.R;

/**
 * The trip planner from the app's start: a search at a chosen time, over a via and with each option
 * the request offers; the details of a connection, refreshed by pulling and put into the calendar.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TripPlannerTest extends LaunchedAppTest {
    /**
     * The set shown last. optionResult waits for a set other than this one and then stores the new
     * set; eachOptionChangesTheResult sets it from the first search.
     */
    private ConnectionSet shownResult;

    @Before
    public void openPlanner() throws Exception {
        // The order matters: the server runs before launch, and the request screen with its view
        // must exist before any test looks up its inputs.
        startTimetableServer();
        launch();
        selectStack("connection");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null));
    }

    @Test
    public void searchesAtTheChosenTimeOverAVia() throws Exception {
        pick(R.id.input_start, "Lindenau Flughafen");
        pick(R.id.input_target, "Talheim Universität");
        // In the hour * 100 + minute form the times are compared in, 10 and 45 give 1045.
        chooseTime(10, 45);
        ConnectionOverviewScreen overview = search();
        // the first trains after 10:45: the RE5 at 11:00, the S1 at 11:04
        assertEquals(11 * 100, overview.connections.getFirst().getDeparture().getTimeOfDay());
        for (int i = 0; i < overview.connections.size(); i++) {
            // No connection leaves before the chosen 1045.
            assertTrue(overview.connections.get(i).getDeparture().getTimeOfDay() >= 1045);
        }
        shot("planner-time");

        // a via chosen in the first via slot of the options
        backToRequest();
        // The via field is found by its hint. Requiring empty text picks a free slot, because a
        // filled slot would show a name.
        openOptions();
        click(v -> v instanceof TextView && getString(R.string.haf_hint_via_input).equals(String.valueOf(((TextView) v).getHint()))
                && ((TextView) v).getText().length() == 0);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null));
        pickResult("Talheim Markt");
        // Picking closes the location search and returns to the options screen, which must now
        // show the via.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment && texts(root()).contains("Talheim Markt")));
        shot("planner-via-options");
        // The set from before the change is kept so that results waits for the search to run
        // again. Going back from the options reruns the search on its own, so search() is not
        // called here.
        ConnectionSet before = overview.connections;
        activity.onBackPressed();
        overview = results(before);
        for (int i = 0; i < overview.connections.size(); i++) {
            // Each new connection must have the via as a section's departure or arrival.
            assertTrue(stopsAt(overview.connections.get(i), "Talheim Markt"));
        }
        // The match is a substring, since the via appears inside a longer text on the screen.
        assertTrue(texts(root()).stream().anyMatch(t -> t.contains("Talheim Markt")));
        shot("planner-via");
    }

    @Test
    public void avoidsAStationChosenInTheOptions() throws Exception {
        pick(R.id.input_start, "Talheim Hauptbahnhof");
        pick(R.id.input_target, "Talheim Ost");
        chooseTime(10, 45);
        ConnectionOverviewScreen overview = search();
        // the S1 runs through Talheim Markt, the bus 30 through Talheim Universität
        assertTrue(summary(overview), rides(overview.connections, "S1"));

        backToRequest();
        openOptions();
        // This is the same lookup as for the via, using the hint of the field for stations to
        // avoid.
        click(v -> v instanceof TextView && getString(R.string.haf_anti_via_title_base).equals(String.valueOf(((TextView) v).getHint()))
                && ((TextView) v).getText().length() == 0);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null));
        pickResult("Talheim Markt");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment && texts(root()).contains("Talheim Markt")));
        shot("planner-avoid-options");
        ConnectionSet before = overview.connections;
        activity.onBackPressed();
        overview = results(before);
        assertTrue(overview.connections.size() > 0);
        // None of the new connections has a section on the S1.
        assertFalse(summary(overview), rides(overview.connections, "S1"));
        shot("planner-avoid");
        backToRequest();
        // Back on the request screen, its summary names the avoided station.
        assertTrue(texts(root()).toString(), settle(() -> texts(root()).contains("not via Talheim Markt")));
        shot("planner-avoid-request");
    }

    @Test
    public void searchesTomorrowAtTheChosenTime() throws Exception {
        pick(R.id.input_start, "Lindenau Flughafen");
        pick(R.id.input_target, "Talheim Universität");
        // A days value of 1 sets the date picker to tomorrow.
        chooseTime(10, 45, 1);
        // with a time of its own the request offers Now
        TextView now = activity.findViewById(R.id.button_now);
        // The method reference is polled until the Now button turns enabled.
        assertTrue(settle(now::isEnabled));
        shot("planner-now-on");
        // Tomorrow is computed from the device clock, and each departure is compared on its day of
        // the year alone.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ConnectionOverviewScreen overview = search();
        assertEquals(11 * 100, overview.connections.getFirst().getDeparture().getTimeOfDay());
        for (int i = 0; i < overview.connections.size(); i++) {
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), overview.connections.get(i).getDeparture().get(Calendar.DAY_OF_YEAR));
        }
        shot("planner-tomorrow");
        // Now brings the request back to now
        backToRequest();
        // Now clears the request time to null and disables its own button, and settle waits for
        // both.
        activity.findViewById(R.id.button_now).performClick();
        ConnectionRequestScreen request = (ConnectionRequestScreen) activity.getCurrentScreen();
        assertTrue(settle(() -> request.connection.getRequestTime() == null && !activity.findViewById(R.id.button_now).isEnabled()));
        shot("planner-now");
    }

    @Test
    public void earlierAddsEarlierConnections() throws Exception {
        pick(R.id.input_start, "Lindenau Flughafen");
        pick(R.id.input_target, "Talheim Universität");
        chooseTime(10, 45);
        ConnectionOverviewScreen overview = search();
        int shown = overview.connections.size();
        // Earlier prepends connections. The wait also requires that each connection in the set has
        // a row.
        overview.earlierButton.performClick();
        assertTrue(settle(() -> overview.connections.size() > shown && overview.connectionList.getChildCount() == overview.connections.size()));
        // The first connection now leaves before the chosen 1045.
        assertTrue(overview.connections.getFirst().getDeparture().getTimeOfDay() < 1045);
        // no message (an error would show in a snackbar)
        assertNull(find(root(), Snackbar.SnackbarLayout.class));
        shot("planner-earlier");
    }

    @Test
    public void requestScreenReadsCleanly() throws Exception {
        // the time's text ends well before the word Now
        TextView time = activity.findViewById(R.id.button_datetime);
        TextView now = activity.findViewById(R.id.button_now);
        // The time text ends where its left edge, its padding and the width of its first line add
        // up. That sum plus 8 px must stay left of where the Now text starts.
        assertTrue(time.getLeft() + time.getTotalPaddingLeft() + time.getLayout().getLineWidth(0) + 8 < now.getLeft() + now.getTotalPaddingLeft());
        // Each of the three image buttons has an image.
        for (int id : new int[]{R.id.button_delete_start, R.id.button_current_position, R.id.button_switch_direction}) {
            assertNotNull(((ImageButton) activity.findViewById(id)).getDrawable());
        }
        openOptions();
        // Both check boxes are ticked so that the request's summary lists more than one option.
        click(v -> v instanceof CheckBox && getString(R.string.haf_option_direct_connection).contentEquals(((CheckBox) v).getText()));
        click(v -> v instanceof CheckBox && getString(R.string.haf_option_wheelchair).contentEquals(((CheckBox) v).getText()));
        backToRequest();
        // This is the text that contains the wheelchair option. The ", " shows that the options
        // are joined into one line.
        String summary = ((TextView) find(root(), v -> v instanceof TextView && String.valueOf(((TextView) v).getText())
                .contains(getString(R.string.haf_option_wheelchair)))).getText().toString();
        assertTrue(summary, summary.contains(", "));
        shot("planner-request");
        // the time dialog on this phone: Departure and Arrival whole in it, Arrival chosen
        activity.findViewById(R.id.button_datetime).performClick();
        assertTrue(settle(() -> shownDialog() != null));
        View content = shownDialog().getWindow().getDecorView();
        RadioButton arrival = shownDialog().findViewById(R.id.radio_arrival);
        android.graphics.Rect shown = new android.graphics.Rect();
        // Arrival counts as whole in the dialog when its visible rectangle is as tall as the
        // button and that height is above zero.
        assertTrue(arrival.getGlobalVisibleRect(shown) && shown.height() == arrival.getHeight() && arrival.getHeight() > 0);
        arrival.performClick();
        screenshot(content, "planner-time-dialog");
        // The first OK confirms the time dialog, which opens the date dialog, and the second
        // confirms that one. The button's text then starts with the word for arrival.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settle(() -> shownDialog() != null && shownDialog().findViewById(R.id.picker_date) != null));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settle(() -> ((TextView) activity.findViewById(R.id.button_datetime)).getText().toString().startsWith(getString(R.string.haf_arrival))));
    }

    @Test
    public void eachOptionChangesTheResult() throws Exception {
        pick(R.id.input_start, "Talheim Hauptbahnhof");
        pick(R.id.input_target, "Talheim Nordpark");
        chooseTime(10, 45);
        ConnectionOverviewScreen first = search();
        shownResult = first.connections;
        // The result without options, which each option's result must differ from.
        String plain = summary(first);

        backToRequest();
        openOptions();
        // Each option's label must be shown on the options screen before any is used.
        for (int name : new int[]{R.string.haf_option_direct_connection, R.string.haf_option_wheelchair, R.string.haf_option_max_changes,
                R.string.haf_option_min_change_time, R.string.haf_option_walk_speed}) {
            assertNotNull(getString(name), find(root(), v -> v instanceof TextView && v.isShown() && getString(name).contentEquals(((TextView) v).getText())));
        }
        shot("planner-options");

        // only the RE5 goes without a change
        click(v -> v instanceof CheckBox && getString(R.string.haf_option_direct_connection).contentEquals(((CheckBox) v).getText()));
        String direct = optionResult();
        assertNotEquals(plain, direct);
        assertTrue(direct, direct.contains("0 changes") && !direct.contains("1 change"));
        // the RE5 takes no wheelchair
        resetOptions();
        click(v -> v instanceof CheckBox && getString(R.string.haf_option_wheelchair).contentEquals(((CheckBox) v).getText()));
        String wheelchair = optionResult();
        assertNotEquals(plain, wheelchair);
        assertTrue(wheelchair, !wheelchair.contains("0 changes"));
        shot("planner-wheelchair");
        // the menus: no change at most; ten minutes to change; walking slowly
        resetOptions();
        // Index 1 of the menu for the most changes, no change at most, gives the same list as
        // direct connections.
        chooseMenu(R.string.haf_option_max_changes, 1);
        assertEquals(direct, optionResult());
        resetOptions();
        // Index 2 is ten minutes to change. Its result is kept so that walking slowly can be shown
        // to differ from it.
        chooseMenu(R.string.haf_option_min_change_time, 2);
        String minChange = optionResult();
        assertNotEquals(plain, minChange);
        resetOptions();
        chooseMenu(R.string.haf_option_walk_speed, 0);
        String slow = optionResult();
        assertNotEquals(plain, slow);
        assertNotEquals(minChange, slow);
    }

    @Test
    public void detailsRefreshByPullingAndGoIntoTheCalendar() throws Exception {
        pick(R.id.input_start, "Lindenau Flughafen");
        pick(R.id.input_target, "Talheim Universität");
        chooseTime(10, 45);
        ConnectionOverviewScreen overview = search();
        // The row is found by its time text. Climbing to the list's direct child reaches the row
        // that opens the details.
        View row = find(overview.connectionList, v -> v instanceof TextView && "11:04 AM – 11:37 AM".contentEquals(((TextView) v).getText()));
        while (row.getParent() != overview.connectionList) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen().getView() != null));
        ConnectionDetailsFragment details = (ConnectionDetailsFragment) activity.getCurrentScreen();

        // pulled down, the details load the connection again
        Itinerary shown = details.getConnection();
        // Pulling refreshes the details, which must hold a new object with the same 1104 departure
        // afterwards.
        pullDown((SwipeRefreshLayout) details.getView().findViewById(R.id.view_connection_detail_container));
        assertTrue(settle(() -> details.getConnection() != shown));
        assertNotSame(shown, details.getConnection());
        assertEquals(1104, details.getConnection().getDeparture().getTimeOfDay());
        shot("planner-details");

        // the connection as a saved trip's row: its spoken text ends with the number of changes
        Itinerary saved = details.getConnection();
        ConnectionHistoryItemView savedRow = new ConnectionHistoryItemView(activity);
        // A minimal history item wrapping the refreshed connection, marked, with its key and a
        // timestamp of 0.
        savedRow.setHistoryItem(new HistoryItem<Itinerary>() {
            public String getKey() { return saved.getKey(); }
            public Itinerary getValue() { return saved; }
            public boolean isMarked() { return true; }
            public long getTimestamp() { return 0; }
        });
        // One change, so the row's content description must end with the transfer label followed
        // by " 1".
        assertEquals(1, saved.getChanges());
        assertTrue(String.valueOf(savedRow.getContentDescription()), savedRow.getContentDescription().toString()
                .endsWith(getString(R.string.haf_descr_connection_number_transfer) + " 1"));

        // Calendar: the calendar's insert screen with the connection's times and stations
        click(v -> v instanceof TextView && v.isShown() && getString(R.string.haf_settings_permissions_name_calendar).contentEquals(((TextView) v).getText()));
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        long begin = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // The event lasts from 11:04 to 11:37, which is 33 minutes or 1,980,000 ms.
        assertEquals(33 * 60 * 1000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin);
        // The event's location is the start station.
        assertEquals("Lindenau Flughafen", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        String title = insert.getStringExtra(CalendarContract.Events.TITLE);
        assertTrue(title, title.contains("Lindenau Flughafen") && title.contains("Talheim Universität") && title.contains("11:04"));
        // The description names Talheim Hauptbahnhof, a station between start and destination.
        assertTrue(insert.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("Talheim Hauptbahnhof"));

        // the share dialog: its Calendar button the same insert, SMS the short description
        menu(R.string.haf_details_export);
        assertTrue(settle(() -> shownDialog() != null));
        screenshot(shownDialog().getWindow().getDecorView(), "planner-share");
        shownDialog().findViewById(R.id.button_calendar).performClick();
        // The share dialog's Calendar button starts an insert with the same title as before.
        assertEquals(title, shadowOf(app).getNextStartedActivity().getStringExtra(CalendarContract.Events.TITLE));
        menu(R.string.haf_details_export);
        assertTrue(settle(() -> shownDialog() != null));
        shownDialog().findViewById(R.id.button_sms).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and the
        // text is read from that inner intent.
        Intent sms = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sms.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Lindenau Flughafen") && text.contains("Talheim Universität") && text.contains("11:04"));
    }

    // ------------------------------------------------------------------ the user's steps

    /** Taps the input, types the name and taps the found location. */
    private void pick(int input, String name) {
        // Waits for the request screen and its view to show again, so the next pick or search
        // starts from there.
        activity.findViewById(input).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.getCurrentScreen().getView() != null));
        pickResult(name);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null
                && activity.getCurrentScreen().getView().isShown()));
    }

    /**
     * Typing starts the search. The wait lasts until a result's text equals the name, then the
     * loop climbs to the list's direct child and clicks it.
     */
    private void pickResult(String name) {
        View screen = activity.getCurrentScreen().getView();
        ((EditText) screen.findViewById(R.id.input_location_name)).setText(name);
        RecyclerView list = screen.findViewById(R.id.list_location_results);
        assertTrue(settle(() -> find(list, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText())) != null));
        View item = find(list, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private void chooseTime(int hour, int minute) throws Exception {
        chooseTime(hour, minute, 0);
    }

    /** The date and time button: the time picker set to the time, OK; the date picker then set to the day (from today), OK. */
    private void chooseTime(int hour, int minute, int days) throws Exception {
        // The first dialog holds the time picker. Its OK opens the date dialog, which is then set
        // to today plus days.
        activity.findViewById(R.id.button_datetime).performClick();
        assertTrue(settle(() -> shownDialog() != null));
        Dialog dialog = shownDialog();
        TimePicker picker = dialog.findViewById(R.id.picker_time);
        picker.setHour(hour);
        picker.setMinute(minute);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> shownDialog() != null && shownDialog().findViewById(R.id.picker_date) != null));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) shownDialog().findViewById(R.id.picker_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Screenshots are taken only for another day than today.
        if (days != 0) screenshot(shownDialog().getWindow().getDecorView(), "planner-date");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The button's text is expected to end with hour, colon, minute and " AM". This holds for
        // morning hours and minutes of 10 or more, since the minute is not zero padded: 10 and 45
        // give "10:45 AM".
        assertTrue(settle(() -> shownDialog() == null && ((TextView) activity.findViewById(R.id.button_datetime)).getText().toString()
                .endsWith(hour + ":" + minute + " AM")));
    }

    private ConnectionOverviewScreen search() {
        ((ViewGroup) activity.findViewById(R.id.button_search)).getChildAt(0).performClick();
        return results(null);
    }

    /** The connections found (other than those before), once they show. */
    private ConnectionOverviewScreen results(ConnectionSet before) {
        // null as before accepts any set. The wait also requires one row for each connection, so
        // callers can read both at once.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof CombinedResultFragment));
        ConnectionOverviewScreen overview = (ConnectionOverviewScreen) ((CombinedResultFragment) activity.getCurrentScreen()).getOverview();
        assertTrue(settle(() -> overview.connections != null && overview.connections != before
                && overview.connectionList.getChildCount() == overview.connections.size()));
        return overview;
    }

    private void backToRequest() {
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen && activity.getCurrentScreen().getView() != null));
    }

    /** The options of the toolbar's menu. */
    private void openOptions() {
        // chooseAction is retried inside settle until the toolbar's menu offers the options item.
        assertTrue(settle(() -> chooseAction(getString(R.string.haf_options))));
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionOptionsFragment && activity.getCurrentScreen().getView() != null));
    }

    private void resetOptions() {
        backToRequest();
        openOptions();
        // Reset must be offered at once. The 200 ms wait lets the cleared options show.
        assertTrue(chooseAction(getString(R.string.haf_reset)));
        settle(() -> false, 200);
    }

    /** Back from the options the search runs again; the connections found, as the list shows them. */
    private String optionResult() {
        // Back from the options leads either to the request screen, where a search is started, or
        // straight to a new result. In both cases the new set replaces shownResult.
        ConnectionSet before = shownResult;
        activity.onBackPressed();
        settle(() -> !(activity.getCurrentScreen() instanceof ConnectionOptionsFragment));
        ConnectionOverviewScreen overview = activity.getCurrentScreen() instanceof ConnectionRequestScreen ? search() : results(before);
        shownResult = overview.connections;
        return summary(overview);
    }

    /** The menu option with the name: its value at the index chosen in its dialog. */
    private void chooseMenu(int name, int index) {
        // The ComplexButton is found by its texts containing the option's name. The list item at
        // index must already be a laid-out child of the dialog's list.
        click(v -> v instanceof ComplexButton && texts(v).contains(getString(name)));
        assertTrue(settle(() -> shownDialog() != null));
        ListView list = ((AlertDialog) shownDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        settle(() -> false, 300);
    }

    /** The item of the action bar's menu (in its overflow, too) with the title. */
    private void menu(int title) {
        // The toolbar is found first, and its menu is walked by title. An item found is run with
        // flags 0; if none matches, the step fails with an AssertionError.
        Toolbar toolbar = (Toolbar) find(root(), v -> v instanceof Toolbar);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (getString(title).contentEquals(menu.getItem(i).getTitle())) {
                assertTrue(menu.performIdentifierAction(menu.getItem(i).getItemId(), 0));
                settle(() -> false, 200);
                return;
            }
        }
        throw new AssertionError("no menu item " + getString(title));
    }

    /** Pulls the view down as a finger does, far enough to let go for a refresh. */
    private static void pullDown(SwipeRefreshLayout layout) {
        // The gesture goes down at y 100, moves from 120 to 900 in steps of 60 (14 moves) with
        // event times t + y, and lifts at 900 after 1000 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0);
        layout.dispatchTouchEvent(down);
        for (int y = 120; y <= 900; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // the spinner moves into place (the device ends its animation in a frame it draws), then the refresh starts
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(layout.isRefreshing());
        // The spinner is taken as the layout's last child. Its onAnimationEnd is private in View,
        // so it is called by reflection to start the refresh.
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String summary(ConnectionOverviewScreen overview) {
        // The list's texts joined with "|", which is compared between option runs.
        return String.join("|", texts(overview.connectionList));
    }

    /** Whether a connection of the set rides the line. */
    private static boolean rides(ConnectionSet connections, String line) {
        // Sections without a product are skipped. The first section whose product name equals the
        // line returns true.
        for (int i = 0; i < connections.size(); i++) {
            for (int k = 0; k < connections.get(i).getSectionCount(); k++) {
                ItinerarySection section = connections.get(i).getSectionAt(k);
                if (section.getProduct() != null && line.equals(section.getProduct().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean stopsAt(Itinerary connection, String name) {
        // True when any section departs from or arrives at a station with exactly this name.
        for (int i = 0; i < connection.getSectionCount(); i++) {
            ItinerarySection section = connection.getSectionAt(i);
            if (name.equals(section.getDeparture().getLocation().getName()) || name.equals(section.getArrival().getLocation().getName())) {
                return true;
            }
        }
        return false;
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private View root() {
        // The window's decor view, so searches also reach the toolbar and snackbars.
        return activity.getWindow().getDecorView();
    }

    private void click(Predicate<View> test) {
        // The step fails if no visible view matches. After the click it waits 200 ms for the
        // reaction.
        View v = find(root(), test);
        assertNotNull(v);
        v.performClick();
        settle(() -> false, 200);
    }

    /** The screen as it shows once its check boxes ended their animation. */
    private void shot(String name) throws Exception {
        // Check boxes and other drawables jump to their end state so that the screenshot does not
        // catch an animation.
        root().jumpDrawablesToCurrentState();
        screenshot(root(), name);
    }

    /**
     * Searches depth first in pre-order and returns at the first match. Any view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
