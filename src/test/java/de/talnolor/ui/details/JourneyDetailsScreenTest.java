package de.talnolor.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import de.talnolor.location.request.BoardTestSupport;
import de.talnolor.location.request.StationTableRequestFragmentTest;
import de.talnolor.main.TalnolorApp;
import es.treenovum.desktop_app.ui.R;

/**
 * Journey details: an entry of a departure board opens the details of its train.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JourneyDetailsScreenTest extends BoardTestSupport {
    @Test
    public void detailsOfBoardEntry() throws Exception {
        TalnolorApp app = launch();
        StationTableRequestFragmentTest.openBoard(app, "Markt", "Talheim Markt");
        // the first S1 leaving Talheim Markt
        StationTableRequestFragmentTest.row(app, "S1").performClick();
        assertTrue(settle(() -> app.getCurrentScreen() instanceof JourneyDetailsScreen));
        assertTrue(settle(() -> screenShows(app, "S1")));
        // the stop rows show the stops (the first of them fit on the screen) with their times
        assertTrue(settle(() -> texts(app.findViewById(R.id.rv_journey_details)).contains("Talheim Markt")));
        assertTrue(texts(app.findViewById(R.id.rv_journey_details)).stream().anyMatch(t -> t.matches("\\d{1,2}:\\d\\d( [AP]M)?")));
        // above the stops: the message about the S1
        ((RecyclerView) app.findViewById(R.id.rv_journey_details)).scrollToPosition(0);
        assertTrue(settle(() -> screenShows(app, "Bauarbeiten Talheim Ost")));
        // the message's text under its headline, and the line's attribute listed whole, with no blank band
        assertTrue(showsWithSize(findText(app.findViewById(R.id.rt_upper_lv),
                "Zwischen Talheim Zoo und Talheim Ost fahren die S1 mit zwei Minuten längerer Fahrzeit.")));
        ViewGroup attributes = app.findViewById(R.id.attributes_lv);
        View attribute = findText(attributes, "Rollstuhlgerechtes Fahrzeug");
        assertTrue(showsWithSize(attribute));
        assertEquals(attributes.getHeight(), attributes.getChildAt(attributes.getChildCount() - 1).getBottom());
        screenshot(app.getWindow().getDecorView(), "journey-details");
    }
}
