/*
 * Saves a trip end to end: a shortcut intent launches a search for a day ahead, the first result
 * opens its details, the save action stores a favorite, and the saved-trips stack must then list
 * the destination. A timetable server from FavoriteManagerTest.startHci runs around each test. The
 * find helper walks the view tree depth first and returns the first view the predicate accepts,
 * visible or not.
 */
package de.talnolor.ui.history.quickinput;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.function.Predicate;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.FavoriteManagerTest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.shortcuts.ShortcutRequest;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.ui.view.ConnectionView;
import hciserver.HciServer;

import es.treenovum.desktop_app.ui.R;

/**
 * My trips: a trip saved on its details screen is listed on the saved trips screen.
 */
public class SavedTripsFragmentTest extends LaunchedAppTest {
    /**
     * Stays null if startServer throws, which is why stopServer checks it before stopping.
     */
    private HciServer hci;

    @Before
    public void startServer() throws Exception {
        hci = FavoriteManagerTest.startHci();
    }

    @After
    public void stopServer() {
        if (hci != null) hci.stop();
    }

    @Test
    public void savedTripShowsInMyTrips() throws Exception {
        // The departure is now plus 24 * 3600 * 1000 = 86 400 000 ms, so the search asks for trips
        // one day ahead.
        ConnectionRequest request = new ConnectionRequest(GeoLocation.create("Talheim Markt", "A=1@L=9100002@"),
                GeoLocation.create("Bergdorf", "A=1@L=9100010@"), new CurrentTime().setMillis(System.currentTimeMillis() + 24 * 3600 * 1000L));
        // The shortcut is built with search set, so the results list is expected to fill without a
        // further tap.
        launch(new ShortcutRequest(request).setSearch(true).createIntent(app));
        assertTrue(settle(() -> find(root(), v -> v instanceof ConnectionView) != null));
        // Clicks the first ConnectionView in tree order, the same one the wait above found.
        find(root(), v -> v instanceof ConnectionView).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment));
        String save = app.getString(R.string.haf_quickaction_save);
        // The save action is matched by its exact text from the resources; contentEquals compares
        // the String with the view's CharSequence.
        find(root(), v -> v instanceof TextView && save.contentEquals(((TextView) v).getText())).performClick();
        // Checked at once, without settle, so saving must reach the favorites store during the
        // click itself.
        assertFalse(FavoriteManager.getInstance().getFavorites().isEmpty());

        activity.selectStack("saved_connections", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof SavedTripsFragment
                && texts(activity.getCurrentScreen().getView()).contains("Bergdorf")));
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Pre-order search: the view itself first, then each child subtree in order; returns null when
     * nothing matches, so a caller that clicks the result fails with a NullPointerException.
     */
    static View find(View view, Predicate<View> test) {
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
