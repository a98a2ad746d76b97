package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.data.Connection2;

public interface StopClickListener {
    /**
     * Receives the tapped stop and its view. The stop may be null.
     */
    void onStopClick(Connection2 stop, View view);
}
