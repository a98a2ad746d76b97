/*
 * Fans an uncaught exception out to every registered handler in registration order, then to the
 * default handler that was installed when this chain was constructed.
 */
package de.rendavia.ticketkauf.crash;

import java.util.ArrayList;
import java.util.List;

public final class UncaughtHandlerChain implements Thread.UncaughtExceptionHandler {

    protected List<Thread.UncaughtExceptionHandler> handlers = new ArrayList<>();
    /**
     * Captured at construction, so installing this chain as the default afterwards keeps the
     * earlier handler here rather than the chain itself.
     */
    protected Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public final void addHandler(Thread.UncaughtExceptionHandler handler) {
        handlers.add(handler);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        for (Thread.UncaughtExceptionHandler h: handlers)
            h.uncaughtException(thread, throwable);

        defaultHandler.uncaughtException(thread, throwable);
    }
}
