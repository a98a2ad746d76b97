/*
 * Formats a StopWrapper's realtime time text for either arrival or departure. It reads the planned
 * time, real time, cancellation, end flag and age for the chosen side from the wrapped stop. It
 * passes them to the wrapper's time formatter, using the highlighted variant when realtime is
 * true. StopWrapper runs it through getCachedText, so it runs at most once per cache key.
 */
package de.talnolor.ui.adapter;

import java.util.concurrent.Callable;

class StopRealtimeCallable implements Callable {
    final StopWrapper owner;
    /**
     * Selects the arrival values when true and the departure values when false.
     */
    final boolean arrival;
    /**
     * Selects the highlighted format, not realtime data; the data used is the same either way.
     */
    final boolean realtime;

    StopRealtimeCallable(StopWrapper owner, boolean arrival, boolean realtime) {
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
        final boolean cancelled = arrival ? owner.stop.isArrivalCancelled() : owner.stop.isDepartureCancelled();
        final boolean isEnd = arrival ? owner.stop.isArrivalEnd() : owner.stop.isDepartureEnd();
        final int age = arrival ? owner.stop.getArrivalAge() : owner.stop.getDepartureAge();
        return realtime ? owner.realtimeFormatter.formatRealtimeHighlighted(
                estimatedPlan, estimatedTarget, cancelled, isEnd, age)
                : owner.realtimeFormatter.formatRealtime(
                estimatedPlan, estimatedTarget, cancelled, isEnd, age);
    }
}
