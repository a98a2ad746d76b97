package de.rendavia.mticket.device;

import android.content.res.Resources;

import de.rentero.mobile.android.R;

/**
 * Resolves resources by name in the package that holds R.raw.info_options, and caches that package
 * name.
 */
public final class ResourceHelper {

    private static String cachedPackageName;

    public static CharSequence getStringResource(Resources resources, String stringResourceId) {
        // Strip the "@string/" prefix for the lookup; unresolved ids are returned unchanged
        String name = stringResourceId;
        if (name.startsWith("@string/")) {
            // "@string/" is 8 characters long. If no string resource has the name, the original
            // text, prefix included, is returned.
            name = name.substring(8);
        }
        int resId = getResourceId(resources, name, "string");
        return resId != 0 ? resources.getText(resId) : stringResourceId;
    }

    public static int getResourceId(Resources resources, String name, String defType) {
        return resources.getIdentifier(name, defType, getResourcePackage(resources));
    }

    public static String getResourcePackage(Resources resources) {
        // Caches the resource package name
        String result = cachedPackageName;
        if (result == null) {
            final int resourceId = R.raw.info_options;  // This shall be changed if the file is removed!!!
            // Read only on the first call. After that the cached name is returned.
            cachedPackageName = result = resources.getResourcePackageName(resourceId);
        }
        return result;
    }

    public static CharSequence getLocaleString(Resources resources) {
        // Returns the literal "rentero_locale" when no string resource with that name exists.
        return getStringResource(resources, "rentero_locale");
    }
}
