package de.rendavia.mticket.view.field2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the year field. It never consumes a key, so the field's own delete handling
 * still runs afterwards.
 */
final class YearBackspaceListener implements View.OnKeyListener {
    final NumberPadDateDialog dateDialog;

    YearBackspaceListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 67 is the delete key; an empty year field hands it on
        if (keyCode == 67 && this.dateDialog.yearField.getText().length() == 0) {
            NumberPadDateDialog.focusPreviousField(view);
            // Both branches return false; the only effect of the delete branch is the focusPreviousField
            // call on this view.
            return false;
        }
        return false;
    }
}
