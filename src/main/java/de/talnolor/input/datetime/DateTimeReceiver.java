package de.talnolor.input.datetime;

import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;

/**
 * The request that a date/time input writes to: setLocation takes the picked time (null for now),
 * clear hands out the time it holds.
 */
public interface DateTimeReceiver {
    void setLocation(@Nullable CurrentTime time);

    @Nullable
    CurrentTime clear();
}
