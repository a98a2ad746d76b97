package de.talnolor.input.datetime;

import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;

/**
 * A date/time input of a connection request.
 */
public interface DateTimeInput {
    void setRequestTime(@Nullable CurrentTime time);

    @Nullable
    CurrentTime getRequestTime();

    void setEnabled(boolean enabled);
}
