package de.talnolor.ui.details;

import android.view.View;

/**
 * Empties the line filter input; the filter itself is cleared when it is applied.
 */
class ResetLineFilterListener implements View.OnClickListener {
    final LineFilterScreen<?> screen;

    ResetLineFilterListener(LineFilterScreen<?> screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.lineFilterInput.setText("");
    }
}
