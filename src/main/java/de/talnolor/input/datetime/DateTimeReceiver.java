package de.talnolor.input.datetime;

import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;

/**
 * The request that a date/time input writes to: setRequestTime takes the picked time (null for now),
 * getRequestTime hands out the time it holds.
 */
public interface DateTimeReceiver {
    void setRequestTime(@Nullable CurrentTime time);

    @Nullable
    CurrentTime getRequestTime();
}
