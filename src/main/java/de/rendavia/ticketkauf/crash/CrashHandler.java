/*
 * Acts as an uncaught-exception handler whose only action is a call to
 * BackendManager.getActiveBackend(); it neither rethrows nor forwards the throwable.
 */
package de.rendavia.ticketkauf.crash;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;

/**
 * Uncaught exception handler that only looks up the active backend.
 * <p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "a";

    private Context context;

    /**
     * The context is held for the lifetime of this handler.
     */
    public CrashHandler(Context context) {
        this.context = context;
    }

    @SuppressWarnings({"null", "ConstantConditions"})
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        BackendManager.getActiveBackend();
    }
}
