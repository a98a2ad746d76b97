/*
 * Callback for a tap on a stop row, given the stop and the tapped view.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.data.SectionStop;

public interface StopClickListener {
    void onStopClick(SectionStop stop, View view);
}
