package de.talnolor.ui.planner.actions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.ui.details.JourneyDetailsScreen;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.view.ExpandView;
import es.treenovum.desktop_app.ui.R;

/** The details of a connection: a tap on a train section opens that train's journey details. */
public class ConnectionDetailsScreensTest extends PushAppTest {
    @Test
    public void trainSectionOpensJourneyDetails() {
        ConnectionDetailsFragment details = openConnectionDetails();
        int i = 0;
        while (!(details.connectionList.getChildAt(i).getTag() instanceof ConnectionLoadable)) i++;
        // the tap lands on the section's title, the product line
        ((ExpandView) details.connectionList.getChildAt(i)).getTitleView().performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof JourneyDetailsScreen));
        // the train's stops (the first of them fit on the screen)
        assertTrue(settle(() -> texts(activity.findViewById(R.id.rv_journey_details)).contains("Talheim Messe\nPlatform 1\n")
                && texts(activity.findViewById(R.id.rv_journey_details)).contains("Talheim Hauptbahnhof")));
    }
}
