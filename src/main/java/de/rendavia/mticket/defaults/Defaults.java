/*
 * Static helpers with fixed return values and lifecycle hooks that do nothing; the private
 * constructor prevents instances, and no state is kept between calls.
 */
package de.rendavia.mticket.defaults;

public class Defaults {
    private static final String TAG = "a";

    private Defaults() {
    }

    public static String getLabel() {
        return "";
    }

    /**
     * Returns null, so callers must handle a missing name.
     */
    public static String getName() {
        return null;
    }

    public static int getCount() {
        return 3;
    }

    public static void onStart() {
    }
    public static void onStop() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
