package de.talnolor.ui.adapter;

import android.view.View;

/**
 * Simple interface allowing click callbacks for
 * {@code View}s displaying {@code StopWrapper}s.
 */
public interface StopClickListener {
    /**
     * Callback to handle a click event for a {@code StopWrapper}.
     * @param v {@code View} that was clicked
     * @param stop the {@code StopWrapper} that was clicked
     */
    void onStopClick(View v, StopWrapper stop);
}
