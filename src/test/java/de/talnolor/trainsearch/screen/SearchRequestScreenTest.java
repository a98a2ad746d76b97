/*
 * Walks the train search stack through the UI: the form's fields and labels, the incomplete-input
 * toast, and the time dialog's 12/24-hour mode. It then picks a stop through the location search,
 * and runs searches that end empty or with RE5 results, checking the result row's layout. Each
 * step waits with settle() for the screen or text it needs before going on, and screenshots record
 * the form, dialog, stop and results. At the end an OfflineSearch is run directly with a listener,
 * to check which callbacks it sends and in what order.
 */
package de.talnolor.trainsearch.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.trainsearch.OfflineSearch;
import de.talnolor.data.request.trainsearch.TrainSearchListener;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.main.TalnolorApp;
import de.talnolor.trainsearch.JourneyInfoView;
import de.talnolor.ui.details.LocationSearchFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * Train search: the train search stack's form, a train name typed into it and a stop picked, finds
 * the runs of a line that call at the stop on the server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchRequestScreenTest extends BoardTestSupport {
    @Test
    public void searchTrainByName() throws Exception {
        TalnolorApp app = launch();
        // The stack is selected in code, not through the navigation menu.
        app.getScreenStack().selectStack("trainsearch", false);
        assertTrue(settle(() -> app.findViewById(R.id.trainsearch_input_start) != null));
        // a field to type into, the boxes of date and time with their values
        EditText name = app.findViewById(R.id.trainsearch_input_start);
        assertEquals(app.getString(R.string.haf_trainsearch_hint_start), String.valueOf(name.getHint()));
        assertEquals(app.getString(R.string.haf_trainsearch_date), ((CheckBox) app.findViewById(R.id.trainsearch_checkbox_date)).getText().toString());
        assertEquals(app.getString(R.string.haf_trainsearch_time), ((CheckBox) app.findViewById(R.id.trainsearch_checkbox_time)).getText().toString());
        assertTrue(((TextView) app.findViewById(R.id.button_date)).getText().length() > 0 && ((TextView) app.findViewById(R.id.button_time)).getText().length() > 0);
        // Skips running drawable state transitions so the screenshot shows their end state.
        app.getWindow().getDecorView().jumpDrawablesToCurrentState();
        screenshot(app.getWindow().getDecorView(), "trainsearch-request");
        // no name yet: the user is asked for one
        clickText(app.getWindow().getDecorView(), "Search");
        // The toast's text must be exactly the incomplete-input string, and the next line further
        // needs it to mention the missing train name.
        assertTrue(settle(() -> app.getString(R.string.haf_incomplete_input).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("train name"));
        // the time dialog follows the phone's 12/24-hour setting
        app.findViewById(R.id.button_time).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        // The dialog's TimePicker must be in 24-hour mode exactly when the device setting says so,
        // so the check holds under either setting.
        assertEquals(DateFormat.is24HourFormat(app), find(timeDialog.getWindow().getDecorView(), TimePicker.class).is24HourView());
        screenshot(timeDialog.getWindow().getDecorView(), "trainsearch-time");
        timeDialog.cancel();
        // a stop the train calls at, picked by name: the S1 does not call at Bergdorf, the RE5 does
        TextView stop = app.findViewById(R.id.trainsearch_input_stop);
        assertTrue(showsWithSize(stop));
        stop.performClick();
        assertTrue(settle(() -> app.getCurrentScreen() instanceof LocationSearchFragment && app.getCurrentScreen().getView() != null));
        View picker = app.getCurrentScreen().getView();
        ((EditText) picker.findViewById(R.id.input_location_name)).setText("Bergdorf");
        assertTrue(settle(() -> findText(picker.findViewById(R.id.list_location_results), "Bergdorf") != null));
        clickText(picker.findViewById(R.id.list_location_results), "Bergdorf");
        // The pick is done once the search form is current again and the stop field shows the
        // chosen name.
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchRequestScreen && "Bergdorf".contentEquals(stop.getText())));
        screenshot(app.getWindow().getDecorView(), "trainsearch-stop");
        name.setText("S1");
        clickText(app.getWindow().getDecorView(), "Search");
        // The S1 search must end on the result screen with the empty-result error text, since the
        // S1 does not call at Bergdorf.
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchResultScreen && screenShows(app, app.getString(R.string.haf_error_code_TRAINSEARCH_EMPTY_RESULT))));
        app.onBackPressed();
        // Back from the result screen must return to the form, with the name field still usable
        // for a second search.
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchRequestScreen));
        name.setText("RE5");
        clickText(app.getWindow().getDecorView(), "Search");
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchResultScreen));
        // At least two "RE5" texts must appear, so one row alone is not enough to pass.
        assertTrue(settle(() -> texts(app.getWindow().getDecorView()).stream().filter("RE5"::equals).count() >= 2));
        // a row: signet (as wide as its name), icon and route in one row, date and days under it
        View row = find(app.getWindow().getDecorView(), JourneyInfoView.class);
        View signet = row.findViewById(R.id.text_train_name), icon = row.findViewById(R.id.image_trainsearch_product_icon);
        View route = row.findViewById(R.id.text_journey_description), date = row.findViewById(R.id.text_train_date);
        // The signet must be narrower than a quarter of the row, and the icon and route must
        // follow it from left to right without overlapping.
        assertTrue(signet.getWidth() < row.getWidth() / 4 && icon.getWidth() > 0 && icon.getLeft() >= signet.getRight() && route.getLeft() >= icon.getRight());
        // The icon and route overlap vertically, so they share a row, and the date starts at or
        // below the route's bottom edge.
        assertTrue(icon.getTop() < route.getBottom() && route.getTop() < icon.getBottom() && date.getTop() >= route.getBottom());
        screenshot(app.getWindow().getDecorView(), "trainsearch-result");
        // an offline search (the kernel here finds nothing) ends with its results and a finish
        List<String> heard = new ArrayList<>();
        OfflineSearch offline = new OfflineSearch(new TrainSearchRequest());
        offline.addListener(new TrainSearchListener() {
            @Override
            public void onResults(List<TrainJourney> results) {
                heard.add("results");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        offline.searchJourneys();
        // Waits until the listener has heard the finish. The assertion then also requires exactly
        // one results call before it and nothing else.
        settle(() -> heard.contains("finish"));
        assertEquals(Arrays.asList("results", "finish"), heard);
    }
}
