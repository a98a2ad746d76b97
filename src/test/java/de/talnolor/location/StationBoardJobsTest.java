package de.talnolor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import de.talnolor.data.request.AsyncRequest;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.ui.details.LocationSearchFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * The departure and arrival boards, from the departure stack and from a link: their rows show the
 * time, line, direction and platform the timetable server answers, and the footer's button loads
 * the later ones. A station name that matches nothing shows the search's message.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StationBoardJobsTest extends LaunchedAppTest {

    @Test
    public void departureAndArrivalBoardsShowTheirTrainsAndLoadLaterOnes() throws Exception {
        startTimetableServer();
        launch();
        selectStack("departure");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment && activity.findViewById(R.id.input_station) != null));

        // a search without a station says so (the request's thread has it shown), and the app stays
        clickSearch();
        assertTrue(settle(() -> activity.getString(R.string.haf_error_code_INPUT_INCOMPLETE_STATION).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        // a name that matches nothing: the search says so
        activity.findViewById(R.id.input_station).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.findViewById(R.id.input_location_name) != null));
        ((EditText) activity.findViewById(R.id.input_location_name)).setText("Xyzzy");
        assertTrue(settle(() -> activity.findViewById(R.id.text_error_message) != null
                && ((TextView) activity.findViewById(R.id.text_error_message)).getText().length() > 0));
        screenshot(activity.getWindow().getDecorView(), "board-no-match");

        // the search waits while the server still reads another request; an edit undone at once
        // still finds the station once the server answers, and the loading ends
        try (Socket busy = new Socket("127.0.0.1", 8470)) {
            busy.getOutputStream().write("POST / HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            busy.getOutputStream().flush();
            ((EditText) activity.findViewById(R.id.input_location_name)).setText("Zoo");
            assertTrue(settle(() -> {
                showFrame();
                return activity.findViewById(R.id.progress_location_loading).getVisibility() == View.VISIBLE;
            }));
            ((EditText) activity.findViewById(R.id.input_location_name)).setText("Zoos");
            ((EditText) activity.findViewById(R.id.input_location_name)).setText("Zoo");
        }
        assertTrue(settle(() -> {
            showFrame();
            return row(activity.findViewById(R.id.list_location_results), "Talheim Zoo") != null
                    && activity.findViewById(R.id.progress_location_loading).getVisibility() != View.VISIBLE;
        }));

        // Talheim Zoo, departures from 7:00: the S1 leaves at 7:22 for Lindenau Flughafen, at 7:29 for Auenstadt
        ((EditText) activity.findViewById(R.id.input_location_name)).setText("Zoo");
        assertTrue(settle(() -> row(activity.findViewById(R.id.list_location_results), "Talheim Zoo") != null));
        // emptied and typed again, the same name finds the station again
        ((EditText) activity.findViewById(R.id.input_location_name)).setText("");
        assertTrue(settle(() -> row(activity.findViewById(R.id.list_location_results), "Talheim Zoo") == null));
        ((EditText) activity.findViewById(R.id.input_location_name)).setText("Zoo");
        assertTrue(settle(() -> row(activity.findViewById(R.id.list_location_results), "Talheim Zoo") != null));
        row(activity.findViewById(R.id.list_location_results), "Talheim Zoo").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment));
        search(7, 0, "Departure");
        assertRow("7:22 AM", "S1", "Lindenau Flughafen");
        assertRow("7:29 AM", "S1", "Auenstadt");
        assertNull(row(list(), "7:21 AM"));
        screenshot(activity.getWindow().getDecorView(), "board-departures");

        // the footer's button adds the later departures after them
        RecyclerView list = list();
        int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - 1);
        assertTrue(settle(() -> activity.findViewById(R.id.button_stationtable_later) != null));
        assertEquals(activity.getString(R.string.haf_later_departures), ((TextView) activity.findViewById(R.id.button_stationtable_later)).getText().toString());
        activity.findViewById(R.id.button_stationtable_later).performClick();
        assertTrue(settle(() -> list().getAdapter().getItemCount() > count));
        assertNotNull(row(list(), "7:22 AM"));

        // arrivals at 7:00: the S1 from Auenstadt arrives at 7:21, the one from Lindenau Flughafen at 7:28
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment));
        search(7, 0, "Arrival");
        assertRow("7:21 AM", "S1", "Auenstadt");
        assertRow("7:28 AM", "S1", "Lindenau Flughafen");
        assertNull(row(list(), "7:22 AM"));
        screenshot(activity.getWindow().getDecorView(), "board-arrivals");

        // a load cancelled while it waits for its turn still tells that it was cancelled
        boolean[] cancelled = {false};
        AsyncRequest<Object> waiting = new AsyncRequest<Object>() {
            @Override
            protected Object computeResult() {
                return null;
            }

            @Override
            protected void onCancelled() {
                cancelled[0] = true;
            }
        };
        waiting.cancel();
        waiting.run();
        assertTrue(cancelled[0]);
    }

    @Test
    public void boardFromLinkListsAllLinesOfTheStation() throws Exception {
        startTimetableServer();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("talnolor://stboard?input=Lindenau%20Flughafen&time=7:00&start=1")));
        assertTrue(settle(() -> list() != null && row(list(), "7:04 AM") != null));
        assertRow("7:00 AM", "RE5", "Bergdorf");
        assertRow("7:04 AM", "S1", "Auenstadt");
        assertRow("7:34 AM", "S1", "Auenstadt");
        List<String> shown = texts(list());
        assertFalse(shown.toString(), shown.stream().anyMatch(text -> text.contains("Lindenau Flughafen")));
        screenshot(activity.getWindow().getDecorView(), "board-link");

        // the options overlay shows its choices, to be tapped
        assertTrue(chooseAction(activity.getString(R.string.haf_options)));
        settle(() -> showsWithSize(activity.findViewById(R.id.opts_countdown)));
        screenshot(activity.getWindow().getDecorView(), "board-options");
        assertTrue(showsWithSize(activity.findViewById(R.id.opts_countdown)) && showsWithSize(activity.findViewById(R.id.opts_times)));
        assertTrue(chooseAction(activity.getString(R.string.haf_options)));

        // the place the link saved has no coordinates: the history, at the device's position, shows
        // the distance of a searched station but none for it
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.116);
        here.setLongitude(8.698);
        here.setTime(System.currentTimeMillis());
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment && activity.findViewById(R.id.input_station) != null));
        activity.findViewById(R.id.input_station).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof LocationSearchFragment && activity.findViewById(R.id.input_location_name) != null));
        ((EditText) activity.findViewById(R.id.input_location_name)).setText("Ost");
        assertTrue(settle(() -> row(activity.findViewById(R.id.list_location_results), "Talheim Ost") != null));
        row(activity.findViewById(R.id.list_location_results), "Talheim Ost").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment));
        clickSearch();
        assertTrue(settle(() -> list() != null && list().getChildCount() > 2));
        activity.onBackPressed();
        assertTrue(settle(() -> {
            shadowOf(locations).simulateLocation(here);
            View ost = row(activity.findViewById(R.id.history_recycler_view), "Talheim Ost");
            return ost != null && texts(ost).contains("855 m");
        }));
        assertEquals(Arrays.asList("Lindenau Flughafen"), texts(row(activity.findViewById(R.id.history_recycler_view), "Lindenau Flughafen")));
        screenshot(activity.getWindow().getDecorView(), "board-history-distances");
    }

    /** Sets the time and the kind of board in the request's time dialog and searches. */
    private void search(int hour, int minute, String kind) {
        activity.findViewById(R.id.button_datetime).performClick();
        assertTrue(settle(() -> shownDialogWith(kind) != null));
        Dialog dialog = shownDialogWith(kind);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        find(dialog.getWindow().getDecorView(), kind).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        clickSearch();
        assertTrue(settle(() -> list() != null && list().getChildCount() > 2));
    }

    private void clickSearch() {
        View search = activity.findViewById(R.id.button_search);
        ((ViewGroup) search).getChildAt(((ViewGroup) search).getChildCount() - 1).performClick();
    }

    /** The row showing the time also shows the line and the direction. */
    private void assertRow(String time, String line, String direction) {
        View row = row(list(), time);
        assertNotNull(time + " in " + texts(list()), row);
        assertTrue(texts(row).toString(), texts(row).contains(line) && texts(row).contains(direction));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.list_station);
    }

    private static View row(View list, String text) {
        View view = findShown(list, text);
        while (view != null && view.getParent() != list) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
