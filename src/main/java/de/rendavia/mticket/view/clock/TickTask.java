/*
 * Runs each second on BaseClock's executor: it reads server time, updates the clock's hand fields
 * and content description, then posts a redraw to the main thread.
 */
package de.rendavia.mticket.view.clock;

import android.text.format.DateUtils;

import de.rendavia.mticket.common.SyncState;

import java.util.Calendar;

final class TickTask implements Runnable {
    final BaseClock clock;

    TickTask(BaseClock clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        clock.getContext();
        Calendar calendar = SyncState.getServerCalendar();
        int hours = calendar.get(Calendar.HOUR);
        int minutes = calendar.get(Calendar.MINUTE);
        // seconds is stored on the clock and also used below to place the minute hand between
        // minute marks.
        float seconds = clock.seconds = (float)calendar.get(Calendar.SECOND);
        float exactMinutes = seconds / 60.0F + (float)minutes;
        // the minute hand only moves on full minutes, or when it has not been set yet
        if (seconds == 0.0F || clock.minutes == 0.0F) {
            clock.minutes = exactMinutes;
        }

        // The hour hand uses clock.minutes, which may be older than this tick; for example, hour 3
        // with minutes 30.0 gives 3.5.
        clock.hours = (float)hours + clock.minutes / 60.0F;
        clock.setContentDescription(DateUtils.formatDateTime(clock.getContext(), calendar.getTimeInMillis(), 129));
        clock.handler.post(clock.invalidateTask);
    }
}
