package de.talnolor.input.time;

import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;

/**
 * Holds the request time of an input; null stands for now.
 */
public interface TimeInputListener {
    void setTime(@Nullable CurrentTime time);

    @Nullable
    CurrentTime getTime();
}
