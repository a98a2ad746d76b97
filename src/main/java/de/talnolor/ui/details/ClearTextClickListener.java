/*
 * Click handler that empties the location search screen's input field by setting its text to an
 * empty string.
 */
package de.talnolor.ui.details;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final LocationSearchFragment screen;

    ClearTextClickListener(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.inputEdit.setText("");
    }
}
