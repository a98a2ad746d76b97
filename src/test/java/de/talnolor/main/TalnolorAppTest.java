/*
 * Launches the app from the launcher intent for a returning user, polls for at most 400 rounds of
 * 50 ms (20 s) until the home screen is current and has a view, then checks that it is added, has
 * a view and is shown.
 */
package de.talnolor.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.talnolor.AppTest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.screen.HomeFragment;

public class TalnolorAppTest extends AppTest {
    @Test
    public void launcherShowsFirstScreen() throws Exception {
        returningUser();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, TalnolorApp.class.getName());
        TalnolorApp activity = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        // The loop stops as soon as the home screen has a view; on a timeout it just ends, and the
        // asserts below report the failure.
        for (int i = 0; i < 400 && !(activity.getCurrentScreen() instanceof HomeFragment && activity.getCurrentScreen().getView() != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TalnolorFragment screen = activity.getCurrentScreen();
        // the configured main stack is the home screen
        assertTrue(screen instanceof HomeFragment);
        assertTrue(screen.isAdded());
        assertNotNull(screen.getView());
        assertTrue(screen.getView().isShown());
    }
}
