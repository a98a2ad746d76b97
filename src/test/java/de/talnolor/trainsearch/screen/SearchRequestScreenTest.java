package de.talnolor.trainsearch.screen;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.main.TalnolorApp;
import es.treenovum.desktop_app.ui.R;

/**
 * Train search: the train search stack's form finds the runs of a line on the server.
 */
public class SearchRequestScreenTest extends BoardTestSupport {
    @Test
    public void searchTrainByName() {
        TalnolorApp app = launch();
        app.getScreenStack().selectStack("trainsearch", false);
        assertTrue(settle(() -> app.findViewById(R.id.trainsearch_input_start) != null));
        ((TextView) app.findViewById(R.id.trainsearch_input_start)).setText("RE5");
        clickText(app.getWindow().getDecorView(), "Search");
        assertTrue(settle(() -> app.getCurrentScreen() instanceof SearchResultScreen));
        assertTrue(settle(() -> texts(app.getWindow().getDecorView()).stream().filter("RE5"::equals).count() >= 2));
    }
}
