package de.talnolor.input.request;

import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;

/**
 * The date and time input of a search screen.
 */
public interface SearchHandler {
    /** Shows the request's time again. */
    void refresh();

    /** Sets the request's time; null for now. */
    void setTime(@Nullable CurrentTime time);
}
