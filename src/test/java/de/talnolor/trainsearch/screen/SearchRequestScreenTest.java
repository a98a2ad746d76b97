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

import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.main.TalnolorApp;
import de.talnolor.trainsearch.JourneyInfoView;
import es.treenovum.desktop_app.ui.R;

/**
 * Train search: the train search stack's form, a train name typed into it, finds the runs of a line
 * on the server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchRequestScreenTest extends BoardTestSupport {
    @Test
    public void searchTrainByName() throws Exception {
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("trainsearch", false);
        assertTrue(settle(() -> app.findViewById(R.id.trainsearch_input_start) != null));
        // a field to type into, the boxes of date and time with their values
        EditText name = app.findViewById(R.id.trainsearch_input_start);
        assertEquals(app.getString(R.string.haf_trainsearch_hint_start), String.valueOf(name.getHint()));
        assertEquals(app.getString(R.string.haf_trainsearch_date), ((CheckBox) app.findViewById(R.id.trainsearch_checkbox_date)).getText().toString());
        assertEquals(app.getString(R.string.haf_trainsearch_time), ((CheckBox) app.findViewById(R.id.trainsearch_checkbox_time)).getText().toString());
        assertTrue(((TextView) app.findViewById(R.id.button_date)).getText().length() > 0 && ((TextView) app.findViewById(R.id.button_time)).getText().length() > 0);
        app.getWindow().getDecorView().jumpDrawablesToCurrentState();
        screenshot(app.getWindow().getDecorView(), "trainsearch-request");
        // no name yet: the user is asked for one
        clickText(app.getWindow().getDecorView(), "Search");
        assertTrue(settle(() -> app.getString(R.string.haf_incomplete_input).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("train name"));
        // the time dialog follows the phone's 12/24-hour setting
        app.findViewById(R.id.button_time).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        assertEquals(DateFormat.is24HourFormat(app), find(timeDialog.getWindow().getDecorView(), TimePicker.class).is24HourView());
        screenshot(timeDialog.getWindow().getDecorView(), "trainsearch-time");
        timeDialog.cancel();
        name.setText("RE5");
        clickText(app.getWindow().getDecorView(), "Search");
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchResultScreen));
        assertTrue(settle(() -> texts(app.getWindow().getDecorView()).stream().filter("RE5"::equals).count() >= 2));
        // a row: signet (as wide as its name), icon and route in one row, date and days under it
        View row = find(app.getWindow().getDecorView(), JourneyInfoView.class);
        View signet = row.findViewById(R.id.text_train_name), icon = row.findViewById(R.id.image_trainsearch_product_icon);
        View route = row.findViewById(R.id.text_journey_description), date = row.findViewById(R.id.text_train_date);
        assertTrue(signet.getWidth() < row.getWidth() / 4 && icon.getWidth() > 0 && icon.getLeft() >= signet.getRight() && route.getLeft() >= icon.getRight());
        assertTrue(icon.getTop() < route.getBottom() && route.getTop() < icon.getBottom() && date.getTop() >= route.getBottom());
        screenshot(app.getWindow().getDecorView(), "trainsearch-result");
    }
}
