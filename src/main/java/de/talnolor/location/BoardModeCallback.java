package de.talnolor.location;

import de.talnolor.location.stationtable.BoardModeSettings;
import de.talnolor.location.stationtable.OverviewCallback;

/**
 * Writes the options picked in the overview into the board mode settings: countdown or times, and
 * grouped by line or chronological.
 */
class BoardModeCallback implements OverviewCallback {
    final StationTableScreen owner;
    final BoardModeSettings options;

    BoardModeCallback(StationTableScreen owner, BoardModeSettings options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void selectCountdown() {
        options.setCountdownEnabled(true);
    }

    @Override
    public void selectTimes() {
        options.setCountdownEnabled(false);
    }

    @Override
    public void selectLine() {
        options.setGroupEnabled(true);
    }

    @Override
    public void selectChrono() {
        options.setGroupEnabled(false);
    }
}
