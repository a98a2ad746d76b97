package de.talnolor.android;

import android.support.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Offers a crash report for each uncaught exception, then hands the exception to the handler that
 * was in place before.
 */
class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    private final CrashReporter reporter;
    private final Thread.UncaughtExceptionHandler previous;

    UncaughtHandler(CrashReporter reporter) {
        this.reporter = reporter;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        try {
            reporter.sendCrashReport("Thread: " + thread.getName() + "\n" + trace);
        } catch (RuntimeException e) {
            // the report is best effort; the crash itself goes on below
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
