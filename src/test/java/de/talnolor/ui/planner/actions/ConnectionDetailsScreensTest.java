package de.talnolor.ui.planner.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.location.StationTableScreen;
import de.talnolor.ui.details.JourneyDetailsScreen;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.view.ChildViewProvider;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.perl.PerlView;
import es.treenovum.desktop_app.ui.R;

/**
 * The details of a connection: each section between its departure and arrival stop with their
 * times and platforms; a tap on a stop opens its station board, a tap on a train section that
 * train's journey details. The progress line shows no part of a trip still ahead as travelled.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    @Test
    public void expandViewTitleTakesEarlierListenerAndLastDividerOnlyEndsTheList() {
        // the listener is set before the title exists; content dividers off, the last one on
        ExpandView view = new ExpandView(app);
        boolean[] clicked = {false};
        view.setOnClickListener(v -> clicked[0] = true);
        view.setTitleDividerMode(ExpandView.DividerMode.NEVER);
        view.setContentDividerMode(ExpandView.DividerMode.NEVER);
        view.setLastDividerMode(ExpandView.DividerMode.ALLWAYS);
        FrameLayout title = new FrameLayout(app);
        List<View> rows = Arrays.asList(new View(app), new View(app), new View(app));
        view.setAdapter(new ChildViewProvider() {
            public ViewGroup findContainer(ViewGroup parent) { return title; }
            public List<View> getLeftViews(ViewGroup parent) { return rows; }
            public List<View> getRightViews(ViewGroup parent) { return rows; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        title.performClick();
        assertTrue(clicked[0]);
        int dividers = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            dividers += "divider".equals(view.getChildAt(i).getTag(R.id.tag_divider)) ? 1 : 0;
        }
        assertEquals(1, dividers);
        assertEquals("divider", view.getChildAt(view.getChildCount() - 1).getTag(R.id.tag_divider));
    }

    @Test
    public void sectionsShowTheirStopsAndTimes() {
        // the bus 30 from Talheim Messe at 10:05 to Talheim Ost at 10:28
        ConnectionDetailsFragment details = openConnectionDetails();
        String shown = texts(details.connectionList).replace('\u00a0', ' ');
        assertTrue(shown, shown.startsWith("10:05 AM\nTalheim Messe\nPlatform 1\nBus 30\n→ Talheim Ost\n"));
        assertTrue(shown, shown.endsWith("10:28 AM\nTalheim Ost\nPlatform 1\n"));
        // the departure stop's board
        details.connectionList.getChildAt(0).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableScreen && screenTexts().contains("Talheim Messe")));
    }

    @Test
    public void mapActionShowsTheMapInPlaceOfTheDetails() throws Exception {
        ConnectionDetailsFragment details = openConnectionDetails();
        RoboMenu menu = new RoboMenu(activity);
        details.populateMenu(activity, menu);
        details.onOptionsItemSelected(menu.findMenuItem(activity.getString(R.string.haf_show_map)));
        ViewGroup map = details.getView().findViewById(R.id.fragment_connection_detail);
        settle(() -> map.getChildCount() > 0 && showsWithSize(map.getChildAt(0)));
        screenshot(activity.getWindow().getDecorView(), "details-map");
        assertTrue(showsWithSize(map.getChildAt(0)));
    }

    @Test
    public void tripTomorrowShowsNothingTravelled() {
        // tomorrow at 10:00, with a change: while the progress line's timer runs (every 0.8 s), none of it shows travelled
        ConnectionDetailsFragment details = openConnectionDetails("Talheim Messe", "Auenstadt");
        assertTrue(details.getConnection().getSectionCount() > 1);
        assertFalse(settle(() -> anyTravelled(details.connectionList), 2000));
    }

    /** Some perl below the view draws a part in the travelled colour: its progress is past its range's start. */
    private static boolean anyTravelled(View view) {
        if (view instanceof PerlView) {
            try {
                Field progress = PerlView.class.getDeclaredField("progress");
                progress.setAccessible(true);
                return progress.getInt(view) > ((PerlView) view).getMinProgress();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (anyTravelled(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
