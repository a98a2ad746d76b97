package de.talnolor.crash;

import android.support.annotation.Nullable;

/**
 * Gives the crash reporter of the app.
 */
public final class CrashReporterFactory {

    private CrashReporterFactory() {
    }

    /**
     * @return the crash reporter, or null if the app has none
     */
    @Nullable
    public static CrashReporter get() {
        return de.talnolor.android.CrashReporter.getInstance();
    }
}
