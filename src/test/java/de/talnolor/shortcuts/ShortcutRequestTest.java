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
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

public class ShortcutRequestTest extends AppTest {
    @Test
    public void connectionShortcutOpensPlannerWithRequest() throws Exception {
        ConnectionRequest request = new ConnectionRequest(GeoLocation.create("Talheim Markt", "A=1@L=9100002@"),
                GeoLocation.create("Bergdorf", "A=1@L=9100010@"), new CurrentTime());
        Intent intent = new ShortcutRequest(request).setTime(true).createIntent(app);
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        for (int i = 0; i < 400 && !(activity.getCurrentScreen() instanceof ConnectionRequestScreen); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() instanceof ConnectionRequestScreen);
        ConnectionRequest shown = ((ConnectionRequestScreen) activity.getCurrentScreen()).getRequest();
        assertEquals("Talheim Markt", shown.getStart().getName());
        assertEquals("Bergdorf", shown.getTarget().getName());
    }
}
