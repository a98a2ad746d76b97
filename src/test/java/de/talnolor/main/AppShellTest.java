/*
 * Walks the app shell through the side menu and Back key, using the launch, menu, settle and
 * screenshot helpers inherited from LaunchedAppTest. Every test launches its own activity into the
 * shared activity field, and toolbarTitle and the menu helpers read that field, so they work only
 * after launch. Each step checks which screen is current and what title the toolbar shows. The
 * last test stores a choice in the settings, finishes the activity and launches a new one to see
 * that the choice chose its first screen.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import de.rendavia.mticket.RenteroActivity;
import de.talnolor.emergencycontact.overview.EmergencyContactOverviewFragment;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.location.request.StationTableRequestFragmentTest;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.details.AppInfoScreen;
import de.talnolor.ui.details.MyTrainEmptyFragment;
import de.talnolor.ui.details.SettingsFragment;
import de.talnolor.ui.history.quickinput.SavedTripsFragment;
import de.talnolor.ui.history.quickinput.StandaloneQuickInputFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * The app shell from the start: the side menu reaches the stacks, the toolbar shows each
 * screen's title, Back leads home and out, and the settings choose the stack the app starts with.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppShellTest extends LaunchedAppTest {

    /**
     * String.valueOf turns a missing title into the text "null", so a wrong or absent title fails
     * assertEquals with a readable message instead of throwing.
     */
    private String toolbarTitle() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void menuScreensShowTheirTitlesAndBackLeadsHomeAndOut() throws Exception {
        // Called before launch, because launch builds and sets up the activity at once; the test
        // that omits it makes no claim about the first screen.
        returningUser();
        launch();
        assertTrue(activity.getCurrentScreen() instanceof HomeFragment);
        assertEquals("Home", toolbarTitle());

        openMenu();
        // The drawer must be fully open before the screenshot, since openMenu stops after 100
        // frames even if it is still sliding.
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        screenshot(activity.getWindow().getDecorView(), "shell-menu");

        openMenuEntry(activity.getString(R.string.haf_nav_title_settings));
        assertTrue(activity.getCurrentScreen() instanceof SettingsFragment);
        // About is reached from a button on the settings screen, not from the menu, and its screen
        // comes in asynchronously, so settle waits for it for up to 20 s.
        activity.findViewById(R.id.button_settings_about).performClick();
        settle(() -> activity.getCurrentScreen() instanceof AppInfoScreen);
        assertEquals(activity.getString(R.string.haf_settings_about), toolbarTitle());
        screenshot(activity.getWindow().getDecorView(), "shell-about");

        activity.onBackPressed();
        // A condition that is always false makes settle run its full 300 ms, idling the main
        // looper every 50 ms, so the back transaction is done before the asserts.
        settle(() -> false, 300);
        assertTrue(activity.getCurrentScreen() instanceof SettingsFragment);
        assertEquals(activity.getString(R.string.haf_nav_title_settings), toolbarTitle());
        activity.onBackPressed();
        settle(() -> false, 300);
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() instanceof HomeFragment);
        assertEquals("Home", toolbarTitle());
        // Back from a menu stack leads home without finishing; only Back on the home screen closes
        // the app.
        assertFalse(activity.isFinishing());

        // from the other menu stacks, too
        for (String entry : new String[]{activity.getString(R.string.haf_nav_title_planner),
                activity.getString(R.string.haf_title_stationtable_dep), activity.getString(R.string.haf_nav_title_events)}) {
            // Each entry's label doubles as its screen's toolbar title, so one string serves both
            // the tap and the check.
            openMenuEntry(entry);
            assertEquals(entry, toolbarTitle());
            activity.onBackPressed();
            settle(() -> false, 300);
            assertTrue(entry + " " + activity.getCurrentScreen(), activity.getCurrentScreen() instanceof HomeFragment);
        }
        activity.onBackPressed();
        // With home on top, Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuReachesTheStacksTheCodeOffers() throws Exception {
        launch();
        openMenuEntry(activity.getString(R.string.haf_nav_title_live_map));
        assertTrue(activity.getCurrentScreen() instanceof BasicMapScreen);
        // The live map's stack tag is the same "livemap" that the other tests pass to selectStack.
        assertEquals("livemap", activity.getCurrentTag());
        openMenuEntry(activity.getString(R.string.haf_nav_title_saved_connections));
        assertTrue(activity.getCurrentScreen() instanceof SavedTripsFragment);
        openMenuEntry(activity.getString(R.string.haf_nav_title_favorites));
        assertTrue(activity.getCurrentScreen() instanceof StandaloneQuickInputFragment);
        openMenuEntry(activity.getString(R.string.haf_nav_title_mytrain));
        assertTrue(activity.getCurrentScreen() instanceof MyTrainEmptyFragment);
        openMenuEntry(activity.getString(R.string.haf_title_emergency_contacts));
        assertTrue(activity.getCurrentScreen() instanceof EmergencyContactOverviewFragment);
        assertEquals(activity.getString(R.string.haf_title_emergency_contacts), toolbarTitle());
        screenshot(activity.getWindow().getDecorView(), "shell-emergency-contacts");

        // a board shows its own title
        startTimetableServer();
        StationTableRequestFragmentTest.openBoard(activity, "Markt", "Talheim Markt");
        assertEquals(activity.getCurrentScreen().getTitleText(), toolbarTitle());

        // openMenuEntry hands intents for this activity back to it and returns null; only an
        // intent for another activity is returned, as the shop entry's is here.
        Intent shop = openMenuEntry(activity.getString(R.string.rentero_app_name));
        assertEquals(RenteroActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void settingsChooseTheStackTheAppStartsWith() throws Exception {
        returningUser();
        launch();
        openMenuEntry(activity.getString(R.string.haf_nav_title_settings));
        activity.findViewById(R.id.button_settings_main_stack).performClick();
        settle(() -> false, 300);
        // The main stack button opens a framework AlertDialog, so the latest shown dialog is cast
        // to that class.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        int departures = -1;
        for (int i = 0; i < choices.getCount(); i++) {
            // Items are compared with equals against the label string, so the list must hold the
            // labels themselves; if several match, the last one wins.
            if (activity.getString(R.string.haf_title_stationtable_dep).equals(choices.getItemAtPosition(i))) {
                departures = i;
            }
        }
        choices.performItemClick(choices.getChildAt(departures), departures, departures);
        settle(() -> false, 300);
        // The choice takes effect at once: the current screen already shows the departures title.
        assertTrue(texts(activity.getCurrentScreen().getView()).toString(),
                texts(activity.getCurrentScreen().getView()).contains(activity.getString(R.string.haf_title_stationtable_dep)));

        activity.finish();
        // The new activity reads the stored choice, so it must start on the departures request
        // screen, not home.
        launch();
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() instanceof StationTableRequestFragment);
        screenshot(activity.getWindow().getDecorView(), "shell-main-stack");
    }

}
