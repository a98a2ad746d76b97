/*
 * Decides whether onboarding must run and records its completion. It is needed only when the
 * KIDSAPP_ENABLE_ONBOARDING config flag is true (default false), and then either when onboarding
 * was never marked done or when location permission is not granted.
 */
package de.talnolor.planner.kidsapp.onboarding;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.permission.LocationPermissionChecker;

public class KidsAppOnboarding {

    public static boolean isOnboardingNeeded(TalnolorActivityHost activity) {
        return AppConfig.getInstance().getBoolean("KIDSAPP_ENABLE_ONBOARDING", false)
                && (!AppPreferences.getInstance().isKidsAppOnboarded()
                || !new LocationPermissionChecker(activity.getContext()).isGranted());
    }

    public static void markOnboardingCompleted() {
        AppPreferences.getInstance().setKidsAppOnboarded();
    }
}
