/*
 * Drives the settings screen's tracking row through its consent dialog and checks that each answer
 * reaches both the stored preference and the row's summary text. Because tracking state outlives a
 * single test, the teardown stops all tracking after each one.
 */
package de.talnolor.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;

import de.talnolor.app.AppPreferences;
import de.talnolor.main.LaunchedAppTest;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.view.ComplexSettingsButton;
import es.treenovum.desktop_app.ui.R;

public class SettingsFragmentTest extends LaunchedAppTest {

    /**
     * Runs after every test so that tracking switched on by a Yes answer does not leak into later
     * tests.
     */
    @After
    public void stopTracking() {
        TrackingManager.stopAll();
    }

    @Test
    public void trackingIsAskedStoredAndShown() {
        launch();
        selectStack("settings");
        assertTrue(activity.getCurrentScreen() instanceof SettingsFragment);
        ComplexSettingsButton tracking = activity.findViewById(R.id.button_settings_tracking);
        assertEquals(activity.getString(R.string.haf_settings_tracking_disabled), tracking.getSummaryText().toString());

        // Clicking the row opens a dialog; the positive answer must enable tracking and update the
        // summary in the same pass, without relaunching the screen.
        tracking.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppPreferences.getInstance().isTrackingEnabled());
        assertEquals(activity.getString(R.string.haf_settings_tracking_enabled), tracking.getSummaryText().toString());

        // A second click answered with the negative button must switch tracking back off, so the
        // row works as a toggle in both directions.
        tracking.performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AppPreferences.getInstance().isTrackingEnabled());
        assertEquals(activity.getString(R.string.haf_settings_tracking_disabled), tracking.getSummaryText().toString());
    }
}
