/*
 * Handles the keyboard action of the location input. It always hides the keyboard. Only when the
 * screen's params ask for focused input does it pass the typed text straight to the caller as a
 * user-input location, with the request code.
 */
package de.talnolor.ui.details;

import android.view.KeyEvent;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.utils.AppInfo;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final LocationSearchFragment screen;

    SearchEditorActionListener(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppInfo.hideKeyboard(screen.getContext(),
                screen.rootView);
        // A null key event passes, as does a key event whose code is Enter; any other key is
        // ignored after the keyboard is hidden.
        if (screen.params.focusInput
                && (keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            GeoLocation tempLoc = null;
            String input = screen.inputEdit.getText().toString();
            // Empty text reports null to the listener rather than a location with an empty name.
            if (input.length() != 0) {
                tempLoc = new GeoLocation(input);
                tempLoc.setUserInput(true);
            }
            screen.params.connection.onAddressPicked(tempLoc, screen.params.requestCode);
        }
        // Returning true consumes every action, including those ignored above.
        return true;
    }
}
