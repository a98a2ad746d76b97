/*
 * Checks that intents built by ShortcutRequest open TalnolorApp on the screen that fits the
 * request. A connection request lands on ConnectionRequestScreen with the same start and target. A
 * station board request lands on StationTableRequestFragment with its station. Each case builds
 * the intent with createIntent(app) and sets an activity up from it through Robolectric. It then
 * polls until the expected screen is current, and only then reads the request back from that
 * screen.
 */
package de.talnolor.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.talnolor.AppTest;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

public class ShortcutRequestTest extends AppTest {
    @Test
    public void connectionShortcutOpensPlannerWithRequest() throws Exception {
        ConnectionRequest request = new ConnectionRequest(GeoLocation.create("Talheim Markt", "A=1@L=9100002@"),
                GeoLocation.create("Bergdorf", "A=1@L=9100010@"), new CurrentTime());
        Intent intent = new ShortcutRequest(request).setTime(true).createIntent(app);
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        // Polls for at most 400 rounds of 50 ms, about 20 seconds, in case the screen switch
        // completes after setup() returns. The sleep gives background threads time, and idling the
        // main looper runs whatever they posted to it.
        for (int i = 0; i < 400 && !(activity.getCurrentScreen() instanceof ConnectionRequestScreen); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The current screen's string is the failure message, so after a timeout the report names
        // the screen that was shown instead.
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() instanceof ConnectionRequestScreen);
        ConnectionRequest shown = ((ConnectionRequestScreen) activity.getCurrentScreen()).getRequest();
        assertEquals("Talheim Markt", shown.getStart().getName());
        assertEquals("Bergdorf", shown.getTarget().getName());

        // a departure board shortcut without the search flag opens the board's request screen with its station
        StationBoardRequest board = new StationBoardRequest(GeoLocation.create("Bergdorf", "A=1@L=9100010@"), new CurrentTime(), true);
        TalnolorApp boardActivity = Robolectric.buildActivity(TalnolorApp.class, new ShortcutRequest(board).createIntent(app)).setup().get();
        for (int i = 0; i < 400 && !(boardActivity.getCurrentScreen() instanceof StationTableRequestFragment); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(boardActivity.getCurrentScreen()), boardActivity.getCurrentScreen() instanceof StationTableRequestFragment);
        GeoLocation station = ((StationTableRequestFragment) boardActivity.getCurrentScreen()).getRequest().getStation();
        // The null check means a request with no station fails as a mismatch against null rather
        // than with a NullPointerException.
        assertEquals("Bergdorf", station == null ? null : station.getName());
    }
}
