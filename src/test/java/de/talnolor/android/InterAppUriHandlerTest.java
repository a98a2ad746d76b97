/*
 * Checks that links from outside the app open its departure board and that a web link of an
 * unsupported version is refused. A custom-scheme link and a web link with ulVersion=1 must each
 * show the named station on the "departure" screen, and the web link's wait dialog must be gone
 * afterwards. A web link with ulVersion=2 leaves a returning user on "home" with the mismatch
 * dialog shown. A timetable server is started before each test.
 */
package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

public class InterAppUriHandlerTest extends LaunchedAppTest {
    @Before
    public void startServer() throws Exception {
        startTimetableServer();
    }

    /**
     * Finishes the running activity first, so each link reaches a fresh activity through its VIEW
     * intent.
     */
    private void open(String uri) {
        if (activity != null) {
            activity.finish();
        }
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private void assertBoardOf(String station) {
        assertEquals("departure", activity.getCurrentTag());
        // settle gets the same condition the assertion checks; the assertion message lists the
        // texts found, so a failure shows what the board held.
        settle(() -> texts(activity.getCurrentScreen().getView()).contains(station));
        assertTrue(texts(activity.getCurrentScreen().getView()).toString(), texts(activity.getCurrentScreen().getView()).contains(station));
    }

    @Test
    public void linksOpenTheDepartureBoard() {
        open("talnolor://stboard?input=Talheim%20Markt&start=1");
        assertBoardOf("Talheim Markt");

        open("https://127.0.0.1/?context=SQ&ulVersion=1&input=Talheim%20Ost&start=1");
        assertBoardOf("Talheim Ost");
        String wait = activity.getString(R.string.haf_universallink_wait);
        settle(() -> shownDialogWith(wait) == null);
        assertNull(shownDialogWith(wait));
    }

    @Test
    public void universalLinkOfAnotherVersionIsRefused() {
        // With location granted and onboarding done, a refused link leaves the app on its first
        // screen, "home".
        returningUser();
        open("https://127.0.0.1/?context=SQ&ulVersion=2&input=Talheim%20Ost");
        assertEquals("home", activity.getCurrentTag());
        assertNotNull(shownDialogWith(activity.getString(R.string.haf_universal_link_version_mismatch)));
    }
}
