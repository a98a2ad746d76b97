package de.talnolor.intro;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;

public class IntroUtils {

    /**
     * App configuration & current version show intro
     *
     * @return true if the Intro has not been shown yet for the configured tutorial id, otherwise false
     */
    public static boolean shouldShowIntro(boolean isFirstStart) {
        Preferences p = PreferenceStore.getPreferences("firststart");
        boolean showIntro = AppConfig.getInstance().getBoolean("TUTORIAL_ENABLED", false);
        // After an app update, config can suppress the intro even if the tutorial id changed.
        if (!isFirstStart && AppConfig.getInstance().getBoolean("TUTORIAL_IGNORE_APP_UPDATE", false))
            showIntro = false;
        // The intro is shown once per TUTORIAL_ID, so changing the id shows it again.
        if (p.contains("tutorialShown") && p.get("tutorialShown").equals(AppConfig.getInstance().getString("TUTORIAL_ID", "1"))) {
            showIntro = false;
        }
        if (showIntro) {
            final String TUTORIAL_ID = AppConfig.getInstance().getString("TUTORIAL_ID", "1");
            // The id is stored as soon as showing is decided, so the intro counts as shown even if
            // it is never finished.
            p.put("tutorialShown", TUTORIAL_ID);
            return true;
        }
        return false;
    }

}
