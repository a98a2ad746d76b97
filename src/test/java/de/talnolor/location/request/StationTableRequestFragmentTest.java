package de.talnolor.location.request;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import de.talnolor.location.StationTableScreen;
import de.talnolor.main.TalnolorApp;
import es.treenovum.desktop_app.ui.R;

/**
 * The departure board: the departure stack's request screen, the station typed into the location
 * search and picked from the server's matches, and the board filled from the timetable server.
 */
public class StationTableRequestFragmentTest extends BoardTestSupport {
    @Test
    public void departureBoardOfSearchedStation() {
        TalnolorApp app = launch();
        openBoard(app, "Markt", "Talheim Markt");
        assertTrue(app.getCurrentScreen() instanceof StationTableScreen);
        assertTrue(screenShows(app, "Talheim Markt"));
        assertTrue(texts(app.findViewById(R.id.list_station)).stream().anyMatch(t -> t.contains("S1")));
    }

    /** The first row of the shown board that shows the text (a line, say), or null. */
    public static View row(TalnolorApp app, String text) {
        RecyclerView list = app.findViewById(R.id.list_station);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Searches the station by the text in the departure stack and opens its board. */
    public static void openBoard(TalnolorApp app, String query, String station) {
        View root = app.getWindow().getDecorView();
        app.getScreenStack().selectStack("departure", false);
        settle(() -> app.findViewById(R.id.input_station) != null);
        app.findViewById(R.id.input_station).performClick();
        settle(() -> app.findViewById(R.id.input_location_name) != null);
        ((EditText) app.findViewById(R.id.input_location_name)).setText(query);
        assertTrue(settle(() -> screenShows(app, station)));
        clickText(root, station);
        assertTrue(settle(() -> app.getCurrentScreen() instanceof StationTableRequestFragment && screenShows(app, station)));
        clickText(root, "Search");
        assertTrue(settle(() -> app.findViewById(R.id.list_station) != null
                && ((RecyclerView) app.findViewById(R.id.list_station)).getChildCount() > 1));
    }
}
