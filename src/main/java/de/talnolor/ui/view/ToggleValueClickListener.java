/*
 * Bound to one fixed value; each click sets that value on its MultiStateToggleButton.
 */
package de.talnolor.ui.view;

import android.view.View;

class ToggleValueClickListener implements View.OnClickListener {

    final MultiStateToggleButton button;
    final int value;

    ToggleValueClickListener(MultiStateToggleButton button, int value) {
        this.button = button;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        button.setValue(value);
    }
}
