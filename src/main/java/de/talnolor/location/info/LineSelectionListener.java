package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.line.Line;

/**
 * Told which line of a station was tapped.
 */
public interface LineSelectionListener {
    void onProductClick(View v, Line line);
}
