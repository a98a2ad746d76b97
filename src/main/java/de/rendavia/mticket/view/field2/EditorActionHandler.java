/*
 * When the keyboard Done action fires in the year field, clicks the number-pad dialog's positive
 * button (android.R.id.button1), which runs NumberPadDateDialog.onClick and its date check. It
 * returns false in every case, so the editor action is never reported as handled.
 */
package de.rendavia.mticket.view.field2;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
    final NumberPadDateDialog dateDialog;

    EditorActionHandler(NumberPadDateDialog dateDialog) {
        this.dateDialog = dateDialog;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Button button;
            Dialog dialog = this.dateDialog.getDialog();

            if (dialog != null) {
                button = dialog.findViewById(android.R.id.button1);
            } else {
                button = null;
            }
            button.performClick();
        }
        return false;
    }
}
