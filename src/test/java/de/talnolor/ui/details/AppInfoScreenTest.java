/*
 * Checks that the settings stack's about button opens AppInfoScreen, and that the screen shows
 * both the app's name and the version name from BuildConfig.
 */
package de.talnolor.ui.details;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

public class AppInfoScreenTest extends LaunchedAppTest {

    @Test
    public void aboutShowsNameAndVersion() {
        launch();
        selectStack("settings");
        activity.findViewById(R.id.button_settings_about).performClick();
        // The result of settle is ignored; the assertion that follows repeats the condition, so a
        // timeout fails there.
        settle(() -> activity.getCurrentScreen() instanceof AppInfoScreen);
        assertTrue(activity.getCurrentScreen() instanceof AppInfoScreen);
        List<String> shown = texts(activity.getCurrentScreen().getView());
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.app_name)));
        assertTrue(shown.toString(), shown.contains(de.talnolor.android.BuildConfig.VERSION_NAME));
    }
}
