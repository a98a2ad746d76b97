/*
 * Static accessors for app metadata: a fixed version string and build type, the installed
 * package's version name read through PackageManager, and the app name from string resources. No
 * state is kept, and each call reads its value afresh.
 */
package de.rendavia.mticket.device;

import android.content.Context;
import android.content.pm.PackageManager;

import de.rentero.mobile.android.R;

/**
 * Provides application specific information.
 */
public class AppInfo {

    private static final String TAG = "h";

    /**
     * Returns the app version.
     *
     * @return App version
     */
    public static String getAppVersion() {
        return "1.2";
    }

    public static String getVersionName(final Context context) {
        // The empty string stays the result when the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
        return versionName;
    }

    public static String getAppName(final Context context) {
        return context.getResources().getString(R.string.rentero_app_name);
    }

    public static String getBuildType() {
        return "release";
    }
}
