/*
 * Formats a StopWrapper's scheduled time text for either arrival or departure, from the planned
 * and real times of that side. It uses the highlighted variant when realtime is true. It is called
 * through the wrapper's cache, so it runs at most once per key.
 */
package de.talnolor.ui.adapter;

import java.util.concurrent.Callable;

class StopScheduleCallable implements Callable {
    final StopWrapper owner;
    final boolean arrival;
    /**
     * Selects the highlighted format only; the same two times are passed in either case.
     */
    final boolean realtime;

    StopScheduleCallable(StopWrapper owner, boolean arrival, boolean realtime) {
        this.owner = owner;
        this.arrival = arrival;
        this.realtime = realtime;
    }

    @Override
    public Object call() {
        return computeText();
    }

    public CharSequence computeText() {
        final int estimatedPlan = arrival ? owner.stop.getArrivalTime() : owner.stop.getDepartureTime();
        final int estimatedTarget = arrival ? owner.stop.getRealArrivalTime() : owner.stop.getRealDepartureTime();
        return realtime ? owner.realtimeFormatter.formatScheduledHighlighted(
                estimatedPlan, estimatedTarget)
                : owner.realtimeFormatter.formatScheduled(
                estimatedPlan, estimatedTarget);
    }
}
