/*
 * Decides whether the "What's new" dialog should be shown and records the shown id in the
 * "firststart" preferences. It returns false when the feature is disabled or has no URL. On a
 * first start it stores the current id without showing, so only a later change of the configured
 * id shows the dialog.
 */
package de.talnolor.intro;

import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;

/**
 * Util Class to decide if the "What's New" Dialog must be shown
 */
public class WhatsNewUtils {

    private static boolean enabled = true;

    public static boolean shouldShowWhatsNew(boolean isFirstStart) {
        if (!AppConfig.getInstance().isWhatsNewEnabled() || TextUtils.isEmpty(AppConfig.getInstance().getWhatsNewUrl())) {
            return false;
        }

        Preferences p = PreferenceStore.getPreferences("firststart");
        // Storing the id on first start means a fresh install never sees notes for the version it
        // installed.
        if (isFirstStart) {
            p.put("whatsNewShown", AppConfig.getInstance().getWhatsNewId());
            return false;
        }

        boolean shouldShow = true;
        // The id is written before the dialog appears, so each id is shown at most once even if
        // the dialog is closed right away.
        if (p.contains("whatsNewShown") && p.get("whatsNewShown").equals(AppConfig.getInstance().getWhatsNewId())) {
            shouldShow = false;
        }

        if (shouldShow) {
            final String WHATS_NEW_ID = AppConfig.getInstance().getWhatsNewId();
            p.put("whatsNewShown", WHATS_NEW_ID);
        }

        return shouldShow;
    }

}
