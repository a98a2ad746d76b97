/*
 * Runnable for the main thread that asks the wrapped BaseClock to redraw.
 */
package de.rendavia.mticket.view.clock;

final class InvalidateTask implements Runnable {
    final BaseClock clock;

    InvalidateTask(BaseClock clock) {
        this.clock =clock;
    }

    @Override
    public final void run() {
        clock.invalidate();
    }
}
