/*
 * Starts the local timetable server before each test and stops it afterwards. The test launches
 * the app with a shortcut intent for a trip, presses search and waits until the trip is in the
 * connection history. It then checks that both places are in the location history. Next it stars
 * the trip and its target, removes the start, and checks that the favourites survive. Finally it
 * checks that the quick input of both the connection and the departure request screens lists the
 * starred place but not the removed one.
 */
package de.talnolor.data.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.shortcuts.ShortcutRequest;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.ui.view.QuickInputPanel;
import hciserver.HciServer;

import es.treenovum.desktop_app.ui.R;

/**
 * The history of searched trips and locations, and favourites kept in it.
 */
public class FavoriteManagerTest extends LaunchedAppTest {
    /**
     * Stays null if startHci threw, which is why stopServer checks it.
     */
    private HciServer hci;

    @Before
    public void startServer() throws Exception {
        hci = startHci();
    }

    @After
    public void stopServer() {
        if (hci != null) hci.stop();
    }

    /** Starts the timetable server on its port, waiting while another run still holds it. */
    public static HciServer startHci() throws Exception {
        // Retries only on BindException, every 500 ms; any other exception propagates at once. i
        // first exceeds 300 at i = 301, so after 302 failed binds and 301 sleeps (about 150
        // seconds) the last BindException is rethrown.
        for (int i = 0; ; i++) {
            try {
                return new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i > 300) throw e;
                Thread.sleep(500);
            }
        }
    }

    @Test
    public void searchedTripLandsInHistoryAndFavouriteIsKept() throws Exception {
        GeoLocation start = GeoLocation.create("Talheim Markt", "A=1@L=9100002@");
        GeoLocation target = GeoLocation.create("Bergdorf", "A=1@L=9100010@");
        ConnectionRequest request = new ConnectionRequest(start, target, new CurrentTime());
        launch(new ShortcutRequest(request).setTime(true).createIntent(app));
        OnlineOfflineSearchButton search = activity.findViewById(R.id.button_search);
        // The click goes to the Button found inside the search view, not to the wrapper view.
        find(search, Button.class).performClick();
        // The search finishes asynchronously, so the history is polled until the request appears.
        assertTrue(settle(() -> HistoryFactory.getConnectionHistory().getEntry(request) != null));
        BaseRequest searched = HistoryFactory.getConnectionHistory().getEntry(request).getValue();
        assertEquals("Bergdorf", ((ConnectionRequest) searched).getTarget().getName());
        assertNotNull(FavoriteManager.getLocationHistory().getEntry(start));
        assertNotNull(FavoriteManager.getLocationHistory().getEntry(target));

        // a removed place goes; the starred ones stay
        FavoriteManager.setFavorite(searched, true);
        FavoriteManager.setLocationFavorite(target, true);
        // Only the start is removed; the target stays because it was starred just before.
        FavoriteManager.removeLocation(start);
        assertNull(FavoriteManager.getLocationHistory().getEntry(start));
        assertTrue(FavoriteManager.isLocationFavorite(target));
        assertTrue(FavoriteManager.isFavorite(searched));
        assertNotNull(FavoriteManager.getFavorites().getEntry(target));

        // the quick input of both request screens lists the favourite place
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionRequestScreen));
        assertShowsFavourite(find(activity.getCurrentScreen().getView(), QuickInputPanel.class));
        activity.selectStack("departure", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof StationTableRequestFragment));
        assertShowsFavourite(find(activity.getCurrentScreen().getView(), QuickInputPanel.class));
    }

    /**
     * The starred target must be listed and the removed start must not be.
     */
    private static void assertShowsFavourite(View panel) {
        assertTrue(texts(panel).contains("Bergdorf"));
        assertFalse(texts(panel).contains("Talheim Markt"));
    }
}
