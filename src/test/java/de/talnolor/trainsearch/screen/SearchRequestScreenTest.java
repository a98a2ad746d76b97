package de.talnolor.trainsearch.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.main.TalnolorApp;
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
        name.setText("RE5");
        clickText(app.getWindow().getDecorView(), "Search");
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchResultScreen));
        assertTrue(settle(() -> texts(app.getWindow().getDecorView()).stream().filter("RE5"::equals).count() >= 2));
        screenshot(app.getWindow().getDecorView(), "trainsearch-result");
    }
}
